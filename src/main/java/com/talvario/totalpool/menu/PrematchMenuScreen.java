/*
 * Builds and runs the pre-match settings screen for one match type: seven scrolling option lists
 * (opponent, first break, later breaks, match length, table size, baize colour, ball set) plus two
 * player-name buttons. The constructor fills list names and purchase flags, load() marks entries
 * locked from the saved unlock arrays, and open() refreshes the player names shown. Touch events
 * go to the option lists before the inherited handling and the name buttons. start() saves the
 * choices and copies each list's selected index into the static Game settings, while setBackground
 * feeds the chosen baize colour and ball renders into Menu's background blend.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.UI.ScrollOptions;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;

public class PrematchMenuScreen extends MenuScreen {

	/**
	 * Holds seven lists in options1; slots 0 to 2 are the same for every type, slot 3 depends on
	 * the type, and slots 4 to 6 depend on whether the type uses the UK or US table family.
	 */
	public ScrollOptions matchOptions;
	public Match.MatchType matchType;
	
	public PrematchMenuScreen(MenuScreen parentScreen, Match.MatchType type) {
		
		matchType = type;

		// Options.
		matchOptions = new ScrollOptions(7, 0f, 1f, 0.6f, 0.025f, 0.02f, false);
		// Each list's key joins a setting name with the match type, so every type keeps its own
		// stored choices.
		matchOptions.options1[0] = new ScrollList("ai" + type, 5, 0.7f, 0f, 0f, 1f, 0f, false, false, "Opponent", 0f, 0.4f, 1);
		matchOptions.options1[0].names[0] = "Human";
		matchOptions.options1[0].isPurchase[0] = true;
		matchOptions.options1[0].names[1] = "Easy";
		matchOptions.options1[0].names[2] = "Medium";
		matchOptions.options1[0].isPurchase[2] = true;
		matchOptions.options1[0].names[3] = "Hard";
		matchOptions.options1[0].isPurchase[3] = true;
		matchOptions.options1[0].names[4] = "Expert";
		matchOptions.options1[0].isPurchase[4] = true;
		matchOptions.options1[1] = new ScrollList("firstBreak" + type, 4, 0.7f, 0f, 0f, 1f, 0f, false, false, "First break", 0f, 0.4f, 0);
		matchOptions.options1[1].names[0] = "Random";
		// The two player entries stay null here because open() fills them with the current player
		// names each time the screen opens.
		matchOptions.options1[1].names[1] = null;
		matchOptions.options1[1].isPurchase[1] = true;
		matchOptions.options1[1].names[2] = null;
		matchOptions.options1[1].isPurchase[2] = true;
		matchOptions.options1[1].names[3] = "Lag";
		matchOptions.options1[1].isPurchase[3] = true;
		matchOptions.options1[2] = new ScrollList("nextBreak" + type, 4, 0.7f, 0f, 0f, 1f, 0f, false, false, "Subsequent breaks", 0f, 0.4f, 0);
		matchOptions.options1[2].names[0] = "Alternate";
		matchOptions.options1[2].names[1] = "Winner";
		matchOptions.options1[2].isPurchase[1] = true;
		matchOptions.options1[2].names[2] = "Loser";
		matchOptions.options1[2].isPurchase[2] = true;
		matchOptions.options1[2].names[3] = "Random";
		matchOptions.options1[2].isPurchase[3] = true;

		// Set up buttons.
		scrollLists = new ScrollList[0];
		// Both name buttons start without a label; open() sets their labels from
		// KeyboardPage.name.
		buttons = new MenuButton[2];
		buttons[0] = new MenuButton(null, 0.2f, 0.8f, 0.4f, 0.25f, true);
		buttons[1] = new MenuButton(null, 0.8f, 0.8f, 0.4f, 0.25f, true);

		// Set title.
		switch (matchType) {
		case STRAIGHTPOOL: title = "Straight Pool"; break;
		case ONEPOCKET: title = "One Pocket"; break;
		case EIGHTBALL: title = "Eight Ball"; break;
		case WORLDRULES: title = "World Rules"; break;
		case NINEBALL: title = "Nine Ball"; break;
		case TENBALL: title = "Ten Ball"; break;
		case BLACKBALL: title = "Black Ball"; break;
		}
		
		// Options 3 onwards.
		int i;
		// Straight Pool targets are (i+1)*25, giving 25 up to 250; the rest use i*2+1, giving odd
		// counts 1, 3, ..., 19. Only index 0 is left without a purchase flag in each case.
		switch (matchType) {
		case STRAIGHTPOOL: // 25 .. 250 points
			matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0f, 0f, 1f, 0f, false, false, "Winning score", 0f, 0.4f, 1);
			for (i=0; i<10; i++)
				matchOptions.options1[3].names[i] = String.valueOf((i+1)*25);
			for (i=1; i<10; i++)
				matchOptions.options1[3].isPurchase[i] = true;
			break;
		case ONEPOCKET: // 1-19 racks
		case EIGHTBALL: // 1-19 racks
		case NINEBALL: // 1-19 racks
		case TENBALL: // 1-19 racks
			matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0f, 0f, 1f, 0f, false, false, "Number of racks", 0f, 0.4f, 1);
			for (i=0; i<10; i++)
				matchOptions.options1[3].names[i] = String.valueOf(i*2+1);
			for (i=1; i<10; i++)
				matchOptions.options1[3].isPurchase[i] = true;
			break;
		case WORLDRULES: // 1-19 frames
		case BLACKBALL: // 1-19 frames
			matchOptions.options1[3] = new ScrollList("winningScore" + type, 10, 0.7f, 0f, 0f, 1f, 0f, false, false, "Number of frames", 0f, 0.4f, 1);
			for (i=0; i<10; i++)
				matchOptions.options1[3].names[i] = String.valueOf(i*2+1);
			for (i=1; i<10; i++)
				matchOptions.options1[3].isPurchase[i] = true;
			break;
		}

		switch (matchType) {
		case STRAIGHTPOOL:
		case ONEPOCKET:
		case EIGHTBALL:
		case NINEBALL:
		case TENBALL:
			// 4 feet to 9 feet
			matchOptions.options1[4] = new ScrollList("tableSize" + type, 6, 0.7f, 0f, 0f, 1f, 0f, false, false, "Table size", 0f, 0.4f, 2);
			for (i=0; i<6; i++)
				matchOptions.options1[4].names[i] = String.valueOf(i+4) + " feet";
			matchOptions.options1[4].isPurchase[0] = true;
			matchOptions.options1[4].isPurchase[1] = true;
			matchOptions.options1[4].isPurchase[3] = true;
			matchOptions.options1[4].isPurchase[4] = true;
			matchOptions.options1[4].isPurchase[5] = true;
			matchOptions.options1[5] = new ScrollList("tableColour" + type, 7, 0.7f, 0f, 0f, 1f, 0f, false, false, "Baize colour", 0f, 0.4f, 0);
			matchOptions.options1[5].names[0] = "Blue";
			matchOptions.options1[5].names[1] = "Green";
			matchOptions.options1[5].names[2] = "Yellow";
			matchOptions.options1[5].names[3] = "Orange";
			matchOptions.options1[5].names[4] = "Red";
			matchOptions.options1[5].names[5] = "Purple";
			matchOptions.options1[5].names[6] = "Black";
			matchOptions.options1[5].isPurchase[1] = true;
			matchOptions.options1[5].isPurchase[2] = true;
			matchOptions.options1[5].isPurchase[3] = true;
			matchOptions.options1[5].isPurchase[4] = true;
			matchOptions.options1[5].isPurchase[5] = true;
			matchOptions.options1[5].isPurchase[6] = true;
			matchOptions.options1[6] = new ScrollList("ballType" + type, 5, 0.7f, 0f, 0f, 1f, 0f, false, false, "Ball set", 0f, 0.4f, 0);
			matchOptions.options1[6].names[0] = "Standard";
			matchOptions.options1[6].names[1] = "TV";
			matchOptions.options1[6].names[2] = "Neon";
			matchOptions.options1[6].names[3] = "Pastel";
			matchOptions.options1[6].names[4] = "Black";
			matchOptions.options1[6].isPurchase[1] = true;
			matchOptions.options1[6].isPurchase[2] = true;
			matchOptions.options1[6].isPurchase[3] = true;
			matchOptions.options1[6].isPurchase[4] = true;
			break;
		case WORLDRULES:
		case BLACKBALL:
			// 4 feet to 9 feet
			matchOptions.options1[4] = new ScrollList("tableSize" + type, 6, 0.7f, 0f, 0f, 1f, 0f, false, false, "Table size", 0f, 0.4f, 1);
			for (i=0; i<6; i++)
				matchOptions.options1[4].names[i] = String.valueOf(i+4) + " feet";
			matchOptions.options1[4].isPurchase[0] = true;
			matchOptions.options1[4].isPurchase[2] = true;
			matchOptions.options1[4].isPurchase[3] = true;
			matchOptions.options1[4].isPurchase[4] = true;
			matchOptions.options1[4].isPurchase[5] = true;
			matchOptions.options1[5] = new ScrollList("tableColour" + type, 7, 0.7f, 0f, 0f, 1f, 0f, false, false, "Baize colour", 0f, 0.4f, 1);
			matchOptions.options1[5].names[0] = "Blue";
			matchOptions.options1[5].names[1] = "Green";
			matchOptions.options1[5].names[2] = "Yellow";
			matchOptions.options1[5].names[3] = "Orange";
			matchOptions.options1[5].names[4] = "Red";
			matchOptions.options1[5].names[5] = "Purple";
			matchOptions.options1[5].names[6] = "Black";
			matchOptions.options1[5].isPurchase[0] = true;
			matchOptions.options1[5].isPurchase[2] = true;
			matchOptions.options1[5].isPurchase[3] = true;
			matchOptions.options1[5].isPurchase[4] = true;
			matchOptions.options1[5].isPurchase[5] = true;
			matchOptions.options1[5].isPurchase[6] = true;
			// The UK branch uses a different set of ball names than the US branch, and load() and
			// setBackground read the UK arrays for these same two types so the indexes line up.
			matchOptions.options1[6] = new ScrollList("ballType" + type, 5, 0.7f, 0f, 0f, 1f, 0f, false, false, "Ball set", 0f, 0.4f, 0);
			matchOptions.options1[6].names[0] = "Classic";
			matchOptions.options1[6].names[1] = "Blue";
			matchOptions.options1[6].names[2] = "TV";
			matchOptions.options1[6].names[3] = "Patriot";
			matchOptions.options1[6].names[4] = "Greyscale";
			matchOptions.options1[6].isPurchase[1] = true;
			matchOptions.options1[6].isPurchase[2] = true;
			matchOptions.options1[6].isPurchase[3] = true;
			matchOptions.options1[6].isPurchase[4] = true;
			break;
		}

		// Set parent screen.
		parent = parentScreen;
		// Marks this screen as having the parent passed in, set on the line above.
		hasParent = true;
		
	}
	
	/**
	 * Lock flags are set before matchOptions.load() and super.load() run, so those calls see the
	 * current unlocks. An entry is locked when its saved unlock flag is false.
	 */
	public void load() {
		
		// Load options & unlocks.
		// World Rules and Black Ball read the UK unlock arrays and the rest read the US ones,
		// matching the two sets of names built in the constructor.
		switch (matchType) {
		case STRAIGHTPOOL:
		case ONEPOCKET:
		case EIGHTBALL:
		case NINEBALL:
		case TENBALL:
			for (int i=0; i<matchOptions.options1[4].numberOfElements; i++)
				matchOptions.options1[4].isLocked[i] = !JsonData.saveData.unlockTableSizeUS[i];
			for (int i=0; i<matchOptions.options1[5].numberOfElements; i++)
				matchOptions.options1[5].isLocked[i] = !JsonData.saveData.unlockTableColourUS[i];
			for (int i=0; i<matchOptions.options1[6].numberOfElements; i++)
				matchOptions.options1[6].isLocked[i] = !JsonData.saveData.unlockBallsUS[i];
			break;
		case WORLDRULES:
		case BLACKBALL:
			for (int i=0; i<matchOptions.options1[4].numberOfElements; i++)
				matchOptions.options1[4].isLocked[i] = !JsonData.saveData.unlockTableSizeUK[i];
			for (int i=0; i<matchOptions.options1[5].numberOfElements; i++)
				matchOptions.options1[5].isLocked[i] = !JsonData.saveData.unlockTableColourUK[i];
			for (int i=0; i<matchOptions.options1[6].numberOfElements; i++)
				matchOptions.options1[6].isLocked[i] = !JsonData.saveData.unlockBallsUK[i];
			break;
		}
		// The difficulty loops start at index 2, so Human and Easy are never changed here; Medium,
		// Hard and Expert (indices 2 to 4) read columns 0 to 2 of the type's row. Rows by type:
		// World Rules 0, Black Ball 1, Eight Ball 2, Nine Ball 3, Ten Ball 4, Straight Pool 5, One
		// Pocket 6.
		switch (matchType) {
		case STRAIGHTPOOL:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[5][i-2]; // Straight Pool
			break;
		case ONEPOCKET:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[6][i-2]; // One Pocket
			break;
		case EIGHTBALL:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[2][i-2]; // Eight Ball
			break;
		case WORLDRULES:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[0][i-2]; // World Rules
			break;
		case NINEBALL:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[3][i-2]; // Nine Ball
			break;
		case TENBALL:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[4][i-2]; // Ten Ball
			break;
		case BLACKBALL:
			for (int i=2; i<matchOptions.options1[0].numberOfElements; i++)
				matchOptions.options1[0].isLocked[i] = !JsonData.saveData.unlockDifficulty[1][i-2]; // Black Ball
			break;
		}
		matchOptions.load();
		
		super.load();
			
	}

	/**
	 * Names are copied after the inherited and list open calls, so a name changed on the keyboard
	 * overlay appears the next time this screen opens.
	 */
	public void open() {
		
		super.open();
		matchOptions.open();

		// Player names on player name button.
		buttons[0].name = KeyboardPage.name[0];
		buttons[1].name = KeyboardPage.name[1];
		
		// Players names on first break.
		matchOptions.options1[1].names[1] = KeyboardPage.name[0];
		// Fills the two first-break entries left null in the constructor, so index 1 breaks with
		// player 1 and index 2 with player 2.
		matchOptions.options1[1].names[2] = KeyboardPage.name[1];
		
	}
	
	public void save() {
		
		super.save();
		matchOptions.save();
		
	}

	/**
	 * save() runs first so the chosen options persist before play begins.
	 */
	public void start() {
		
		super.start();
		save();

		// Fade to game.
		ScreenController.fadeToGame();
		
		// Game settings.
		Game.gameType = Game.GameType.MATCH;
		Game.matchType = matchType;
		// Each Game field receives the list's selected index, not its displayed text, so for
		// Straight Pool a selected index of 3 (shown as 100) sets Game.score to 3.
		Game.aiType = matchOptions.options1[0].selected;
		Game.firstBreak = matchOptions.options1[1].selected;
		Game.nextBreak = matchOptions.options1[2].selected;
		Game.score = matchOptions.options1[3].selected;
		// Converts the index to feet to match the names built in the constructor: index 2 gives 6.
		Game.tableSize = matchOptions.options1[4].selected + 4;
		Game.tableColour = matchOptions.options1[5].selected;
		Game.ballType = matchOptions.options1[6].selected;
		
	}
	
	/**
	 * Unlike the other input handlers, this one does not call the inherited touch; it forwards to
	 * the option lists and then to both name buttons.
	 */
	public void touch() {
		
		matchOptions.touch();
		for (int i=0; i<2; i++)
			buttons[i].touch();
		
	}
	
	public void drag() {
		
		super.drag();
		matchOptions.drag();
		
	}
	
	/**
	 * The option lists release first, then the inherited handling, then the name buttons. A
	 * released name button opens the keyboard overlay for that player; nameEditing is set before
	 * KeyboardPage.open() so the overlay edits the right name.
	 */
	public void untouch() {
		
		matchOptions.untouch();
		
		super.untouch();

		if (buttons[0].untouch()) {
			ScreenController.switchToOverlay(ScreenController.OverlayState.KEYBOARD);
			KeyboardPage.nameEditing = 0;
			KeyboardPage.open();
			AudioController.menuNavForward();
		}
		if (buttons[1].untouch()) {
			ScreenController.switchToOverlay(ScreenController.OverlayState.KEYBOARD);
			KeyboardPage.nameEditing = 1;
			KeyboardPage.open();
			AudioController.menuNavForward();
		}
		
	}
	
	public void update() {
		
		super.update();
		
		matchOptions.update();
		
	}

	public void resize() {
		
		super.resize();
		matchOptions.resize();
		
	}
	
	/**
	 * The option lists are drawn before the inherited render, so the inherited elements appear
	 * over them.
	 */
	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont largeFont, float fade) {
		
		matchOptions.render(spriteBatch, font, largeFont, fade);
		
		super.render(spriteBatch, font, largeFont, fade);

		// The grey edit icon appears only while a player still has the default name. Its x is
		// xReal plus half the button width, less one and a half icon widths, and it is centred
		// vertically on yReal. The fade value is used as alpha.
		if (KeyboardPage.name[0].equals("Player 1")) {
			spriteBatch.setColor(0.75f, 0.75f, 0.75f, fade);
			spriteBatch.draw(Assets.textureMenuEdit, buttons[0].xReal - Assets.textureMenuEdit.getRegionWidth()*3/2 + buttons[0].widthReal/2f, buttons[0].yReal - Assets.textureMenuEdit.getRegionHeight()/2);
		}
		if (KeyboardPage.name[1].equals("Player 2")) {
			spriteBatch.setColor(0.75f, 0.75f, 0.75f, fade);
			spriteBatch.draw(Assets.textureMenuEdit, buttons[1].xReal - Assets.textureMenuEdit.getRegionWidth()*3/2 + buttons[1].widthReal/2f, buttons[1].yReal - Assets.textureMenuEdit.getRegionHeight()/2);
		}
				
	}

	/**
	 * Index 0 follows the live scroll position so the background blends while a list is moving;
	 * index 1 sets only the first colour and render set, and any other index sets only the second,
	 * both from the selected entry.
	 */
	public void setBackground(int index) {

		if (index == 0) {
		
			// Table colour background.
			if (matchOptions.options1[5].cappedCurrentPosition == matchOptions.options1[5].selected) {
				Menu.colourInterpolation = 0f;
				if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected])
					Menu.colour1 = Table.white;
				else
					Menu.colour1 = Table.colours[matchOptions.options1[5].selected];
			}
			else {
				// Between entries the fractional part is the blend amount. For example, a position
				// of 2.3 gives 0.3, colour1 from entry 2 and colour2 from entry 3.
				Menu.colourInterpolation = matchOptions.options1[5].cappedCurrentPosition - (int) matchOptions.options1[5].cappedCurrentPosition;
				// Locked entries show Table.white instead of their colour, so locked options never
				// preview their actual baize colour.
				if (matchOptions.options1[5].isLocked[(int) matchOptions.options1[5].cappedCurrentPosition])
					Menu.colour1 = Table.white;
				else
					Menu.colour1 = Table.colours[(int) matchOptions.options1[5].cappedCurrentPosition];
				if (matchOptions.options1[5].isLocked[(int) matchOptions.options1[5].cappedCurrentPosition + 1])
					Menu.colour2 = Table.white;
				else
					Menu.colour2 = Table.colours[(int) matchOptions.options1[5].cappedCurrentPosition + 1];
			}
			
			// Ball renders background.
			if (matchOptions.options1[6].cappedCurrentPosition == matchOptions.options1[6].selected) {
				Menu.rendersInterpolation = 0f;
				if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected])
					Menu.renders1 = Balls.ballRendersWhite;
				else if (matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL)
					Menu.renders1 = Balls.ballRendersUK[matchOptions.options1[6].selected];
				else
					Menu.renders1 = Balls.ballRendersUS[matchOptions.options1[6].selected];
			}
			else {
				// Uses the same fractional blend as the colour step, with locked entries shown as
				// ballRendersWhite.
				Menu.rendersInterpolation = matchOptions.options1[6].cappedCurrentPosition - (int) matchOptions.options1[6].cappedCurrentPosition;
				if (matchOptions.options1[6].isLocked[(int) matchOptions.options1[6].cappedCurrentPosition])
					Menu.renders1 = Balls.ballRendersWhite;
				else if (matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL)
					Menu.renders1 = Balls.ballRendersUK[(int) matchOptions.options1[6].cappedCurrentPosition];
				else
					Menu.renders1 = Balls.ballRendersUS[(int) matchOptions.options1[6].cappedCurrentPosition];
				if (matchOptions.options1[6].isLocked[(int) matchOptions.options1[6].cappedCurrentPosition + 1])
					Menu.renders2 = Balls.ballRendersWhite;
				else if (matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL)
					Menu.renders2 = Balls.ballRendersUK[(int) matchOptions.options1[6].cappedCurrentPosition + 1];
				else
					Menu.renders2 = Balls.ballRendersUS[(int) matchOptions.options1[6].cappedCurrentPosition + 1];
			}
			
		}

		// Fixed position colours & ball renders.
		else if (index == 1) {
			// Uses the selected entry rather than the scroll position, applying the same
			// locked-to-white rule for both colour and balls.
			if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected])
				Menu.colour1 = Table.white;
			else
				Menu.colour1 = Table.colours[matchOptions.options1[5].selected];
			if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected])
				Menu.renders1 = Balls.ballRendersWhite;
			else if (matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL)
				Menu.renders1 = Balls.ballRendersUK[matchOptions.options1[6].selected];
			else
				Menu.renders1 = Balls.ballRendersUS[matchOptions.options1[6].selected];
		}
		else {
			// Mirrors the index 1 branch but writes the second colour and render slots.
			if (matchOptions.options1[5].isLocked[matchOptions.options1[5].selected])
				Menu.colour2 = Table.white;
			else
				Menu.colour2 = Table.colours[matchOptions.options1[5].selected];
			if (matchOptions.options1[6].isLocked[matchOptions.options1[6].selected])
				Menu.renders2 = Balls.ballRendersWhite;
			else if (matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL)
				Menu.renders2 = Balls.ballRendersUK[matchOptions.options1[6].selected];
			else
				Menu.renders2 = Balls.ballRendersUS[matchOptions.options1[6].selected];
		}

	}
	
}
