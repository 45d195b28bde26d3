/*
 * Builds and runs a three-page options screen: a top selector list picks the controls, graphics or
 * audio page, and each page is a ScrollOptions of labelled ScrollList settings. initialize must
 * run first, since it creates every static list; open then puts one of the two controls pages into
 * slot 0 and opens everything. Touch input goes to the selector and only to the page it selects,
 * while update runs every page and triggers a screen resize when the UI size choice changes. save,
 * load and resize handle both controls pages directly, so the one not in slot 0 still keeps its
 * values. render cross-fades between adjacent pages as the selector scrolls.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.ScreenController.ScreenState;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.UI.ScrollOptions;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Game.GameType;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;

public class OptionsPage {
	
	/**
	 * Slot 0 is empty until open() fills it with one of the two controls pages; slots 1 and 2 are
	 * built once in initialize.
	 */
	public static ScrollOptions[] scrollOptions;
	public static ScrollOptions singlePlayerControls;
	public static ScrollOptions twoPlayerControls;
	public static ScrollList mainScrollList;
	
	public static void initialize() {
		scrollOptions = new ScrollOptions[3];
		
		singlePlayerControls = new ScrollOptions(4,0,1,0.6f,0.025f,0.02f,false);
		singlePlayerControls.options1[0] = new ScrollList("invertedControls",2,0.7f,0,0,1,0,false,false,"Invert drag",0,0.4f,1);
		singlePlayerControls.options1[0].names[0] = "Off";
		singlePlayerControls.options1[0].names[1] = "On";
		singlePlayerControls.options1[1] = new ScrollList("tiltForSpin",2,0.7f,0,0,1,0,false,false,"Tilt for spin",0,0.4f,0);
		singlePlayerControls.options1[1].names[0] = "Off";
		singlePlayerControls.options1[1].names[1] = "On";
		singlePlayerControls.options1[2] = new ScrollList("sensitivity",3,0.7f,0,0,1,0,false,false,"Drag sensitivity",0,0.4f,0);
		singlePlayerControls.options1[2].names[0] = "Low";
		singlePlayerControls.options1[2].names[1] = "Medium";
		singlePlayerControls.options1[2].names[2] = "High";
		singlePlayerControls.options1[3] = new ScrollList("vibration",2,0.7f,0,0,1,0,false,false,"Vibration",0,0.4f,1);
		singlePlayerControls.options1[3].names[0] = "Off";
		singlePlayerControls.options1[3].names[1] = "On";
		
		// The two-player page fills both options1 (left column at 1/6) and options2 (right column
		// at 5/6) for each row; only the right-column entries pass the row label text, placed in
		// the 0.35 to 0.65 span between the columns.
		twoPlayerControls = new ScrollOptions(4,0,1,0.55f,0.025f,0.02f,true);
		
		// Keys ending in 0 and 1 keep each player's setting separate from the other's and from the
		// single-player keys.
		twoPlayerControls.options1[0] = new ScrollList("invertedControls0",2,1f/6,0,0,0.35f,0,false,false,1);
		twoPlayerControls.options1[0].names[0] = "Off";
		twoPlayerControls.options1[0].names[1] = "On";
		twoPlayerControls.options2[0] = new ScrollList("invertedControls1",2,5f/6,0,0.65f,1,0,false,false,"Invert drag",0.35f,0.65f,1);
		twoPlayerControls.options2[0].names[0] = "Off";
		twoPlayerControls.options2[0].names[1] = "On";
		twoPlayerControls.options1[1] = new ScrollList("tiltForSpin0",2,1f/6,0,0,0.35f,0,false,false,0);
		twoPlayerControls.options1[1].names[0] = "Off";
		twoPlayerControls.options1[1].names[1] = "On";
		twoPlayerControls.options2[1] = new ScrollList("tiltForSpin1",2,5f/6,0,0.65f,1,0,false,false,"Tilt for spin",0.35f,0.65f,0);
		twoPlayerControls.options2[1].names[0] = "Off";
		twoPlayerControls.options2[1].names[1] = "On";
		twoPlayerControls.options1[2] = new ScrollList("sensitivity0",3,1f/6,0,0,0.35f,0,false,false,0);
		twoPlayerControls.options1[2].names[0] = "Low";
		twoPlayerControls.options1[2].names[1] = "Medium";
		twoPlayerControls.options1[2].names[2] = "High";
		twoPlayerControls.options2[2] = new ScrollList("sensitivity1",3,5f/6,0,0.65f,1,0,false,false,"Drag sensitivity",0.35f,0.65f,0);
		twoPlayerControls.options2[2].names[0] = "Low";
		twoPlayerControls.options2[2].names[1] = "Medium";
		twoPlayerControls.options2[2].names[2] = "High";
		twoPlayerControls.options1[3] = new ScrollList("vibration0",2,1f/6,0,0,0.35f,0,false,false,1);
		twoPlayerControls.options1[3].names[0] = "Off";
		twoPlayerControls.options1[3].names[1] = "On";
		twoPlayerControls.options2[3] = new ScrollList("vibration1",2,5f/6,0,0.65f,1,0,false,false,"Vibration",0.35f,0.65f,1);
		twoPlayerControls.options2[3].names[0] = "Off";
		twoPlayerControls.options2[3].names[1] = "On";
		// The graphics page, slot 1, which lines up with selector entry 1.
		scrollOptions[1] = new ScrollOptions(4,0,1,0.6f,0.025f,0.02f,false);
		scrollOptions[1].options1[0] = new ScrollList("uisize",6,0.7f,0,0,1,0,false,false,"UI size",0,0.4f,0);
		scrollOptions[1].options1[0].names[0] = "Auto";
		scrollOptions[1].options1[0].names[1] = "Tiny";
		scrollOptions[1].options1[0].names[2] = "Small";
		scrollOptions[1].options1[0].names[3] = "Medium";
		scrollOptions[1].options1[0].names[4] = "Large";
		scrollOptions[1].options1[0].names[5] = "Huge";
		// This setting has three choices, unlike the two-way on/off settings on the controls
		// pages.
		scrollOptions[1].options1[1] = new ScrollList("verticalflip",3,0.7f,0,0,1,0,false,false,"Rotate screen",0,0.4f,0);
		scrollOptions[1].options1[1].names[0] = "Off";
		scrollOptions[1].options1[1].names[1] = "On";
		scrollOptions[1].options1[1].names[2] = "Orientation";
		scrollOptions[1].options1[2] = new ScrollList("framerate",2,0.7f,0,0,1,0,false,false,"Limit framerate",0,0.4f,1);
		scrollOptions[1].options1[2].names[0] = "30 Hz";
		scrollOptions[1].options1[2].names[1] = "60 Hz";
		scrollOptions[1].options1[3] = new ScrollList("samples",4,0.7f,0,0,1,0,false,false,"AA samples\n(restart required)",0,0.4f,0);
		scrollOptions[1].options1[3].names[0] = "Off";
		scrollOptions[1].options1[3].names[1] = "1x";
		scrollOptions[1].options1[3].names[2] = "2x";
		scrollOptions[1].options1[3].names[3] = "4x";
		
		scrollOptions[2] = new ScrollOptions(3,0,1,0.6f,0.025f,0.02f,false);
		// Each audio setting has 12 steps whose names are filled in by the loop below.
		scrollOptions[2].options1[0] = new ScrollList("soundfx",12,0.7f,0,0,1,0,false,true,"SFX volume",0,0.4f,8);
		scrollOptions[2].options1[1] = new ScrollList("crowd",12,0.7f,0,0,1,0,false,true,"Crowd volume",0,0.4f,8);
		scrollOptions[2].options1[2] = new ScrollList("music",12,0.7f,0,0,1,0,false,true,"Music volume",0,0.4f,8);
		// Each step is labelled with its own index, so 12 steps read "0" through "11"; the bound 3
		// matches the three volume lists.
		for(int i = 0; i < 3; i++) {
			for(int j = 0; j < scrollOptions[2].options1[i].numberOfElements; j++) {
				scrollOptions[2].options1[i].names[j] = String.valueOf(j);
			}
		}
		
		// The three selector entries line up with scrollOptions indices 0 to 2, and its selected
		// index is used to index that array directly.
		mainScrollList = new ScrollList("optionstype",3,0.5f,0.8f,0,1,0.4f,true,-0.4f,0);
		mainScrollList.names[0] = "Controls";
		mainScrollList.names[1] = "Graphics";
		mainScrollList.names[2] = "Audio";
		
	}
	
	public static void open() {
		scrollOptions[0] = singlePlayerControls;
		// A match in the game screen with aiType 0 gets the two-player page, which has a column
		// for each player.
		if(ScreenController.screenState == ScreenState.GAMESCREEN && Game.gameType == GameType.MATCH && Game.aiType == 0) {
			scrollOptions[0] = twoPlayerControls;
		}
		// The prematch menu can also switch to two-player controls when its first match option is
		// at index 0, overriding the single-player choice made above.
		if(Menu.current instanceof PrematchMenuScreen && ((PrematchMenuScreen)Menu.current).matchOptions.options1[0].selected == 0) {
			scrollOptions[0] = twoPlayerControls;
		}
		mainScrollList.open();
		// Every page is opened, not just the visible one, so a page is ready as soon as the
		// selector scrolls to it.
		for(int i = 0; i < scrollOptions.length; i++) {
			scrollOptions[i].open();
		}
	}
	
	/**
	 * Holds the UI size index seen on the previous update; it starts at 0, so a loaded non-zero
	 * size causes a resize on the first update.
	 */
	public static int lastDensity;
	
	public static void update() {
		mainScrollList.update();
		// A resize runs only on the update where the selection differs from the previous one, not
		// on every frame.
		if(scrollOptions[1].options1[0].selected != lastDensity) {//UI density changed
			ScreenController.resize();
		}
		lastDensity = scrollOptions[1].options1[0].selected;
		// All pages update, including ones not selected, since render can show two of them while
		// the selector scrolls.
		for(int i = 0; i < scrollOptions.length; i++) {
			scrollOptions[i].update();
		}
	}
	
	public static void touch() {
		mainScrollList.touch();
		// Only the page the selector currently points at receives the touch, so the hidden pages
		// never react.
		scrollOptions[mainScrollList.selected].touch();
	}
	
	public static void drag() {
		mainScrollList.drag();
		scrollOptions[mainScrollList.selected].drag();
	}
	
	public static void untouch() {
		mainScrollList.untouch();
		scrollOptions[mainScrollList.selected].untouch();
	}
	
	/**
	 * The loop starts at 1 because slot 0 is one of the two controls pages, both of which are
	 * already saved above.
	 */
	public static void save() {
		mainScrollList.save();
		singlePlayerControls.save();
		twoPlayerControls.save();
		for(int i = 1; i < scrollOptions.length; i++) {
			scrollOptions[i].save();
		}
	}
	
	/**
	 * Mirrors save: both controls pages are loaded directly, then slots 1 and 2.
	 */
	public static void load() {
		mainScrollList.load();
		singlePlayerControls.load();
		twoPlayerControls.load();
		for(int i = 1; i < scrollOptions.length; i++) {
			scrollOptions[i].load();
		}
	}
	
	public static void resize() {
		mainScrollList.resize();
		// Each selector entry gets the icon for the page at the same index.
		mainScrollList.textureRegions[0] = Assets.textureMenuControls;
		mainScrollList.textureRegions[1] = Assets.textureMenuGraphics;
		mainScrollList.textureRegions[2] = Assets.textureMenuAudio;
		singlePlayerControls.resize();
		twoPlayerControls.resize();
		for(int i = 1; i < scrollOptions.length; i++) {
			scrollOptions[i].resize();
		}
	}
	
	public static void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont fontLarge, float fade) {
		mainScrollList.render(spriteBatch, font, fontLarge, fade, false);
		// A whole-number position means the selector is at rest, so one page is drawn at full
		// fade.
		if(mainScrollList.cappedCurrentPosition%1 == 0) {
			scrollOptions[Math.round(mainScrollList.currentPosition)].render(spriteBatch, font, fontLarge, fade);
			if(scrollOptions[Math.round(mainScrollList.currentPosition)] == twoPlayerControls) {
				font.setColor(1,1,1,fade);
				// Player names are drawn above the left and right columns at the option bar height
				// plus 0.5925 of the game height, raised by half the cap height so the text is
				// centred on that line.
				font.drawMultiLine(spriteBatch, KeyboardPage.name[0], twoPlayerControls.options1[0].positionXReal, (int)(Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels+font.getCapHeight()/2), 0, HAlignment.CENTER);
				font.drawMultiLine(spriteBatch, KeyboardPage.name[1], twoPlayerControls.options2[0].positionXReal, (int)(Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels+font.getCapHeight()/2), 0, HAlignment.CENTER);
			}
		}
		else {
			// While scrolling, the two neighbouring pages share the fade by distance; at position
			// 1.25, page 1 draws at 0.75 of fade and page 2 at 0.25.
			scrollOptions[(int)mainScrollList.cappedCurrentPosition].render(spriteBatch, font, fontLarge, ((int)mainScrollList.cappedCurrentPosition+1-mainScrollList.cappedCurrentPosition)*fade);
			scrollOptions[(int)mainScrollList.cappedCurrentPosition+1].render(spriteBatch, font, fontLarge, (mainScrollList.cappedCurrentPosition-(int)mainScrollList.cappedCurrentPosition)*fade);
			// Only slot 0 can hold the two-player page, so the names use slot 0's weight; at
			// position 0.3 they draw at 0.7 of fade and fade out as the selector moves on.
			if(scrollOptions[Math.round(mainScrollList.currentPosition)] == twoPlayerControls) {
				font.setColor(1,1,1,((int)mainScrollList.cappedCurrentPosition+1-mainScrollList.cappedCurrentPosition)*fade);
				font.drawMultiLine(spriteBatch, KeyboardPage.name[0], twoPlayerControls.options1[0].positionXReal, (int)(Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels+font.getCapHeight()/2), 0, HAlignment.CENTER);
				font.drawMultiLine(spriteBatch, KeyboardPage.name[1], twoPlayerControls.options2[0].positionXReal, (int)(Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels+font.getCapHeight()/2), 0, HAlignment.CENTER);
			}
		}
		
		// A black strip of shot bar height across the top of the screen forms the header behind
		// the title.
		spriteBatch.setColor(0,0,0,fade);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels-Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		Assets.shotBarFont.setColor(1,1,1,fade);
		Assets.shotBarFont.drawMultiLine(spriteBatch, "Options", Display.screenWidthPixels/2, Display.screenHeightPixels-Display.shotBarHeightPixels/2+Assets.shotBarFont.getCapHeight()/2, 0, HAlignment.CENTER);
		
		// Flushing sends the queued sprites now, before the caller draws anything more with this
		// batch.
		spriteBatch.flush();
	}
	
}
