/*
 * Holds static menu state driven by ScreenController. switchTo() moves between screens and resets
 * interpolatingTime, and update() advances that time to drive the background blend. The touch
 * calls go straight to the current screen. Renderer reads current, last, isIn and the colour and
 * render pairs to draw the slide and the fade.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.BallRenders;

/**
 * The menu tree (main is the front screen) and the move between two screens: for 1/6 s after a
 * switch the last screen fades out as the current one fades in, and the background blends from
 * the last screen's table colour and ball set (colour1, renders1) to the current one's (colour2,
 * renders2).
 */
public class Menu {

	public static MenuScreen main, current, last;
	/** True when the current screen was reached going forward, from its parent. */
	public static boolean isIn;
	/**
	 * Starts at 1/6 so no transition plays before the first switch.
	 */
	public static float interpolatingTime = 1f / 6f;

	public static Color colour1, colour2;
	public static float colourInterpolation;
	public static BallRenders renders1, renders2;
	public static float rendersInterpolation;

	public static void initialize() {
		KeyboardPage.load();
		OptionsPage.load();
		StatsPage.load();
		main = new FrontMenuScreen();
		current = main;
		ScreenController.switchToMenu();
	}

	/** Sets the background to the current screen's before it comes in. */
	public static void open() {
		current.setBackground(1);
		current.setBackground(2);
	}

	public static void switchTo(MenuScreen screen) {
		// Moving to a child counts as going in, and the renderer uses this to pick the direction
		// of the slide.
		isIn = screen.parent == current;
		last = current;
		current = screen;
		// Zero time starts the transition. The new screen loads and then opens.
		interpolatingTime = 0;
		current.load();
		current.open();
	}

	/** To the parent screen; the front screen has none, so back there leaves the game. */
	public static void back() {
		if (current.hasParent) {
			current.save();
			switchTo(current.parent);
		} else {
			ScreenController.fadeToExit();
		}
	}

	public static void update() {
		if (interpolatingTime < 1f / 6f) {
			// Flags the screen as not still while the transition runs.
			ScreenController.isNotStill = true;
			interpolatingTime += ScreenController.frameTime;
		}
		if (last != null && interpolatingTime < 1f / 6f) {
			last.setBackground(1);
			current.setBackground(2);
			// The time runs from 0 to 1/6 s, so multiplying by 6 gives a blend from 0 to 1. For
			// example, 0.1 s gives 0.6.
			colourInterpolation = interpolatingTime * 6;
			rendersInterpolation = interpolatingTime * 6;
		} else {
			// At rest the current screen sets its background and both blends return to zero.
			current.setBackground(0);
		}
		current.update();
	}

	public static void touch() {
		current.touch();
	}

	public static void drag() {
		current.drag();
	}

	public static void untouch() {
		current.untouch();
	}

	public static void resize() {
		// Walks the whole tree from main, so screens not on show also get the new size.
		resize(main);
	}

	private static void resize(MenuScreen screen) {
		screen.resize();
		if (screen.hasChildren)
			for (MenuScreen child : screen.children)
				resize(child);
	}
}
