/*
 * Keeps Straight Pool's score over one long frame. endShot runs PointsRules.strokeFouls and then
 * takes one of four paths: an illegal opening break, a foul, a legal called pot or a miss. Unless
 * the frame has ended or been re-racked, rerackFourteen then brings back fourteen balls when one
 * or none is left. Scores, runs and consecutive fouls are kept per player in PlayState, and
 * Match.pointsToWin sets the target.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Vector3;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/**
 * Straight Pool (14.1 continuous): a point a ball on a legal called shot, the fourteen re-racked
 * around the fifteenth, fouls taken off the score, first to Match.pointsToWin.
 */
public class StraightPool extends Ruleset {

	public static final int RUN_ACHIEVEMENT = 6, RUN_FOR_ACHIEVEMENT = 25;

	public StraightPool() {
		super(Match.MatchType.STRAIGHTPOOL);
	}

	@Override
	public void rack(BallState state) {
		super.rack(state);
		PointsRules.rack(state, PointsRules.objectBalls(state, true), 0);
	}

	@Override
	public boolean isCalling(PlayState play) {
		return !play.isLag;
	}

	@Override
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		return PointsRules.isLegalFirstBall(play, state, ball);
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		int player = play.playerInControl;
		boolean isBreak = shot.initialPlayState.isBreak;
		// Ball in hand is cleared first; endInning or cueBallInHand sets it again when earned.
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = false;
		play.usChoices = 0;
		if (shot.initialShotParameters.isNominatedRerack) {
			// RERACK after an illegal break makes the player who broke, the opponent of the one
			// now in control, break again from a full rack.
			openingBreak(state, play, 1 - player);
			return;
		}
		boolean isFoul = PointsRules.strokeFouls(shot, isBreak);
		boolean isCalledPotted = calledBall(shot.initialShotParameters) > 0;
		// An opening break fails unless it pots a called ball or drives the cue ball and two
		// object balls to a rail; that verdict replaces every other foul and costs two points.
		if (isBreak && !isCalledPotted && !isBreakDriven()) {
			ShotState.isFoulCueBallPotted = ShotState.isFoulNoContact = ShotState.isFoulBadBreak = ShotState.isFoulBadPlayFromBehindHeadString = false;
			ShotState.isFoul = ShotState.isIllegalBreak = true;
			play.playerScores[player] -= 2;
			play.usChoices = RERACK;
			endInning(state, play, ShotState.pocketOfBall[0] >= 0);
		} else if (isFoul) {
			play.playerScores[player]--;
			// The third foul in a row costs fifteen more, sixteen in all for that stroke, and the
			// same player breaks a full rack under the opening-break rules.
			if (++play.playerConsecutiveFouls[player] == 3) {
				play.playerScores[player] -= 15;
				play.playerConsecutiveFouls[player] = play.playerCurrentRun[player] = 0;
				openingBreak(state, play, player);
				return;
			}
			// Ball in hand behind the head string follows only a scratch or bad play from behind
			// the line.
			endInning(state, play, ShotState.isFoulCueBallPotted || ShotState.isFoulBadPlayFromBehindHeadString);
		} else if (isCalledPotted) {
			play.playerConsecutiveFouls[player] = 0;
			// Every object ball down on a legal called shot scores, not only the called one, and
			// stays off the table. A run of 23 with two balls down reaches 25 and earns the
			// achievement, but only with no AI or for player 0, and never in an AI test.
			int run = play.playerCurrentRun[player], points = PointsRules.objectBallsPotted();
			play.playerScores[player] += points;
			play.playerCurrentRun[player] += points;
			if (run < RUN_FOR_ACHIEVEMENT && run + points >= RUN_FOR_ACHIEVEMENT && !ShotState.isAITest && (Game.aiType == 0 || player == 0))
				JsonData.completeAchievement(RUN_ACHIEVEMENT);
			// The frame ends with the scorer still in control, which Match takes as the winner.
			if (play.playerScores[player] >= Match.pointsToWin) {
				play.isFrameWon = true;
				return;
			}
		} else {
			play.playerConsecutiveFouls[player] = 0;
			// A miss ends the inning without ball in hand and clears the consecutive fouls.
			endInning(state, play, false);
		}
		// Reached by every path that does not return, including the illegal break and the ordinary
		// foul.
		rerackFourteen(state, play);
	}

	/** The first ball potted that fits the call (ball and pocket; -1 fits any), or -1. */
	static int calledBall(ShotParameters call) {
		for (int ball : ShotState.ballsPottedOrder)
			if (ball > 0 && (call.calledBall < 0 || ball == call.calledBall) && (call.calledPocket < 0 || ShotState.pocketOfBall[ball] == call.calledPocket))
				return ball;
		return -1;
	}

	/** The cue ball and two object balls to a rail. */
	private static boolean isBreakDriven() {
		int driven = 0;
		for (int i = 1; i < ShotState.isBallHitCushion.length; i++)
			if (ShotState.isBallHitCushion[i]) driven++;
		// The cue ball itself and at least two object balls must touch a cushion.
		return ShotState.isBallHitCushion[0] && driven >= 2;
	}

	/** The balls potted are spotted and the opponent comes in; a scratch or bad play gives ball in hand behind the head string. */
	private static void endInning(BallState state, PlayState play, boolean isBallInHand) {
		// Balls potted in an inning that ends do not score; each goes back on the foot spot, or
		// the nearest free place on the long string.
		for (int ball : ShotState.ballsPottedOrder)
			if (ball > 0) PointsRules.spot(state, ball);
		play.playerCurrentRun[play.playerInControl] = 0;
		play.playerInControl = 1 - play.playerInControl;
		if (isBallInHand) PointsRules.cueBallInHand(state, play, true);
	}

	/** All fifteen re-racked, and the breaker plays under the opening break's requirements. */
	private void openingBreak(BallState state, PlayState play, int breaker) {
		rack(state);
		play.playerInControl = breaker;
		startFrame(play);
	}

	/**
	 * With one ball (or none) left the others are re-racked, the apex empty: a fifteenth ball in
	 * the rack area goes to the head spot (the centre spot if the cue ball is there), and a cue
	 * ball in it is in hand behind the head string.
	 */
	private static void rerackFourteen(BallState state, PlayState play) {
		int[] left = PointsRules.objectBalls(state, true);
		// With two or more balls left, play goes on with no re-rack.
		if (left.length > 1) return;
		if (left.length == 1 && PointsRules.isInRackArea(state.physicsBalls[left[0]].currentState.position)) {
			Vector3 position = state.physicsBalls[left[0]].currentState.position;
			position.set(Table.headStringX, 0, 0);
			// The head spot lies on the head string on the centre line; if it is taken, the ball
			// goes to the centre at x and y zero.
			if (!state.isFree(left[0], position.x, 0)) position.set(0, 0, 0);
		}
		BallState.BallPosition cue = state.physicsBalls[0].currentState;
		if (!cue.isPotted && PointsRules.isInRackArea(cue.position)) {
			cue.isPotted = true;
			// A cue ball in the rack area is lifted and comes back as ball in hand behind the head
			// string.
			PointsRules.cueBallInHand(state, play, true);
		}
		// With one ball left, fourteen go in from place 1, leaving the apex empty; with none left,
		// all fifteen go in from the apex.
		PointsRules.rack(state, PointsRules.objectBalls(state, false), left.length);
	}
}
