/*
 * Keeps the cue's spin and elevation as static values set by touches on the enlarged ball. resize
 * must fix the ball and bar geometry before touch is used, and reset returns to a closed ball with
 * no spin and a level cue.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.Display;

/**
 * Setting spin and cue elevation on the enlarged cue ball: tapping the cue ball opens it, a touch
 * on the ball sets where the cue strikes (side, top), a touch on the bar beside it the elevation,
 * and a touch elsewhere closes it. With "Tilt for spin" the device's tilt sets the spin instead.
 */
public class AdjustSpin {

	public static final double MAX_ELEVATION = Math.PI / 3;

	public static boolean isOpen;
	/** -1 to 1: right side and top positive. */
	public static float side, top;
	/** Radians, 0 (level cue) to MAX_ELEVATION. */
	public static double elevation;
	/** The enlarged ball's centre and radius, and the elevation bar, in pixels. */
	public static float centreX, centreY, radius, barX, barWidth;

	public static void resize() {
		radius = Display.gameHeightPixels * 0.3f;
		centreX = Display.screenWidthPixels / 2f;
		centreY = Display.optionBarHeightPixels + Display.gameHeightPixels / 2f;
		barX = centreX + radius * 1.4f;
		barWidth = radius * 0.3f;
	}

	public static void reset() {
		isOpen = false;
		side = top = 0;
		elevation = 0;
	}

	public static void update() {
		if (TakeShot.option(1) == 1 && !isOpen) {
			// A tilt reading of ±5 gives full side spin; for top, a Z reading of 7 is neutral, 12
			// gives full top and 2 full bottom.
			side = clamp(-Gdx.input.getAccelerometerY() / 5f);
			top = clamp((Gdx.input.getAccelerometerZ() - 7f) / 5f);
		}
	}

	public static void touch(float x, float y) {
		float dx = (x - centreX) / radius, dy = (y - centreY) / radius;
		if (dx * dx + dy * dy <= 1) {
			// Points past 0.8 of the radius are pulled onto that circle and everything is then
			// divided by 0.8, so full spin is reached at 80 percent: dx 0.4 gives side 0.5, and dx
			// 0.9 gives 1.
			float length = (float) Math.sqrt(dx * dx + dy * dy), limit = 0.8f;
			side = length > limit ? dx * limit / length : dx;
			top = length > limit ? dy * limit / length : dy;
			side /= limit;
			top /= limit;
		} else if (x >= barX && x <= barX + barWidth && Math.abs(y - centreY) <= radius) {
			// The bar's height maps from bottom to top onto 0 to MAX_ELEVATION, so a touch level
			// with the centre gives π/6.
			elevation = MAX_ELEVATION * Math.max(0, Math.min(1, (y - centreY + radius) / (2 * radius)));
		} else {
			isOpen = false;
		}
	}

	private static float clamp(float value) {
		return Math.max(-1, Math.min(1, value));
	}
}
