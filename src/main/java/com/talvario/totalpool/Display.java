/*
 * Computes in resize the pixel sizes that the bars, pages and controls read from these static
 * fields, so it runs before their own resize methods and again whenever the window changes. While
 * the options page is still unbuilt it reads the saved UI size through Settings, so
 * Settings.initialize must come first.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.HUD.OptionsPage;

/**
 * Screen layout in pixels. The option bar runs along the bottom, the shot bar (and the headers of
 * titles and overlays, the same height) along the top, and the game area lies between them.
 */
public class Display {

	/** Bar heights of resolution levels 1 to 5: twice the menu icon size that Assets cuts. */
	private static final int[] BAR_HEIGHTS = {40, 52, 64, 80, 96};

	public static int screenWidthPixels, screenHeightPixels, gameHeightPixels;
	public static int optionBarHeightPixels, shotBarHeightPixels, shotBarCentreWidthPixels, shotBarPlayerWidthPixels;
	public static int menuAssetResolution, shotBarAssetResolution;

	/**
	 * The "UI size" option picks the level (Tiny 1 to Huge 5). Auto takes the largest level whose
	 * bars leave room on this screen. Before OptionsPage exists the saved choice is read.
	 */
	public static void resize() {
		screenWidthPixels = Gdx.graphics.getWidth();
		screenHeightPixels = Gdx.graphics.getHeight();
		int level = OptionsPage.scrollOptions == null ? Settings.preferences.getInteger("uisize", 0) : OptionsPage.scrollOptions[1].options1[0].selected;
		if (level == 0) {
			level = 1;
			// Each step up needs the next bar height to fit 11 times into the height and 16 times
			// into the width; at 1280 by 720, 52 and 64 fit (704 ≤ 720) but 80 does not (880), so
			// level 3 gives 64-pixel bars and a 592-pixel game area.
			while (level < BAR_HEIGHTS.length && BAR_HEIGHTS[level] * 11 <= screenHeightPixels && BAR_HEIGHTS[level] * 16 <= screenWidthPixels)
				level++;
		}
		menuAssetResolution = level;
		shotBarAssetResolution = level;
		shotBarHeightPixels = BAR_HEIGHTS[level - 1];
		optionBarHeightPixels = shotBarHeightPixels;
		gameHeightPixels = screenHeightPixels - shotBarHeightPixels - optionBarHeightPixels;
		// The two player panels take 30% each and the centre the rest: 384, 384 and 512 pixels at
		// 1280 wide.
		shotBarPlayerWidthPixels = screenWidthPixels * 3 / 10;
		shotBarCentreWidthPixels = screenWidthPixels - 2 * shotBarPlayerWidthPixels;
	}
}
