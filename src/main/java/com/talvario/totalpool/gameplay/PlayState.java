package com.talvario.totalpool.gameplay;

/**
 * Where a game stands between shots: whose turn it is, the scores and what the rules allow next.
 * Colours are 0 (none yet), 1 and 2 (the two groups).
 */
public class PlayState implements Cloneable {

	public int playerInControl, shotsRemaining;
	public boolean isPassed, isFailNoShots, isFailPottedCueBall;
	public int[] playerColours = new int[2];
	public boolean[] isColourAllPotted = new boolean[3];
	public boolean isNominateColour, isFrameWon, isTwoShots, isLag, isBreak, isPushOut;
	public boolean isTotalSnookered, isFreeBall, isFoulSnookered;
	public int[] playerScores = new int[2], playerCurrentRun = new int[2], playerConsecutiveFouls = new int[2];
	/** Indices into Balls.balls; 0 or less when there is none. */
	public int lowestRemainingBall, secondLowestRemainingBall;
	/** The cue ball may be placed before the shot: anywhere, or behind the head string or baulk line. */
	public boolean isBallInHand, isBallInHandBehindLine;

	public PlayState copy() {
		try {
			PlayState copy = (PlayState) clone();
			copy.playerColours = playerColours.clone();
			copy.isColourAllPotted = isColourAllPotted.clone();
			copy.playerScores = playerScores.clone();
			copy.playerCurrentRun = playerCurrentRun.clone();
			copy.playerConsecutiveFouls = playerConsecutiveFouls.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
