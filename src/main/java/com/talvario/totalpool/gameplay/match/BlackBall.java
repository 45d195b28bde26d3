/*
 * endShot judges a finished shot from ShotState's events and from pots(), whose slots 1 and 2
 * count each group's pots and whose slot 3 counts the black, then writes the outcome into play. A
 * replace-cue-ball choice and the break are settled first and return early. Otherwise fouls are
 * set, a potted black ends the frame, an open table may be assigned, and next hands the turn on.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

/**
 * Black Ball: a break that pots a ball or sends two across the centre string, groups decided by
 * the first legal normal shot that pots from one group only, and a free shot after every foul.
 */
public class BlackBall extends UKRuleset {

	public BlackBall() {
		super(Match.MatchType.BLACKBALL);
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		PlayState before = shot.initialPlayState;
		if (shot.initialShotParameters.isNominatedReplaceCueBall) {
			replaceCueBall(state, play);
			return;
		}
		int player = before.playerInControl, first = ShotState.firstBallStruck;
		int[] pots = pots();
		if (before.isBreak) {
			if (pots[3] > 0) {
				reRack(state, play, player, false);
				return;
			}
			int crossed = 0;
			// Counts object balls left in the head half (x < 0); a break is a foul when nothing is
			// potted and fewer than two balls are there.
			for (int i = 1; i < 16; i++)
				if (!state.physicsBalls[i].currentState.isPotted && state.physicsBalls[i].currentState.position.x < 0) crossed++;
			ShotState.isFoulBadBreak = pots[1] + pots[2] == 0 && crossed < 2;
			ShotState.isFoulCueBallPotted = isPotted(0);
			ShotState.isFoul = ShotState.isFoulBadBreak || ShotState.isFoulCueBallPotted;
			if (!ShotState.isFoul && pots[1] + pots[2] >= 4) achieve(1);
			next(state, play, before, ShotState.isFoul, pots[1] + pots[2] > 0);
			return;
		}
		int group = before.playerColours[player];
		boolean isOnBlack = group > 0 && before.isColourAllPotted[group], isSnookered = before.isTotalSnookered;
		int own = group == 0 ? pots[1] + pots[2] : isOnBlack ? pots[3] : pots[group];
		ShotState.isFoulCueBallPotted = isPotted(0);
		// Through the else-if chain, at most one of no contact, wrong ball first and no cushion is
		// set; being snookered excuses no contact and no cushion, and a free ball skips the
		// first-ball check.
		if (first < 0)
			ShotState.isFoulNoContact = !isSnookered;
		else if (!before.isFreeBall && !targets(before, player)[first])
			ShotState.isFoulWrongBallFirst = true;
		else if (pots[1] + pots[2] + pots[3] == 0 && ShotState.cushionsAfterContact == 0)
			ShotState.isFoulNoRailAfterContact = !isSnookered;
		// Potting the other group is a foul only when groups are set and none of the player's own
		// balls went down.
		for (int i = 1; i < 16; i++)
			if (group > 0 && own == 0 && isPotted(i) && group(i) == 3 - group)
				ShotState.isFoulWrongBallPotted = ShotState.isBallPottedFoul[i] = true;
		boolean isFoul = ShotState.isFoul = ShotState.isFoulCueBallPotted || ShotState.isFoulNoContact || ShotState.isFoulWrongBallFirst
				|| ShotState.isFoulNoRailAfterContact || ShotState.isFoulWrongBallPotted;
		if (pots[3] > 0) {
			// Any pot of the black ends the frame; a win needs no foul, an assigned group and that
			// whole group potted after the shot.
			if (isFoul || group == 0 || !isAllPotted(state, group)) {
				loseOnBlack(state, play, player);
			} else {
				if (before.isRunFromBreak) achieve(2);
				win(state, play, player);
			}
			return;
		}
		// Assigns a group only on a legal, non-free-ball shot from an open table that potted from
		// exactly one group.
		if (!isFoul && !before.isFreeBall && group == 0 && (pots[1] > 0 ^ pots[2] > 0))
			assign(play, player, pots[1] > 0 ? 1 : 2);
		next(state, play, before, isFoul, own > 0);
	}
}
