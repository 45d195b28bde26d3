package com.talvario.totalpool.controls;

/**
 * Setting spin and cue elevation on the enlarged cue ball.
 */
public class AdjustSpin {

	public static void resize() {
	}
}
