package com.talvario.totalpool.gameplay.challenge;

public class Challenge {

	/** Indices from 0; the shot bar shows them from 1. */
	public static int currentWorld, currentLevel;
	public static boolean isChallengeOver;
	public static int currentShotIndex;
}
