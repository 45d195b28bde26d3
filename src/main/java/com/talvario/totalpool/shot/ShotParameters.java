package com.talvario.totalpool.shot;

/**
 * The player's choices that go with a shot.
 */
public class ShotParameters {

	public int colourNominated;
	public boolean isNominatedPlayer, isNominatedPushOut, isNominatedRerack, isNominatedReplaceCueBall;
}
