package com.talvario.totalpool.shot;

/**
 * What has happened so far in the shot being played, and the fouls it has made.
 */
public class ShotState {

	public static boolean isStarted, isEnded, isAITest;
	public static int ballsPotted;
	/** Indices into Balls.balls in the order they dropped; -1 marks an empty slot. */
	public static int[] ballsPottedOrder = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	public static int firstBallStruck;
	public static boolean cueBallHitFarCushion;
	public static boolean isFoul, isIllegalBreak, isFoulWrongBallPotted, isFoulCueBallPotted, isFoulWrongBallFirst, isFoulBadBreak;
	public static boolean isFoulNoContact, isFoulNoRailAfterContact, isFoulBadPlayFromBehindHeadString;
	/** By ball index: the balls whose potting was a foul. */
	public static boolean[] isBallPottedFoul = new boolean[16];
}
