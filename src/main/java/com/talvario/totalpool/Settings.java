/*
 * Opens the shared Preferences once; initialize must run before anything reads
 * Settings.preferences, such as Display.resize reading the saved UI size.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The one Preferences object of the game. On Android it is the "totalpool" SharedPreferences that
 * the activities read "samples" from at start.
 */
public class Settings {

	public static Preferences preferences;

	public static void initialize() {
		preferences = Gdx.app.getPreferences("totalpool");
	}
}
