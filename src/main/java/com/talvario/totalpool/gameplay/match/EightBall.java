/*
 * Applies Eight Ball rules on top of Ruleset and the USPool helpers: rack builds the triangle,
 * startFrame arms a break, and endShot turns each finished shot into the PlayState that Match
 * reads next. Groups live in playerColours (0 open, 1 solids, 2 stripes) and isColourAllPotted,
 * which next recomputes after every stroke. That way isTarget, used both for the wrong-ball foul
 * and for what counts as a called pot, moves a player onto the eight once their group is gone. A
 * nominated re-rack or pass reaches endShot with no stroke and restarts the frame through newRack.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/**
 * Eight Ball: solids (colour 1) and stripes (2), called shots after the break. The choices after
 * a break: RERACK re-racks for the player in control to break, PASS (after an illegal break only)
 * re-racks for the offending player to break again; playing a shot accepts the table.
 */
public class EightBall extends Ruleset {

	public EightBall() {
		super(Match.MatchType.EIGHTBALL);
	}

	/** The eight in the middle, a solid and a stripe on the back corners, the rest at random. */
	@Override
	public void rack(BallState state) {
		super.rack(state);
		// The rest array must come out at exactly twelve balls, so solid and stripe must be two
		// distinct balls other than the eight; the base rack call has already cleared pots, motion
		// and spin.
		int solid = 1 + Rand.next(7), stripe = 9 + Rand.next(7);
		int[] rest = new int[12], slots = new int[15];
		for (int ball = 1, j = 0; ball < 16; ball++)
			if (ball != 8 && ball != solid && ball != stripe) rest[j++] = ball;
		USPool.shuffle(rest);
		boolean isSolidFirst = Rand.next(2) == 0;
		// Rows of 1 to 5 number the places 0, 1-2, 3-5, 6-9, 10-14, so place 4 is the middle of
		// the third row and places 10 and 14 are the two ends of the back row; the coin flip picks
		// which end the solid takes.
		for (int slot = 0, j = 0; slot < 15; slot++)
			slots[slot] = slot == 4 ? 8 : slot == 10 ? (isSolidFirst ? solid : stripe) : slot == 14 ? (isSolidFirst ? stripe : solid) : rest[j++];
		USPool.rack(state, new int[] {1, 2, 3, 4, 5}, slots);
	}

	@Override
	public void startFrame(PlayState play) {
		super.startFrame(play);
		// Clearing usChoices drops a RERACK or PASS offer left over from the previous rack.
		play.usChoices = 0;
		play.isRunFromBreak = true;
	}

	@Override
	public boolean isCalling(PlayState play) {
		return !play.isBreak;
	}

