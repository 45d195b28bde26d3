/*
 * Provides static helpers that the US games share: racking rows from the foot spot, shuffling,
 * spotting a ball on the long string, and reading this shot's pots, rails and call. The readers
 * use ShotState's static fields, so they reflect the shot last recorded there. rack and spot write
 * positions straight into the given BallState.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/** What Eight Ball, Nine Ball and Ten Ball share: racks, spotting, calls and the shot's events counted. */
final class USPool {

	private USPool() {
	}

	/** Racks the balls (indices, in slot order) in rows of the given sizes, the apex on the foot spot and the rows toward the foot. */
	static void rack(BallState state, int[] rows, int[] slots) {
		double d = 2 * Table.ballRadius * 1.0001;
		for (int row = 0, slot = 0; row < rows.length; row++)
			for (int k = 0; k < rows[row]; k++, slot++)
				state.physicsBalls[slots[slot]].currentState.position.set(Table.footSpotX + row * d * Math.sqrt(3) / 2, (k - (rows[row] - 1) / 2.0) * d, 0);
	}

	static void shuffle(int[] balls) {
		// A Fisher–Yates shuffle: from the end down, each position swaps with one picked by
		// Rand.next(i + 1).
		for (int i = balls.length - 1; i > 0; i--) {
			int j = Rand.next(i + 1), ball = balls[i];
			balls[i] = balls[j];
			balls[j] = ball;
		}
	}

	/** Puts a ball on the long string at x, or the nearest free point along it: first in direction (+1 toward the foot), then the other way. */
	static void spot(BallState state, int ball, double x, int direction) {
		// Searches in steps of an eighth of a radius within the playing length. The second pass
		// starts one step beyond x in the other direction, so x is not tested twice. If no free
		// point is found, the ball stays where it was.
		double r = Table.ballRadius, step = r / 8, min = -Table.halfLength + r, max = Table.halfLength - r;
		for (int pass = 0; pass < 2; pass++, direction = -direction)
			for (double sx = x + pass * direction * step; sx >= min && sx <= max; sx += direction * step)
				if (state.isFree(ball, sx, 0)) {
					state.physicsBalls[ball].currentState.position.set(sx, 0, 0);
					state.physicsBalls[ball].currentState.isPotted = false;
					return;
				}
	}

	/** A potted cue ball back on the table for the ball in hand, in the head's half. */
	static void placeCueBall(BallState state) {
		// Acts only on a potted cue ball. It starts midway between the baulk cushion and the head
		// string and searches first toward the head cushion.
		if (state.physicsBalls[0].currentState.isPotted) spot(state, 0, (Table.headStringX - Table.halfLength) / 2, -1);
	}

	static boolean isPotted(int ball) {
		return ShotState.pocketOfBall[ball] >= 0;
	}

	static int objectsPotted() {
		int count = 0;
		for (int ball : ShotState.ballsPottedOrder)
			if (ball > 0) count++;
		return count;
	}

	/** The object balls driven to a cushion. */
	static int rails(BallState state) {
		int count = 0;
		for (int i = 1; i < state.physicsBalls.length; i++)
			if (ShotState.isBallHitCushion[i]) count++;
		return count;
	}

	/** The lowest ball above the given one still on the table at the end of the shot, or 0. */
	static int lowest(BallState state, int above) {
		// Passing 0 gives the lowest ball left on the table.
		for (int i = above + 1; i < state.physicsBalls.length; i++)
			if (!state.physicsBalls[i].currentState.isPotted) return i;
		return 0;
	}

	/**
	 * The called ball if it dropped in the called pocket, else 0. Without a call the first target
	 * ball potted (in the called pocket, if one was called) counts as called where it dropped; a
	 * called ball that is not a target counts for nothing.
	 */
	static int calledPot(ShotParameters p, boolean[] isTarget) {
		int ball = p.calledBall, pocket = p.calledPocket;
		// With no called ball, the first target potted is taken as the call, restricted to the
		// called pocket when one is set.
		if (ball <= 0)
			for (int b : ShotState.ballsPottedOrder)
				if (b > 0 && isTarget[b] && (pocket < 0 || ShotState.pocketOfBall[b] == pocket)) {
					ball = b;
					break;
				}
		// The call then still has to be a target and potted in this shot.
		if (ball <= 0 || !isTarget[ball] || !isPotted(ball)) return 0;
		// For example, ball 5 called for pocket 3 but dropped in pocket 2 gives 0.
		return pocket < 0 || ShotState.pocketOfBall[ball] == pocket ? ball : 0;
	}

	static void achieve(int index) {
		if (!ShotState.isAITest) JsonData.completeAchievement(index);
	}
}
