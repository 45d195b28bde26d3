/*
 * Static helpers that StraightPool and OnePocket share to place balls and judge strokes. All
 * placing uses table coordinates from Table (foot spot, head string, half-length), and gap spaces
 * balls just over a diameter apart so that neighbours start separated. strokeFouls both sets
 * ShotState's foul flags and returns the verdict, so a ruleset must call it before reading those
 * flags.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.maths.Vector3;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

/** What Straight Pool and One Pocket share: the fifteen-ball rack, spotting balls and the standard fouls of a stroke. */
final class PointsRules {

	private PointsRules() {
	}

	private static double gap() {
		// The factor leaves a sliver between neighbouring balls.
		return 2 * Table.ballRadius * 1.0001;
	}

	/** The rack's fifteen places: the apex (0) on the foot spot, the rows toward the foot cushion. */
	static double[][] rackSpots() {
		double d = gap();
		double[][] spots = new double[15][];
		// Rows lie sqrt(3)/2 gaps apart along x, and each row is centred on the long string, so
		// row 2 gives y of minus one gap, zero and one gap; places are numbered row by row as 0,
		// 1-2, 3-5, 6-9, 10-14.
		for (int row = 0, n = 0; row < 5; row++)
			for (int k = 0; k <= row; k++)
				spots[n++] = new double[] {Table.footSpotX + row * d * Math.sqrt(3) / 2, (k - row / 2.0) * d};
		return spots;
	}

	/** Racks the balls (indices) in no set order from place first on: 1 leaves the apex empty. */
	static void rack(BallState state, int[] balls, int first) {
		// A Fisher-Yates shuffle of the caller's array in place; with no Rand.random the balls
		// keep their given order. first plus the number of balls must not exceed fifteen.
		for (int i = balls.length - 1; i > 0 && Rand.random != null; i--) {
			int j = Rand.next(i + 1), ball = balls[i];
			balls[i] = balls[j];
			balls[j] = ball;
		}
		double[][] spots = rackSpots();
		for (int i = 0; i < balls.length; i++) {
			state.physicsBalls[balls[i]].currentState.position.set(spots[first + i][0], spots[first + i][1], 0);
			state.physicsBalls[balls[i]].currentState.isPotted = false;
		}
	}

	/** The object balls on the table, or off it. */
	static int[] objectBalls(BallState state, boolean isOnTable) {
		int count = 0;
		int[] balls = new int[state.physicsBalls.length];
		// A ball matches when its potted flag differs from isOnTable; index 0, the cue ball, is
		// always skipped.
		for (int i = 1; i < balls.length; i++)
			if (state.physicsBalls[i].currentState.isPotted != isOnTable) balls[count++] = i;
		return java.util.Arrays.copyOf(balls, count);
	}

	/** Whether a ball there lies on the triangle's outline or inside it. */
	static boolean isInRackArea(Vector3 position) {
		// Any ball within a diameter of a place's centre counts, including one touching the outer
		// places.
		for (double[] spot : rackSpots())
			if (Math.hypot(position.x - spot[0], position.y - spot[1]) < 2 * Table.ballRadius) return true;
		return false;
	}

	/** On the foot spot, or the nearest free place behind it on the long string; from the foot cushion, in front of it. */
	static void spot(BallState state, int ball) {
		double x = Table.footSpotX, step = gap();
		while (!state.isFree(ball, x, 0)) {
			x += step;
			// Past the foot cushion the search turns round and walks from one gap in front of the
			// foot spot toward the head.
			if (x > Table.halfLength - Table.ballRadius) {
				step = -step;
				x = Table.footSpotX + step;
			}
		}
		state.physicsBalls[ball].currentState.position.set(x, 0, 0);
		state.physicsBalls[ball].currentState.isPotted = false;
	}

	/** Ball in hand for the incoming player; a potted cue ball (or one beyond the line) goes back behind the head string. */
	static void cueBallInHand(BallState state, PlayState play, boolean isBehindLine) {
		play.isBallInHand = true;
		play.isBallInHandBehindLine = isBehindLine;
		BallState.BallPosition cue = state.physicsBalls[0].currentState;
		// Nothing moves when the cue ball is on the table and either it may go anywhere or it
		// already lies at or behind the head string.
		if (!cue.isPotted && (!isBehindLine || cue.position.x <= Table.headStringX)) return;
		double x = (Table.headStringX - Table.halfLength) / 2, y = 0;
		// Searches outward from the middle of the head area: i of 1, 2, 3, 4 gives y of +1, -1,
		// +2, -2 gaps, since Java's division truncates -3/2 to -1.
		for (int i = 1; !state.isFree(0, x, y); i++)
			y = (i % 2 * 2 - 1) * (i + 1) / 2 * gap();
		cue.position.set(x, y, 0);
		cue.isPotted = false;
	}

	static int objectBallsPotted() {
		int count = 0;
		for (int ball : ShotState.ballsPottedOrder)
			if (ball > 0) count++;
		return count;
	}

	/** With the cue ball in hand behind the head string, a ball behind it may not be struck first. */
	static boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		// The head area is the side of the head string with smaller x.
		return ball > 0 && !(play.isBallInHandBehindLine && state.physicsBalls[ball].currentState.position.x < Table.headStringX);
	}

	/**
	 * Sets the stroke's standard fouls: cue ball scratch, no contact, no rail after contact (on a
	 * break, a bad break), and bad play from behind the head string, judged on where the first
	 * ball struck lay as the shot began (Game.initialBallState). True on any.
	 */
	static boolean strokeFouls(Shot shot, boolean isBreak) {
		int first = ShotState.firstBallStruck;
		// No rail means an object ball was struck, nothing dropped and no cushion was touched
		// after contact.
		boolean isNoRail = first > 0 && objectBallsPotted() == 0 && ShotState.cushionsAfterContact == 0;
		BallState start = Game.initialBallState;
		ShotState.isFoulCueBallPotted = ShotState.pocketOfBall[0] >= 0;
		ShotState.isFoulNoContact = first <= 0;
		ShotState.isFoulNoRailAfterContact = isNoRail && !isBreak;
		ShotState.isFoulBadBreak = isNoRail && isBreak;
		// Judged on starting positions, so a ball that crossed the string during the shot is still
		// taken from where it lay.
		ShotState.isFoulBadPlayFromBehindHeadString = first > 0 && shot.initialPlayState.isBallInHandBehindLine && start != null
				&& first < start.physicsBalls.length && !isLegalFirstBall(shot.initialPlayState, start, first);
		// isNoRail covers both the rail foul and the bad break.
		return ShotState.isFoul = ShotState.isFoulCueBallPotted || ShotState.isFoulNoContact || isNoRail || ShotState.isFoulBadPlayFromBehindHeadString;
	}
}
