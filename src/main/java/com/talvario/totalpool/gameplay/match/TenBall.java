/*
 * Applies Ten Ball's rules on top of NineBall: ten object balls racked in rows of 1 to 4, and
 * shots after the break judged by a call. outcome() reads the shot's pots through USPool, counts
 * every object ball as a target, and returns one of the WIN, CONTINUE, WRONGFUL or MISS codes.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.shot.ShotParameters;

/**
 * Ten Ball: Nine Ball's rotation with called shots after the break. Only the called ten wins; a
 * missed call that pots a ball gives the incoming player PASS to hand the table back.
 */
public class TenBall extends NineBall {

	public TenBall() {
		super(Match.MatchType.TENBALL);
	}

	@Override
	public int[] balls() {
		return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	}

	@Override
	int[] rows() {
		return new int[] {1, 2, 3, 4};
	}

	@Override
	public boolean isCalling(PlayState play) {
		return !play.isBreak;
	}

	@Override
	int outcome(ShotParameters p, BallState state, boolean isBreak) {
		int potted = USPool.objectsPotted();
		// On the break no call is needed: any object ball potted keeps the breaker at the table.
		if (isBreak) return potted > 0 ? CONTINUE : MISS;
		boolean[] isTarget = new boolean[state.physicsBalls.length];
		for (int ball = 1; ball < isTarget.length; ball++)
			isTarget[ball] = true;
		int called = USPool.calledPot(p, isTarget);
		// A called pot of any ball continues the visit, and only a called pot of moneyBall() wins.
		if (called > 0) return called == moneyBall() ? WIN : CONTINUE;
		return potted > 0 ? WRONGFUL : MISS;
	}
}
