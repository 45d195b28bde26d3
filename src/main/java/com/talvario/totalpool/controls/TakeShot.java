/*
 * Game passes touch, drag and untouch here in that order. touch() fixes the start point, drag()
 * turns the offset into aimAngle and cuePower, and untouch() turns the power into a speed and ends
 * aiming. option() reads the options of whoever is in control, so each side of a two-player match
 * uses its own settings.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.UI.ScrollOptions;
import com.talvario.totalpool.gameplay.Game;

/**
 * Aiming and setting the power of a shot by dragging: touch anywhere and pull back, the cue ball
 * goes the other way (or the way of the drag with "Invert drag"), harder the further the drag.
 * Releasing close to where the drag began cancels.
 */
public class TakeShot {

	/** The fastest shot, m/s. */
	public static final double MAX_SPEED = 9;

	/** 0 while no shot is being set, else up to 1. */
	public static float cuePower;
	/** The cue ball's direction, radians from +x. */
	public static double aimAngle;
	public static boolean isAiming;
	private static float startX, startY;
	private static int vibrated;

	/** Off/On, Off/On, Low/Medium/High, Off/On: the control options of the player in control. */
	public static int option(int index) {
		ScrollOptions options = Game.isTwoPlayers() ? OptionsPage.twoPlayerControls : OptionsPage.singlePlayerControls;
		// Player index 1 uses options2 only in two-player games; the other cases use options1.
		return (Game.isTwoPlayers() && Game.currentPlayState.playerInControl == 1 ? options.options2 : options.options1)[index].selected;
	}

	public static void touch(float x, float y) {
		startX = x;
		startY = y;
		isAiming = true;
		cuePower = 0;
		vibrated = 0;
	}

	public static void drag(float x, float y) {
		if (!isAiming) return;
		float dx = x - startX, dy = y - startY, length = (float) Math.sqrt(dx * dx + dy * dy);
		// The option 2 setting (0, 1 or 2) sets the drag needed for full power: 0.9, 0.65 or 0.4
		// of the game height.
		float fullDrag = Display.gameHeightPixels * (0.9f - 0.25f * option(2));
		// A drag under 3% of the game height sets power to 0 and leaves aimAngle as it was, so
		// releasing there cancels the shot.
		if (length < Display.gameHeightPixels * 0.03f) {
			cuePower = 0;
			return;
		}
		aimAngle = option(0) == 1 ? Math.atan2(dy, dx) : Math.atan2(-dy, -dx);
		cuePower = Math.min(1, length / fullDrag);
		// The device buzzes once each time the power crosses a tenth. Going from 0.31 to 0.42, for
		// example, moves vibrated from 3 to 4.
		if (option(3) == 1 && (int) (cuePower * 10) != vibrated) {
			vibrated = (int) (cuePower * 10);
			Gdx.input.vibrate(5);
		}
	}

	/** The shot's speed in m/s, or 0 when it was cancelled. */
	public static double untouch() {
		// Speed grows with the square of power, so half power gives 0.25 * 9 = 2.25 m/s. A release
		// while not aiming returns 0.
		double speed = isAiming ? cuePower * cuePower * MAX_SPEED : 0;
		isAiming = false;
		cuePower = 0;
		if (speed > 0 && option(3) == 1)
			Gdx.input.vibrate(20 + (int) (speed * 5));
		return speed;
	}

	public static void reset() {
		isAiming = false;
		cuePower = 0;
	}
}
