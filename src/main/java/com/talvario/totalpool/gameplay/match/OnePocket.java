/*
 * Scores One Pocket shot by shot on top of PointsRules, which supplies the rack and the stroke
 * fouls. endShot credits each pocketed ball by the pocket it fell in, takes a point or records a
 * debt on a foul, and settles who plays next. Pockets are set in startFrame and confirmed on the
 * break from the call. ballsToSpot carries balls that must return to the table across shots until
 * the inning ends.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

/**
 * One Pocket: each player owns a foot corner pocket (the breaker calls one, 2 or 3), balls in it
 * score, fouls cost a ball (owed when there is none to give back), first to eight wins the rack.
 */
public class OnePocket extends Ruleset {

	public static final int POINTS_TO_WIN = 8;

	public OnePocket() {
		super(Match.MatchType.ONEPOCKET);
	}

	@Override
	public void rack(BallState state) {
		super.rack(state);
		PointsRules.rack(state, PointsRules.objectBalls(state, true), 0);
	}

	@Override
	public void startFrame(PlayState play) {
		super.startFrame(play);
		// Pockets 2 and 3 are the two foot corners; the breaker holds 2 until their call on the
		// break says otherwise.
		setPockets(play, 2);
	}

	/** The breaker calls a foot pocket as their own. */
	@Override
	public boolean isCalling(PlayState play) {
		return play.isBreak;
	}

	@Override
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		return PointsRules.isLegalFirstBall(play, state, ball);
	}

	private static void setPockets(PlayState play, int breakersPocket) {
		play.playerPockets[play.playerInControl] = breakersPocket;
		// Five minus a pocket swaps 2 and 3, so the players always own different corners.
		play.playerPockets[1 - play.playerInControl] = 5 - breakersPocket;
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		int player = play.playerInControl, opponent = 1 - player;
		if (shot.initialPlayState.isBreak) setPockets(play, shot.initialShotParameters.calledPocket == 3 ? 3 : 2);
		boolean isFoul = PointsRules.strokeFouls(shot, shot.initialPlayState.isBreak), isScratch = ShotState.isFoulCueBallPotted, isScored = false;
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = false;
		for (int ball : ShotState.ballsPottedOrder) {
			if (ball <= 0) continue;
			int pocket = ShotState.pocketOfBall[ball];
			// A ball in the shooter's pocket scores unless the shot fouled, and one in the
			// opponent's pocket scores for them unless the shooter scratched; a ball that fails
			// either test is spotted at once. Balls in other pockets wait in ballsToSpot.
			if (pocket == play.playerPockets[player] && !isFoul) {
				credit(play, player, ball);
				isScored = true;
			} else if (pocket == play.playerPockets[opponent] && !isScratch) {
				credit(play, opponent, ball);
			} else if (pocket == play.playerPockets[player] || pocket == play.playerPockets[opponent]) {
				PointsRules.spot(state, ball);
			} else {
				play.ballsToSpot |= 1 << ball;
			}
		}
		// A foul costs one point, and an off-table ball not already waiting is spotted; with no
		// points to give, a ball is owed instead.
		if (isFoul && play.playerScores[player] > 0) {
			play.playerScores[player]--;
			for (int ball : PointsRules.objectBalls(state, false))
				if ((play.ballsToSpot & 1 << ball) == 0) {
					PointsRules.spot(state, ball);
					break;
				}
		} else if (isFoul) {
			play.playerOwedBalls[player]++;
		}
		for (int p = 0; p < 2; p++)
			if (play.playerScores[p] >= POINTS_TO_WIN) {
				play.isFrameWon = true;
				play.playerInControl = p;
				return;
			}
		// A scoring shot keeps the inning going with waiting balls still held back, unless the
		// table is now empty.
		if (isScored && PointsRules.objectBalls(state, true).length > 0) return;
		for (int ball = 1; ball < state.physicsBalls.length; ball++)
			if ((play.ballsToSpot & 1 << ball) != 0) PointsRules.spot(state, ball);
		play.ballsToSpot = 0;
		if (isScored) return;
		play.playerInControl = opponent;
		// A scratch gives the incoming player ball in hand behind the head string.
		if (isScratch) PointsRules.cueBallInHand(state, play, true);
	}

	/** A ball counts for the player, or first repays one they owe: that one is spotted at the inning's end. */
	private static void credit(PlayState play, int player, int ball) {
		// A player owing one ball has the next ball credited to them clear the debt and join
		// ballsToSpot, instead of scoring.
		if (play.playerOwedBalls[player] > 0) {
			play.playerOwedBalls[player]--;
			play.ballsToSpot |= 1 << ball;
		} else {
			play.playerScores[player]++;
		}
	}
}
