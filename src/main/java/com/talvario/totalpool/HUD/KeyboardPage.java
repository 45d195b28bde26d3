/*
 * Provides an on-screen keyboard for editing one of two stored player names. initialize builds two
 * 28-key layouts with the same positions, and open copies the selected name into the editingName
 * button and starts in capitals. touch, drag and untouch pass pointer events to whichever layout
 * keys points at, and untouch turns released keys into edits of the label text. save commits that
 * text back into name and writes both names to preferences, while load reads them. resize must
 * follow initialize so the buttons get sized and the toggle and backspace keys get their icons.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.Settings;
import com.talvario.totalpool.UI.MenuButton;

public class KeyboardPage {

	/**
	 * Two player names at index 0 and 1, filled by load and persisted by save under playername0
	 * and playername1.
	 */
	public static String[] name;
	/**
	 * Index into name of the entry being edited, expected to be 0 or 1 before open and save.
	 */
	public static int nameEditing;
	/**
	 * Seconds since open, accumulated in update and used by render to blink the cursor.
	 */
	public static float timeOpened;
	/**
	 * keys always refers to one of the two layout arrays, so the == comparisons in untouch and
	 * addLetter tell which case is showing.
	 */
	public static MenuButton[] lowerCase, upperCase, keys;
	/**
	 * Its label holds the text being edited; name is only changed when save runs.
	 */
	public static MenuButton editingName;
	
	public static void initialize() {
		
		name = new String[2];
		
		editingName = new MenuButton("", 0.5f, 0.8f, 0.5f, 0.25f, true);
		
		// Layout indices: 0-9 top row, 10-18 middle row, 19 case toggle, 20-26 bottom letters, 27
		// backspace; the two null-label keys are wider (0.14 instead of 0.09).
		lowerCase = new MenuButton[28];
		
		lowerCase[0] = new MenuButton("q", 0.05f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[1] = new MenuButton("w", 0.15f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[2] = new MenuButton("e", 0.25f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[3] = new MenuButton("r", 0.35f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[4] = new MenuButton("t", 0.45f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[5] = new MenuButton("y", 0.55f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[6] = new MenuButton("u", 0.65f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[7] = new MenuButton("i", 0.75f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[8] = new MenuButton("o", 0.85f, 0.51f, 0.09f, 0.18f, true);
		lowerCase[9] = new MenuButton("p", 0.95f, 0.51f, 0.09f, 0.18f, true);
		
		lowerCase[10] = new MenuButton("a", 0.1f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[11] = new MenuButton("s", 0.2f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[12] = new MenuButton("d", 0.3f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[13] = new MenuButton("f", 0.4f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[14] = new MenuButton("g", 0.5f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[15] = new MenuButton("h", 0.6f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[16] = new MenuButton("j", 0.7f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[17] = new MenuButton("k", 0.8f, 0.31f, 0.09f, 0.18f, true);
		lowerCase[18] = new MenuButton("l", 0.9f, 0.31f, 0.09f, 0.18f, true);
		
		lowerCase[19] = new MenuButton(null, 0.076f, 0.11f, 0.14f, 0.18f, true);
		lowerCase[20] = new MenuButton("z", 0.2f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[21] = new MenuButton("x", 0.3f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[22] = new MenuButton("c", 0.4f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[23] = new MenuButton("v", 0.5f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[24] = new MenuButton("b", 0.6f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[25] = new MenuButton("n", 0.7f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[26] = new MenuButton("m", 0.8f, 0.11f, 0.09f, 0.18f, true);
		lowerCase[27] = new MenuButton(null, 0.924f, 0.11f, 0.14f, 0.18f, true);
		
		// Positions match lowerCase exactly, so switching layouts leaves every key where it was.
		upperCase = new MenuButton[28];
		
		upperCase[0] = new MenuButton("Q", 0.05f, 0.51f, 0.09f, 0.18f, true);
		upperCase[1] = new MenuButton("W", 0.15f, 0.51f, 0.09f, 0.18f, true);
		upperCase[2] = new MenuButton("E", 0.25f, 0.51f, 0.09f, 0.18f, true);
		upperCase[3] = new MenuButton("R", 0.35f, 0.51f, 0.09f, 0.18f, true);
		upperCase[4] = new MenuButton("T", 0.45f, 0.51f, 0.09f, 0.18f, true);
		upperCase[5] = new MenuButton("Y", 0.55f, 0.51f, 0.09f, 0.18f, true);
		upperCase[6] = new MenuButton("U", 0.65f, 0.51f, 0.09f, 0.18f, true);
		upperCase[7] = new MenuButton("I", 0.75f, 0.51f, 0.09f, 0.18f, true);
		upperCase[8] = new MenuButton("O", 0.85f, 0.51f, 0.09f, 0.18f, true);
		upperCase[9] = new MenuButton("P", 0.95f, 0.51f, 0.09f, 0.18f, true);
		
		upperCase[10] = new MenuButton("A", 0.1f, 0.31f, 0.09f, 0.18f, true);
		upperCase[11] = new MenuButton("S", 0.2f, 0.31f, 0.09f, 0.18f, true);
		upperCase[12] = new MenuButton("D", 0.3f, 0.31f, 0.09f, 0.18f, true);
		upperCase[13] = new MenuButton("F", 0.4f, 0.31f, 0.09f, 0.18f, true);
		upperCase[14] = new MenuButton("G", 0.5f, 0.31f, 0.09f, 0.18f, true);
		upperCase[15] = new MenuButton("H", 0.6f, 0.31f, 0.09f, 0.18f, true);
		upperCase[16] = new MenuButton("J", 0.7f, 0.31f, 0.09f, 0.18f, true);
		upperCase[17] = new MenuButton("K", 0.8f, 0.31f, 0.09f, 0.18f, true);
		upperCase[18] = new MenuButton("L", 0.9f, 0.31f, 0.09f, 0.18f, true);
		
		upperCase[19] = new MenuButton(null, 0.076f, 0.11f, 0.14f, 0.18f, true);
		upperCase[20] = new MenuButton("Z", 0.2f, 0.11f, 0.09f, 0.18f, true);
		upperCase[21] = new MenuButton("X", 0.3f, 0.11f, 0.09f, 0.18f, true);
		upperCase[22] = new MenuButton("C", 0.4f, 0.11f, 0.09f, 0.18f, true);
		upperCase[23] = new MenuButton("V", 0.5f, 0.11f, 0.09f, 0.18f, true);
		upperCase[24] = new MenuButton("B", 0.6f, 0.11f, 0.09f, 0.18f, true);
		upperCase[25] = new MenuButton("N", 0.7f, 0.11f, 0.09f, 0.18f, true);
		upperCase[26] = new MenuButton("M", 0.8f, 0.11f, 0.09f, 0.18f, true);
		upperCase[27] = new MenuButton(null, 0.924f, 0.11f, 0.14f, 0.18f, true);
		
	}
	
	/**
	 * Starts in capitals so the first letter typed is uppercase; addLetter then drops to
	 * lowercase.
	 */
	public static void open() {
		keys = upperCase;
		timeOpened = 0;
		// Needs load to have run and nameEditing to be valid, otherwise the label is null.
		editingName.name = name[nameEditing];
	}
	
	public static void update() {
		
		timeOpened += Gdx.graphics.getRawDeltaTime();
		
		// keys stays null until open assigns it, so open must precede update, touch, drag, untouch
		// and render.
		for (int i = 0; i < keys.length; i++) {
			keys[i].update();
		}
		
	}
	
	public static void touch() {
		for (int i = 0; i < keys.length; i++) {
			keys[i].touch();
		}
	}
	
	public static void drag() {
		for (int i = 0; i < keys.length; i++) {
			keys[i].drag();
		}
	}
	
	public static void untouch() {
		
		for (int i = 0; i < keys.length; i++) {
			// Keys 19 and 27 have null labels and are handled after the loop, so they are never
			// appended as text.
			if (i == 19 || i == 27) {
				continue;
			}
			if (keys[i].untouch()) {
				addLetter(keys[i].name);
			}
		}
		
		// Flips between layouts with the same click sound either way.
		if (keys[19].untouch()) {
			if (keys == lowerCase) {
				AudioController.menuPause();
				keys = upperCase;
			} else {
				AudioController.menuPause();
				keys = lowerCase;
			}
		}
		
		if (keys[27].untouch()) {
			deleteLetter();
		}
		
	}
	
	/**
	 * Appends only while the current text, measured in shotBarFont, is narrower than half the shot
	 * bar player width; because the check comes before appending, the final text can pass that
	 * limit by one letter. Typing while in capitals drops to lowercase, so capitals last for one
	 * letter.
	 */
	public static void addLetter(String name) {
		
		if (Assets.shotBarFont.getBounds(KeyboardPage.editingName.name).width < Display.shotBarPlayerWidthPixels / 2) {
			AudioController.menuPause();
			KeyboardPage.editingName.name += name;
			if (keys == upperCase) {
				keys = lowerCase;
			}
		} else {
			AudioController.menuError();
		}
		
	}
	
	/**
	 * Removes the last character, or plays the error sound when the text is already empty.
	 */
	public static void deleteLetter() {
	
		if (editingName.name.length() > 0) {
			AudioController.menuPause();
			editingName.name = editingName.name.substring(0, editingName.name.length() - 1);
		} else {
			AudioController.menuError();
		}
		
	}
	
	/**
	 * Writes both names, not just the edited one, and flushes so they persist.
	 */
	public static void save() {
		name[nameEditing] = editingName.name;
		Settings.preferences.putString("playername0", name[0]);
		Settings.preferences.putString("playername1", name[1]);
		Settings.preferences.flush();
	}
	
	/**
	 * Falls back to "Player 1" and "Player 2" when no stored value exists.
	 */
	public static void load() {
		name[0] = Settings.preferences.getString("playername0", "Player 1");
		name[1] = Settings.preferences.getString("playername1", "Player 2");
	}
	
	/**
	 * Resizes both layouts, not just the active one, so a later case switch needs no extra work;
	 * icons are assigned after sizing.
	 */
	public static void resize() {
		editingName.resize();
		int i;
		for (i = 0; i < lowerCase.length; i++) {
			lowerCase[i].resize();
		}
		for (i = 0; i < upperCase.length; i++) {
			upperCase[i].resize();
		}
		lowerCase[19].textureRegion = Assets.textureMenuLowerCase;
		upperCase[19].textureRegion = Assets.textureMenuUpperCase;
		lowerCase[27].textureRegion = Assets.textureMenuBackspace;
		upperCase[27].textureRegion = Assets.textureMenuBackspace;
	}
	
	public static void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont fontLarge, float alpha) {
		
		editingName.render(spriteBatch, font, fontLarge, alpha);
		
		// Blinks the cursor: it shows for the first 0.75 s of each 1.5 s cycle, so timeOpened 2.0
		// gives 0.5 and draws it, while 2.4 gives 0.9 and hides it.
		if (timeOpened % 1.5f < 0.75f) {
			spriteBatch.setColor(1, 1, 1, alpha);
			// Thin bar placed half the text width plus a third of a space width right of xReal,
			// reaching from two-thirds of a cap height below yReal to 4/3 of a cap height tall.
			spriteBatch.draw(
					Assets.textureWhite,
					(int)(editingName.xReal + fontLarge.getBounds(editingName.name).width / 2 + fontLarge.getBounds(" ").width / 3),
					editingName.yReal - fontLarge.getCapHeight() * 2 / 3,
					(int)(fontLarge.getCapHeight() / 6),
					4 * fontLarge.getCapHeight() / 3);
		}
		
		for (int i = 0; i < keys.length; i++) {
			keys[i].render(spriteBatch, font, fontLarge, alpha);
		}
		
		// Black strip of shot bar height across the top of the screen, with "Edit Name" centred in
		// it.
		spriteBatch.setColor(0, 0, 0, alpha);
		spriteBatch.draw(
				Assets.textureWhite,
				0,
				Display.screenHeightPixels - Display.shotBarHeightPixels,
				Display.screenWidthPixels,
				Display.shotBarHeightPixels);
		
		Assets.shotBarFont.setColor(1, 1, 1, alpha);
		Assets.shotBarFont.drawMultiLine(
				spriteBatch,
				"Edit Name",
				Display.screenWidthPixels / 2,
				Display.screenHeightPixels - Display.shotBarHeightPixels/2 + Assets.shotBarFont.getCapHeight()/2,
				0,
				BitmapFont.HAlignment.CENTER);
		
		spriteBatch.flush();
		
	}
	
}
