package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.maths.Vector3;

public class Match {

	/** In the order of the Match menu. */
	public static enum MatchType {WORLDRULES, BLACKBALL, EIGHTBALL, NINEBALL, TENBALL, STRAIGHTPOOL, ONEPOCKET}

	public static Ruleset currentRuleset = new Ruleset();
	/** Frames or racks won, by player. */
	public static int[] playerScores = new int[2];
	public static boolean isMatchWon;
	/** Where the lag's cue ball is measured against; zero when there is none. */
	public static Vector3 lagPosition = new Vector3();
}
