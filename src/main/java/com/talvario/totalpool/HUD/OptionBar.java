/*
 * Draws the bottom bar's icons and turns taps on them into actions. resize fixes each icon's x and
 * width from the bar height, and isShown decides from the screen, overlay, game and replay state
 * which icons exist right now; only shown icons are drawn or hit. A press is tracked in pressed
 * across touch, drag and untouch, and its action runs on release only if the finger stayed on the
 * same icon. Icons that share a place are never shown together, so iconAt's first match is the
 * only match.
 */
package com.talvario.totalpool.HUD;

import java.util.Arrays;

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
import com.talvario.totalpool.UI.ReplayIndicator;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.tutorial.Tutorial;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;

/**
 * The bar along the bottom of the screen. Back (exit on the front screen, and in a game once back
 * has asked to leave) at the left; stats and settings at the right, which open their overlays;
 * on a match setup screen, play in the middle, which starts the match. In a game: pause, the
 * replay of the last shot and, once a lesson is done, the next lesson; in the replay: previous,
 * play or pause and next frame in the middle, and its speeds at the right.
 */
public class OptionBar {

	/**
	 * Indices into iconX and iconWidth; SLOW, MEDIUM and FAST are consecutive, so icon - SLOW
	 * gives the replay speed 0 to 2.
	 */
	private static final int BACK = 0, STATS = 1, SETTINGS = 2, PLAY = 3, PAUSE = 4, REPLAY = 5, PREVIOUS = 6, NEXT = 7, SLOW = 8, MEDIUM = 9, FAST = 10,
			LESSON = 11;

	/** Shown over the game while it is paused. */
	public static FadeGraphic pauseIcon;
	/** Marks the replay's speed. */
	public static ReplayIndicator speedIndicator;
	public static int[] iconX, iconWidth;
	/** The icon held down, or -1. */
	public static int pressed = -1;

	public static void initialize() {
		pauseIcon = new FadeGraphic(Assets.texturePauseIcon, 1, 1, 1, 1);
		speedIndicator = new ReplayIndicator(Assets.textureWhite, 1, 0.85f, 0, 0.5f);
		speedIndicator.targetFade = 1;
		iconX = new int[12];
		iconWidth = new int[12];
		resize();
	}

	public static void resize() {
		int h = Display.optionBarHeightPixels;
		iconX[BACK] = 0;
		// With a 64-pixel bar on a 1280-wide screen, stats spans 1024 to 1151 and settings 1152 to
		// 1279, both two bar heights wide; play sits at 608, previous at 544, next at 672, pause
		// at 512 and replay at 704.
		iconX[STATS] = Display.screenWidthPixels - 4 * h;
		iconX[SETTINGS] = Display.screenWidthPixels - 2 * h;
		iconX[PLAY] = Display.screenWidthPixels / 2 - h / 2;
		iconX[PAUSE] = Display.screenWidthPixels / 2 - 2 * h;
		iconX[REPLAY] = Display.screenWidthPixels / 2 + h;
		iconX[PREVIOUS] = iconX[PLAY] - h;
		iconX[NEXT] = iconX[PLAY] + h;
		iconX[LESSON] = iconX[PLAY];
		// The speed icons fill the last three slots (1088, 1152 and 1216 at that size), on top of
		// the stats and settings area, which isShown hides during a replay.
		for (int i = SLOW; i <= FAST; i++)
			iconX[i] = Display.screenWidthPixels - (FAST + 1 - i) * h;
		Arrays.fill(iconWidth, h);
		iconWidth[BACK] = iconWidth[STATS] = iconWidth[SETTINGS] = 2 * h;
		speedIndicator.tox = iconX[SLOW + Replay.speed];
		speedIndicator.width = speedIndicator.height = h;
		pauseIcon.x = pauseIcon.tox = Display.screenWidthPixels / 2;
		pauseIcon.y = Display.optionBarHeightPixels + Display.gameHeightPixels / 2;
	}

