package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;
import com.talvario.totalpool.ScreenController;

public class ReplayIndicator {
	public float fade, move, fromx, tox, width, height, x, y;
	public boolean isFading, isMoving;
	public float fadeTimeTotal, moveTimeTotal;
	public String name;
	public Texture texture;
	public float r, g, b, a;
	public float targetFade;

	// other properties should be given after constructing
	public ReplayIndicator(Texture texture, float r, float g, float b, float a) {
		this.texture = texture;
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	// updates indicator fading/movement
	public void update() {
		// if fully shown but target is hidden
		if (targetFade == 0 && fade == 1)
			// start fading at fast rate
			startFade(true);

		// if fully hidden but target is shown
		if (targetFade == 1 && fade == 0)
			// quickly fade back in
			startFade(true);

		// if fading, carry out fade
		if (isFading) {
			// if fading out
			if (fade > targetFade) {
				// Fading from 0 to 1 takes fadeTimeTotal seconds. Overshoot is clamped to
				// targetFade, which ends the fade.
				fade -= ScreenController.frameTime / fadeTimeTotal;
				if (fade < targetFade) {
					isFading = false;
					fade = targetFade;
				}
			} else {
				fade += ScreenController.frameTime / fadeTimeTotal;
				if (fade > targetFade) {
					isFading = false;
					fade = targetFade;
				}
			}
		} else
			fade = targetFade;

		// if moving, carry out movement
		if (isMoving) {
			// advance movement, stopping when finished
			move += ScreenController.frameTime / moveTimeTotal;
			// On completion, move resets to 0 and x settles on tox.
			if (move > 1) {
				isMoving = false;
				move = 0;
			}
		}

		// calculate position of indicator using move variable
		if (isMoving)
			this.x = move * tox + (1 - move) * fromx;
		else
			this.x = tox;
	}

	public void startFade(boolean fast) {
		isFading = true;
		if (fast)
			fadeTimeTotal = 1 / 6.0f;
		else
			fadeTimeTotal = 1 / 2.0f;
	}

	public void startInterpolating(boolean fast) {
		startFade(fast);
	}

	public void reset() {
		fade = 0;
		targetFade = 0;
		move = 0;
		isFading = false;
		isMoving = false;
	}

	public void startMove(boolean fast) {
		// The move starts from wherever the indicator currently is.
		fromx = x;
		move = 0;
		isMoving = true;
		if (fast)
			moveTimeTotal = 1 / 6.0f;
		else
			moveTimeTotal = 1 / 2.0f;
	}
}
