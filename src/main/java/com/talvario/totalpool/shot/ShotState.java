/*
 * Keeps the record of one shot in static fields, so only one record exists at a time. reset must
 * run before each shot to clear what the last one left.
 */
package com.talvario.totalpool.shot;

import java.util.Arrays;

/**
 * What has happened so far in the shot being played, and the fouls it has made. MovingBalls
 * records the events; the ruleset sets the fouls once the balls stop.
 */
public class ShotState {

	public static boolean isStarted, isEnded, isAITest;
	/**
	 * ballsPotted counts the filled leading slots of ballsPottedOrder; that array and the other
	 * per-ball arrays hold 16 entries, so ball indices run from 0 to 15.
	 */
	public static int ballsPotted;
	/** Indices into Balls.balls in the order they dropped; -1 marks an empty slot. */
	public static int[] ballsPottedOrder = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	/** The pocket each ball dropped in, by ball index, or -1. */
	public static int[] pocketOfBall = new int[16];
	/** The first object ball the cue ball touched, or -1. */
	public static int firstBallStruck;
	public static boolean cueBallHitFarCushion;
	/** Cushions touched by any ball after the cue ball's first contact. */
	public static int cushionsAfterContact;
	/** By ball index (the cue ball too): the balls that touched a cushion during the shot. */
	public static boolean[] isBallHitCushion = new boolean[16];
	public static boolean isFoul, isIllegalBreak, isFoulWrongBallPotted, isFoulCueBallPotted, isFoulWrongBallFirst, isFoulBadBreak;
	public static boolean isFoulNoContact, isFoulNoRailAfterContact, isFoulBadPlayFromBehindHeadString;
	/** By ball index: the balls whose potting was a foul. */
	public static boolean[] isBallPottedFoul = new boolean[16];

	/**
	 * Sets every slot array back to -1 and every flag and counter to false or zero; isAITest is
	 * the one field left as it was, so whoever sets it must clear it.
	 */
	public static void reset() {
		isStarted = isEnded = false;
		ballsPotted = 0;
		Arrays.fill(ballsPottedOrder, -1);
		Arrays.fill(pocketOfBall, -1);
		firstBallStruck = -1;
		cueBallHitFarCushion = false;
		cushionsAfterContact = 0;
		Arrays.fill(isBallHitCushion, false);
		isFoul = isIllegalBreak = isFoulWrongBallPotted = isFoulCueBallPotted = isFoulWrongBallFirst = isFoulBadBreak = false;
		isFoulNoContact = isFoulNoRailAfterContact = isFoulBadPlayFromBehindHeadString = false;
		Arrays.fill(isBallPottedFoul, false);
	}
}
