package com.talvario.totalpool.gameplay.match;

/**
 * The computer opponent.
 */
public class AI {

	public static boolean isCalculatingAIShot;

	/** A frame of the computer's turn. */
	public static void update() {
	}
}