	private static boolean isShown(int icon) {
		// isPlaying excludes the replay and a game that is exiting, so pause, replay and lesson
		// vanish once back has asked to leave.
		boolean isGame = ScreenController.overlayState == OverlayState.NONE && ScreenController.screenState == ScreenState.GAMESCREEN;
		boolean isReplay = isGame && Replay.isReplay, isPlaying = isGame && !Replay.isReplay && !Game.isExiting;
		switch (icon) {
			case STATS:
			case SETTINGS:
				return ScreenController.overlayState == OverlayState.NONE && !isReplay;
			// PLAY is the replay's play and pause control; outside a replay it appears only over a
			// prematch screen, and untouch's cast relies on that.
			case PLAY:
				return isReplay || ScreenController.overlayState == OverlayState.NONE && ScreenController.screenState == ScreenState.MENUSCREEN
						&& Menu.current instanceof PrematchMenuScreen;
			case PAUSE:
				return isPlaying;
			case REPLAY:
				return isPlaying && !Game.isPaused && !Game.isShotRunning() && Replay.isAvailable();
			case LESSON:
				return isPlaying && Game.gameType == Game.GameType.TUTORIAL && Tutorial.isComplete() && !Game.isShotRunning();
			case BACK:
				return true;
			default:
				return isReplay;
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
		pauseIcon.targetFade = Game.isPaused && ScreenController.screenState == ScreenState.GAMESCREEN ? 1 : 0;
		pauseIcon.update();
		speedIndicator.update();
	}

	public static void touch() {
		pressed = iconAt(Controls.touchPointsRaw[0].x, Controls.touchPointsRaw[0].y);
	}

	public static void drag() {
		// Once the finger leaves the pressed icon the press is dropped for good; moving back onto
		// the icon does not re-arm it, because -1 never equals an icon index.
		if (pressed != iconAt(Controls.touchPointsRaw[0].x, Controls.touchPointsRaw[0].y))
			pressed = -1;
	}

	public static void untouch() {
		// pressed is read and cleared first, so the icon stops showing yellow whatever the action
		// goes on to do.
		int icon = pressed;
		pressed = -1;
		switch (icon) {
			case BACK:
				// Only in a game whose back has already asked to leave does back fade to the menu;
				// everywhere else, including the exit icon on the main menu, it goes through
				// back().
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
			case PAUSE:
				AudioController.menuPause();
				// A toggle, so the same icon pauses and resumes; update fades the large pause icon
				// in or out from Game.isPaused.
				Game.isPaused = !Game.isPaused;
				pauseIcon.startInterpolating(true);
				break;
			case REPLAY:
				AudioController.menuNavForward();
				Replay.start();
				break;
			case PREVIOUS:
			case NEXT:
				Replay.step(icon == NEXT ? 1 : -1);
				break;
			case SLOW:
			case MEDIUM:
			case FAST:
				Replay.speed = icon - SLOW;
				speedIndicator.tox = iconX[icon];
				speedIndicator.startMove(true);
				break;
			case LESSON:
				Tutorial.next();
				break;
			case PLAY:
				if (Replay.isReplay) {
					Replay.play();
					break;
				}
				// The cast holds because isShown shows PLAY outside a replay only over a
				// PrematchMenuScreen.
				ScrollList[] options = ((PrematchMenuScreen) Menu.current).matchOptions.options1;
				// A locked choice in any list blocks the start and plays the error sound; in the
				// demo build a choice marked for purchase opens the store instead; only otherwise
				// does the match start.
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
		// The options page is saved while it is still the overlay, before ScreenController.back
		// changes overlayState.
		if (ScreenController.overlayState == OverlayState.OPTIONSCREEN) OptionsPage.save();
		// Whether the keyboard page was open is taken before back() closes it, since overlayState
		// no longer says so afterwards; the current menu screen is then opened again.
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
		render(spriteBatch, PLAY, Replay.isReplay && Replay.isPlaying ? Assets.tr_icon_pause : Assets.tr_icon_play);
		render(spriteBatch, PAUSE, Assets.tr_icon_pause);
		render(spriteBatch, REPLAY, Assets.tr_icon_replay);
		render(spriteBatch, PREVIOUS, Assets.tr_icon_previous);
		render(spriteBatch, NEXT, Assets.tr_icon_next);
		render(spriteBatch, LESSON, Assets.tr_icon_next);
		if (isShown(SLOW)) {
			spriteBatch.setColor(speedIndicator.r, speedIndicator.g, speedIndicator.b, speedIndicator.a * speedIndicator.fade);
			spriteBatch.draw(speedIndicator.texture, speedIndicator.x, 0, speedIndicator.width, speedIndicator.height);
		}
		render(spriteBatch, SLOW, Assets.tr_icon_slow);
		render(spriteBatch, MEDIUM, Assets.tr_icon_medium);
		render(spriteBatch, FAST, Assets.tr_icon_fast);
	}

	private static void render(SpriteBatch spriteBatch, int icon, TextureRegion region) {
		if (!isShown(icon)) return;
		// Held down shows yellow; stats shows yellow too while a new achievement waits there.
		if (pressed == icon || icon == STATS && Achievements.justAchieved && System.currentTimeMillis() % 800 < 400)
			spriteBatch.setColor(1, 0.85f, 0, 1);
		else
			spriteBatch.setColor(1, 1, 1, 1);
		// The region is drawn at its own size from the icon's left edge on the bottom line; the
		// stats icon's flash comes from the clock, yellow for 400 ms out of every 800.
		spriteBatch.draw(region, iconX[icon], 0);
	}
}
