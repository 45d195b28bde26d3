package com.talvario.totalpool.gameplay;

/**
 * The replay of the last shot.
 */
public class Replay {

	public static boolean isReplay;

	/** Leaves the replay. */
	public static void back() {
		isReplay = false;
	}
}
