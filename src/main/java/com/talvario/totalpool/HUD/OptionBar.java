package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Achievements;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.ScreenController.OverlayState;
import com.talvario.totalpool.ScreenController.ScreenState;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;

/**
 * The bar along the bottom of the screen. Back (exit on the front screen, and in a game once back
 * has asked to leave) at the left; stats and settings at the right, which open their overlays;
 * on a match setup screen, play in the middle, which starts the match.
 */
public class OptionBar {

	private static final int BACK = 0, STATS = 1, SETTINGS = 2, PLAY = 3;

	/** Shown over the game while it is paused. */
	public static FadeGraphic pauseIcon;
	public static int[] iconX, iconWidth;
	/** The icon held down, or -1. */
	public static int pressed = -1;

	public static void initialize() {
		pauseIcon = new FadeGraphic(Assets.texturePauseIcon, 1, 1, 1, 1);
		iconX = new int[4];
		iconWidth = new int[4];
		resize();
	}

	public static void resize() {
		int h = Display.optionBarHeightPixels;
		iconX[BACK] = 0;
		iconX[STATS] = Display.screenWidthPixels - 4 * h;
		iconX[SETTINGS] = Display.screenWidthPixels - 2 * h;
		iconX[PLAY] = Display.screenWidthPixels / 2 - h / 2;
		iconWidth[BACK] = iconWidth[STATS] = iconWidth[SETTINGS] = 2 * h;
		iconWidth[PLAY] = h;
		pauseIcon.x = Display.screenWidthPixels / 2;
		pauseIcon.y = Display.optionBarHeightPixels + Display.gameHeightPixels / 2;
	}

	private static boolean isShown(int icon) {
		switch (icon) {
			case STATS:
			case SETTINGS:
				return ScreenController.overlayState == OverlayState.NONE;
			case PLAY:
				return ScreenController.overlayState == OverlayState.NONE && ScreenController.screenState == ScreenState.MENUSCREEN
						&& Menu.current instanceof PrematchMenuScreen;
			default:
				return true;
		}
	}

	private static boolean isExit() {
		return ScreenController.overlayState == OverlayState.NONE
				&& (ScreenController.screenState == ScreenState.MENUSCREEN ? Menu.current == Menu.main : Game.isExiting);
	}

	private static int iconAt(float x, float y) {
		for (int i = 0; i < iconX.length; i++)
			if (isShown(i) && y < Display.optionBarHeightPixels && x >= iconX[i] && x < iconX[i] + iconWidth[i])
				return i;
		return -1;
	}

	public static void update() {
		pauseIcon.update();
	}

	public static void touch() {
		pressed = iconAt(Controls.touchPointsRaw[0].x, Controls.touchPointsRaw[0].y);
	}

	public static void drag() {
		if (pressed != iconAt(Controls.touchPointsRaw[0].x, Controls.touchPointsRaw[0].y))
			pressed = -1;
	}

	public static void untouch() {
		int icon = pressed;
		pressed = -1;
		switch (icon) {
			case BACK:
				if (isExit() && ScreenController.screenState == ScreenState.GAMESCREEN) {
					AudioController.menuNavBack();
					ScreenController.fadeToMenu();
				} else {
					back();
				}
				break;
			case STATS:
				AudioController.menuNavForward();
				StatsPage.open();
				ScreenController.switchToOverlay(OverlayState.STATSCREEN);
				break;
			case SETTINGS:
				AudioController.menuNavForward();
				OptionsPage.open();
				ScreenController.switchToOverlay(OverlayState.OPTIONSCREEN);
				break;
			case PLAY:
				ScrollList[] options = ((PrematchMenuScreen) Menu.current).matchOptions.options1;
				if (isSelected(options, false))
					AudioController.menuError();
				else if (ScreenController.isDemo && isSelected(options, true))
					ScreenController.goToStore();
				else
					Menu.current.start();
				break;
		}
	}

	/** Whether any list has a locked (or, asked for, a purchase) entry selected. */
	private static boolean isSelected(ScrollList[] scrollLists, boolean isPurchase) {
		for (ScrollList scrollList : scrollLists)
			if ((isPurchase ? scrollList.isPurchase : scrollList.isLocked)[scrollList.selected]) return true;
		return false;
	}

	/** Back, from the icon or the device key: an overlay's changes are kept as it closes. */
	public static void back() {
		if (ScreenController.overlayState == OverlayState.OPTIONSCREEN) OptionsPage.save();
		boolean isKeyboard = ScreenController.overlayState == OverlayState.KEYBOARD;
		if (isKeyboard) KeyboardPage.save();
		ScreenController.back();
		if (isKeyboard) Menu.current.open();
	}

	public static void render(SpriteBatch spriteBatch) {
		spriteBatch.setColor(0, 0, 0, 1);
		spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.optionBarHeightPixels);
		render(spriteBatch, BACK, isExit() ? Assets.tr_icon_exit : Assets.tr_icon_back);
		render(spriteBatch, STATS, Assets.tr_icon_stats);
		render(spriteBatch, SETTINGS, Assets.tr_icon_settings);
		render(spriteBatch, PLAY, Assets.tr_icon_play);
	}

	private static void render(SpriteBatch spriteBatch, int icon, TextureRegion region) {
		if (!isShown(icon)) return;
		// Held down shows yellow; stats shows yellow too while a new achievement waits there.
		if (pressed == icon || icon == STATS && Achievements.justAchieved && System.currentTimeMillis() % 800 < 400)
			spriteBatch.setColor(1, 0.85f, 0, 1);
		else
			spriteBatch.setColor(1, 1, 1, 1);
		spriteBatch.draw(region, iconX[icon], 0);
	}
}
