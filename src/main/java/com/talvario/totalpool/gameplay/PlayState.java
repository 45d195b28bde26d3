/*
 * Holds the rule state of a frame between shots, read and changed by the rulesets and the computer
 * player. copy gives an independent duplicate, so a trial shot can be judged on a copy while the
 * live state stays untouched. The per-player arrays are indexed by playerInControl's values 0 and
 * 1, and isColourAllPotted is indexed by colour.
 */
package com.talvario.totalpool.gameplay;

/**
 * Where a game stands between shots: whose turn it is, the scores and what the rules allow next.
 * Colours are 0 (none yet), 1 and 2 (the two groups).
 */
public class PlayState implements Cloneable {

	/**
	 * playerInControl is 0 or 1 and indexes every per-player array; shotsRemaining counts down the
	 * shots a challenge level allows.
	 */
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
	/** Choices (Ruleset flags) the rules open for the next shot only: re-racks, passing back. */
	public int usChoices;
	/** The breaker has kept the table since the break (the wins from the break). */
	public boolean isRunFromBreak;
	/** UK games: after a foul the incoming player may take the cue ball in hand in baulk (REPLACE_CUE_BALL) before the shot. */
	public boolean isCueBallReplaceable;
	/** One Pocket: each player's foot pocket (2 or 3), the balls each owes, and the balls (bits by index) to spot at the inning's end. */
	public int[] playerPockets = new int[2], playerOwedBalls = new int[2];
	public int ballsToSpot;

	public PlayState copy() {
		try {
			// Object.clone copies fields shallowly, so each array is cloned below; without that
			// the copy and the original would share scores, groups and pockets.
			PlayState copy = (PlayState) clone();
			copy.playerColours = playerColours.clone();
			copy.isColourAllPotted = isColourAllPotted.clone();
			copy.playerScores = playerScores.clone();
			copy.playerCurrentRun = playerCurrentRun.clone();
			copy.playerConsecutiveFouls = playerConsecutiveFouls.clone();
			copy.playerPockets = playerPockets.clone();
			copy.playerOwedBalls = playerOwedBalls.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// This cannot happen while the class implements Cloneable; it is wrapped as unchecked
			// so callers need no try.
			throw new RuntimeException(e);
		}
	}
}
