/*
 * Judges Nine Ball, and the rotation rules a subclass reaches through the matchType constructor.
 * rack and startFrame set up a break, and endShot turns the shot's events into fouls, an outcome
 * and the next PlayState. outcome is the hook that decides what a legal shot's pots mean, and
 * moneyBall comes from balls(), so overriding balls and rows reshapes the rack. endShot also keeps
 * lowestRemainingBall and secondLowestRemainingBall current for the next player.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/**
 * Nine Ball, and the rotation rules Ten Ball shares: lowest ball first, a push out open on the
 * shot after a break without a foul (then PASS hands the table back), three fouls in a row lose
 * the rack. The money ball is the highest, spotted whenever it drops without winning.
 */
public class NineBall extends Ruleset {

	/**
	 * Shot outcomes as endShot uses them; WRONGFUL opens PASS for the incoming player, just as a
	 * push out does.
	 */
	static final int MISS = 0, CONTINUE = 1, WIN = 2, WRONGFUL = 3;

	public NineBall() {
		this(Match.MatchType.NINEBALL);
	}

	NineBall(Match.MatchType matchType) {
		super(matchType);
	}

	@Override
	public int[] balls() {
		return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	}

	int moneyBall() {
		// The last entry of balls(), which is 9 for the list here.
		return balls().length - 1;
	}

	int[] rows() {
		return new int[] {1, 2, 3, 2, 1};
	}

	/** The one at the apex, the money ball in the middle (slot 4), the rest at random. */
	@Override
	public void rack(BallState state) {
		super.rack(state);
		int money = moneyBall();
		int[] rest = new int[money - 2], slots = new int[money];
		// rest holds the balls from 2 up to one below the money ball (2 to 8 for nine balls),
		// filling the seven places other than the apex and place 4.
		for (int j = 0; j < rest.length; j++)
			rest[j] = j + 2;
		USPool.shuffle(rest);
		for (int slot = 0, j = 0; slot < money; slot++)
			slots[slot] = slot == 0 ? 1 : slot == 4 ? money : rest[j++];
		USPool.rack(state, rows(), slots);
	}

	@Override
	public void startFrame(PlayState play) {
		super.startFrame(play);
		play.isPushOut = false;
		play.usChoices = 0;
		play.isRunFromBreak = true;
		play.lowestRemainingBall = 1;
		play.secondLowestRemainingBall = 2;
	}

	@Override
	public int choices(PlayState play) {
		// PUSH_OUT is offered only while isPushOut is set, which happens after a break without a
		// foul; it combines with a PASS held in usChoices.
		return (play.isPushOut ? PUSH_OUT : 0) | play.usChoices;
	}

	@Override
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		// USPool.lowest with 0 gives the lowest-numbered ball on the table.
		return ball > 0 && ball == USPool.lowest(state, 0);
	}

	/** What the legal shot's pots (neither a foul nor a push out) do: any ball potted keeps the table, the nine wins. */
	int outcome(ShotParameters p, BallState state, boolean isBreak) {
		if (USPool.isPotted(moneyBall())) return WIN;
		return USPool.objectsPotted() > 0 ? CONTINUE : MISS;
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		ShotParameters p = shot.initialShotParameters;
		PlayState before = shot.initialPlayState;
		int me = before.playerInControl, other = 1 - me, money = moneyBall();
		// A push out counts only when it was both nominated and on offer.
		boolean isBreak = before.isBreak, isPushOut = p.isNominatedPushOut && before.isPushOut;
		play.isBreak = play.isPushOut = false;
		play.usChoices = 0;
		play.isBallInHand = play.isBallInHandBehindLine = false;
		// PASS hands the table over without a stroke and ends any run from the break.
		if (p.isNominatedPlayer) {
			play.playerInControl = other;
			play.isRunFromBreak = false;
			return;
		}
		int lowest = 1;
		// Walks up from 1, stopping at the first ball still on the table or one that
		// USPool.isPotted reports, and never past the money ball; the ball it stops on is the one
		// that had to be hit first.
		while (lowest < money && state.physicsBalls[lowest].currentState.isPotted && !USPool.isPotted(lowest))
			lowest++;
		boolean isCuePotted = state.physicsBalls[0].currentState.isPotted;
		int first = ShotState.firstBallStruck, potted = USPool.objectsPotted();
		ShotState.isFoulCueBallPotted = isCuePotted;
		// A break that pockets nothing and sends fewer than four balls to a rail is a foul.
		ShotState.isFoulBadBreak = isBreak && potted == 0 && USPool.rails(state) < 4;
		// A push out needs neither contact with the lowest ball nor a rail, but a scratch on it
		// still fouls.
		if (!isPushOut) {
			ShotState.isFoulNoContact = first < 0;
			ShotState.isFoulWrongBallFirst = first > 0 && first != lowest;
			ShotState.isFoulNoRailAfterContact = !isBreak && first > 0 && potted == 0 && !isCuePotted && ShotState.cushionsAfterContact == 0;
		}
		boolean isFoul = ShotState.isFoul = isCuePotted || ShotState.isFoulBadBreak || ShotState.isFoulNoContact || ShotState.isFoulWrongBallFirst
				|| ShotState.isFoulNoRailAfterContact;
		int outcome = isFoul || isPushOut ? MISS : outcome(p, state, isBreak);
		if (outcome == WIN) {
			play.isFrameWon = true;
			play.playerInControl = me;
			if (before.isRunFromBreak) {
				USPool.achieve(4);
				// A further achievement when lowest reports no ball left on the table.
				if (USPool.lowest(state, 0) == 0) USPool.achieve(5);
			}
			return;
		}
		// A money ball that drops on a foul, a push out or a miss comes back on the foot spot.
		if (USPool.isPotted(money)) USPool.spot(state, money, Table.footSpotX, 1);
		if (isFoul) {
			// The third foul in a row ends the rack in the opponent's favour, without ball in
			// hand; before that, each foul gives the opponent ball in hand.
			play.isFrameWon = ++play.playerConsecutiveFouls[me] >= 3;
			play.playerInControl = other;
			play.isBallInHand = !play.isFrameWon;
			USPool.placeCueBall(state);
		} else {
			play.playerConsecutiveFouls[me] = 0;
			play.playerInControl = outcome == CONTINUE ? me : other;
			// A push out is offered only on the shot right after the break.
			play.isPushOut = isBreak;
			if (isPushOut || outcome == WRONGFUL) play.usChoices = PASS;
		}
		// The run from the break survives only while the same player keeps the table without a
		// push out.
		play.isRunFromBreak &= play.playerInControl == me && !isPushOut;
		play.lowestRemainingBall = USPool.lowest(state, 0);
		play.secondLowestRemainingBall = USPool.lowest(state, play.lowestRemainingBall);
	}
}