	@Override
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		// On the break any object ball may be struck first.
		return ball > 0 && (play.isBreak || isTarget(play, ball));
	}

	static int group(int ball) {
		// Balls 1-7 give 1 and 9-15 give 2, matching the codes in playerColours; the eight and the
		// cue ball give 0.
		return ball < 8 ? 1 : ball > 8 ? 2 : 0;
	}

	/** The balls the player in control may strike first and call: any but the eight on an open table, else their group, then the eight. */
	static boolean isTarget(PlayState play, int ball) {
		int colour = play.playerColours[play.playerInControl];
		if (ball <= 0) return false;
		if (colour == 0) return ball != 8;
		// Once isColourAllPotted marks the player's group cleared, only the eight is a target;
		// holding stripes with 9 to 15 all down, ball 8 is the sole legal first ball.
		return play.isColourAllPotted[colour] ? ball == 8 : group(ball) == colour;
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		ShotParameters p = shot.initialShotParameters;
		PlayState before = shot.initialPlayState;
		int me = before.playerInControl, other = 1 - me;
		play.usChoices = 0;
		// A choice made after the break arrives here with no stroke: RERACK gives the break to the
		// player who chose it, PASS hands it to the opponent, and nothing else of the shot is
		// judged.
		if (p.isNominatedRerack || p.isNominatedPlayer) {
			newRack(state, play, p.isNominatedRerack ? me : other);
			return;
		}
		play.isBreak = false;
		boolean isCuePotted = state.physicsBalls[0].currentState.isPotted, isEightPotted = USPool.isPotted(8);
		int potted = USPool.objectsPotted();
		ShotState.isFoulCueBallPotted = isCuePotted;
		if (before.isBreak) {
			// The break is illegal when no object ball dropped and USPool.rails counts fewer than
			// four; a scratch on a legal break is only a foul.
			ShotState.isIllegalBreak = potted == 0 && USPool.rails(state) < 4;
			ShotState.isFoul = isCuePotted;
			if (ShotState.isIllegalBreak) {
				play.usChoices = RERACK | PASS;
			} else if (isEightPotted) {
				// An eight pocketed on a legal break is spotted on the foot spot, and the incoming
				// player may ask for a re-rack.
				USPool.spot(state, 8, Table.footSpotX, 1);
				play.usChoices = RERACK;
			}
			// Control passes on a scratch or an empty break, and ball in hand follows a scratch;
			// only a scratch together with the eight restricts it to behind the head string.
			// Potting two with the cue ball staying up keeps the table, while a plain scratch
			// gives the opponent ball in hand anywhere.
			next(state, play, me, isCuePotted || potted == 0 ? other : me, isCuePotted, isCuePotted && isEightPotted);
			return;
		}
		int first = ShotState.firstBallStruck;
		ShotState.isFoulNoContact = first < 0;
		ShotState.isFoulWrongBallFirst = first > 0 && !isTarget(before, first);
		ShotState.isFoulNoRailAfterContact = first > 0 && potted == 0 && !isCuePotted && ShotState.cushionsAfterContact == 0;
		// Applies only when the cue ball began in hand behind the head string and its first object
		// ball also lay behind it, with no far-cushion contact on the way.
		ShotState.isFoulBadPlayFromBehindHeadString = before.isBallInHandBehindLine && first > 0 && isBehindHeadString(first) && !ShotState.cueBallHitFarCushion;
		boolean isFoul = ShotState.isFoul = isCuePotted || ShotState.isFoulNoContact || ShotState.isFoulWrongBallFirst || ShotState.isFoulNoRailAfterContact
				|| ShotState.isFoulBadPlayFromBehindHeadString;
		boolean[] isTarget = new boolean[state.physicsBalls.length];
		for (int ball = 1; ball < isTarget.length; ball++)
			isTarget[ball] = isTarget(before, ball);
		// After a foul nothing counts as called; otherwise USPool.calledPot gets the targets as
		// they stood before the shot.
		int called = isFoul ? 0 : USPool.calledPot(p, isTarget);
		if (isEightPotted) {
			play.isFrameWon = true;
			// Any pocketed eight ends the frame: it wins only as the legal called ball, so a foul
			// or an uncalled eight hands the frame to the opponent.
			play.playerInControl = called == 8 ? me : other;
			if (called == 8 && before.isRunFromBreak) USPool.achieve(3);
			return;
		}
		// The first legal called pot on an open table fixes the groups, and 3 minus a group gives
		// the opponent the other one, 1 becoming 2 and 2 becoming 1.
		if (called > 0 && play.playerColours[me] == 0) {
			play.playerColours[me] = group(called);
			play.playerColours[other] = 3 - group(called);
		}
		// A called pot keeps the table with no ball in hand; a miss passes it, with ball in hand
		// only after a foul.
		next(state, play, me, called > 0 ? me : other, isFoul, false);
	}

	/**
	 * The first ball struck stood behind the head string. The cue ball, in hand behind it, can only
	 * have crossed the string before that contact by coming back off the foot cushion.
	 */
	private static boolean isBehindHeadString(int ball) {
		// False when no starting state was recorded; the position is taken as the shot began, not
		// where the ball stopped.
		return Game.initialBallState != null && Game.initialBallState.physicsBalls[ball].currentState.position.x < Table.headStringX;
	}

	private static void next(BallState state, PlayState play, int me, int player, boolean isBallInHand, boolean isBehindLine) {
		play.playerInControl = player;
		play.isBallInHand = isBallInHand;
		play.isBallInHandBehindLine = isBehindLine;
		// isRunFromBreak stays true only while the breaker has never lost the table.
		play.isRunFromBreak &= player == me;
		USPool.placeCueBall(state);
		// A colour counts as cleared when every ball of its group is potted; the eight and the cue
		// ball fall in group 0 and never affect either colour.
		for (int colour = 1; colour < 3; colour++) {
			play.isColourAllPotted[colour] = true;
			for (int ball = 1; ball < state.physicsBalls.length; ball++)
				play.isColourAllPotted[colour] &= group(ball) != colour || state.physicsBalls[ball].currentState.isPotted;
		}
	}

	private void newRack(BallState state, PlayState play, int breaker) {
		rack(state);
		// Colours and cleared flags are reset here because startFrame only rearms the break;
		// setting Match.breaker makes later break rotation start from the new breaker.
		play.playerColours[0] = play.playerColours[1] = 0;
		play.isColourAllPotted[1] = play.isColourAllPotted[2] = false;
		play.playerInControl = Match.breaker = breaker;
		startFrame(play);
	}
}
