/*
 * Each frame, update() reads the libGDX touch, turns it into y-up pixels, mirrors it when the
 * screen is flipped, and shifts this frame's raw and smoothed points into slot [1] before writing
 * new ones. The key listener only raises a flag, which update() clears and passes to
 * OptionBar.back() on the next call. initialize() must run first, because update() uses the point
 * arrays it creates.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;

/**
 * The touch of this frame ([0]) and of the last ([1]) in screen pixels with y up, as read and as
 * smoothed, and the device back key, which goes where the option bar's back icon goes.
 */
public class Controls {

	public static Vector2[] touchPointsRaw, touchPointsSmoothed;
	public static boolean currentIsTouched, lastIsTouched;
	/** The screen is drawn turned half round ("Rotate screen"), so touches are turned too. */
	public static boolean isFlipped;
	private static boolean isBackPressed;

	public static void initialize() {
		touchPointsRaw = new Vector2[] {new Vector2(), new Vector2()};
		touchPointsSmoothed = new Vector2[] {new Vector2(), new Vector2()};
		// Catching the back key stops the platform from handling it, so it reaches keyDown below.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			public boolean keyDown(int keycode) {
				// Every key is reported as handled, but only back and escape set the flag.
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) isBackPressed = true;
				return true;
			}
		});
	}

	public static void update() {
		// Rotate screen: Off, On, or Orientation, which follows the device held either way up.
		switch (OptionsPage.scrollOptions[1].options1[1].selected) {
			case 0: isFlipped = false; break;
			case 1: isFlipped = true; break;
			default:
				float tilt = Gdx.input.getAccelerometerX();
				// Between -3 and 3 the previous value is kept, so a device lying nearly flat keeps
				// its current orientation.
				if (Math.abs(tilt) > 3) isFlipped = tilt < 0;
		}

		// Shifting [0] into [1] before reading means that while the finger is up, both slots keep
		// the last touched position.
		lastIsTouched = currentIsTouched;
		touchPointsRaw[1].set(touchPointsRaw[0]);
		touchPointsSmoothed[1].set(touchPointsSmoothed[0]);
		currentIsTouched = Gdx.input.isTouched();
		if (currentIsTouched) {
			// libGDX counts y down from the top. On a 1080-pixel-high screen, getY 0 becomes y
			// 1079.
			float x = Gdx.input.getX(), y = Display.screenHeightPixels - 1 - Gdx.input.getY();
			if (isFlipped) {
				x = Display.screenWidthPixels - 1 - x;
				y = Display.screenHeightPixels - 1 - y;
			}
			touchPointsRaw[0].set(x, y);
			// While the finger stays down, the smoothed point moves halfway to each new reading. A
			// new press starts at the raw point, so it doesn't slide over from where the last
			// press ended.
			if (lastIsTouched)
				touchPointsSmoothed[0].lerp(touchPointsRaw[0], 0.5f);
			else
				touchPointsSmoothed[0].set(touchPointsRaw[0]);
		}

		if (isBackPressed) {
			isBackPressed = false;
			OptionBar.back();
		}
	}
}
