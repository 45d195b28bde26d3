/*
 * Plain data filled from the level files: a world gives a table colour, a table type and its
 * levels, and each level gives a shot allowance and placements for the cue ball, the object balls
 * and the stars.
 */
package com.talvario.totalpool.gameplay.challenge;

/**
 * One challenge world as assets/levelData gives it. Positions are fractions of the playing area,
 * so that they fit any table: x from the left cushion (0) to the right (1), y from the bottom
 * cushion (0) to the top (1).
 */
public class ChallengeWorldData {

	/** A ball or star: the ball number (a star takes that ball's colour) and where it stands. */
	public static class Placement {
		public int n;
		public float x, y;
	}

	public static class Level {
		public int shots;
		public Placement cue;
		public Placement[] balls, stars;
	}

	/** Index into Table.colours. */
	public int tc;
	/** 0 a UK table and balls, else US. */
	public int tt;
	public Level[] levels;
}
