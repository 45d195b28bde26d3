/*
 * Plain mutable holder with no logic of its own; calledBall and calledPocket start at -1, and
 * every other field starts at zero or false.
 */
package com.talvario.totalpool.shot;

/**
 * The player's choices that go with a shot, and the cue's stroke.
 */
public class ShotParameters {

	public int colourNominated;
	public boolean isNominatedPlayer, isNominatedPushOut, isNominatedRerack, isNominatedReplaceCueBall;
	/** Radians from +x, m/s, tip offsets -1 to 1, radians. */
	public double angle, speed, side, top, elevation;
	/** The ball (index) and pocket called, or -1: then the rules pick them from what the shot did. */
	public int calledBall = -1, calledPocket = -1;
}
