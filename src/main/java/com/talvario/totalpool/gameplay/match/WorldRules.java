/*
 * Judges each World Rules shot in endShot and passes the result on to UKRuleset's next(), win(),
 * loseOnBlack() or reRack(). A requested cue-ball replacement is handled at once, and the break is
 * judged on its own. Otherwise the player's group is settled, the fouls are set on ShotState, and
 * then the black or the pots decide what follows. Colour nomination and a foul snooker's nominated
 * ball widen or narrow the legal set for this shot only.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/**
 * World Rules: a Fair Break or a re-rack, colours nominated after pots of both or on the break,
 * two visits after a foul, total snookers and foul snookers with a nominated ball.
 */
public class WorldRules extends UKRuleset {

	public WorldRules() {
		super(Match.MatchType.WORLDRULES);
	}

	@Override
	public int choices(PlayState play) {
		// Choices are bit flags, so the nominate flag is ORed onto the parent's.
		return super.choices(play) | (play.isNominateColour ? NOMINATE_COLOUR : 0);
	}

	/** A foul snookered player nominates the opponent's ball or the black they mean to play. */
	@Override
	public boolean isCalling(PlayState play) {
		return play.isFoulSnookered;
	}

	@Override
	public void endShot(Shot shot, BallState state, PlayState play) {
		PlayState before = shot.initialPlayState;
		ShotParameters choice = shot.initialShotParameters;
		if (choice.isNominatedReplaceCueBall) {
			replaceCueBall(state, play);
			// Returns before any foul is judged, so choosing the replacement is not judged as a
			// shot.
			return;
		}
		int player = before.playerInControl, first = ShotState.firstBallStruck;
		int[] pots = pots();
		boolean isCuePotted = isPotted(0);
		if (before.isBreak) {
			int cushioned = 0;
			for (int i = 1; i < 16; i++)
				if (ShotState.isBallHitCushion[i]) cushioned++;
			// Black potted on the break: the same breaker breaks again and keeps their two-visit
			// state.
			if (pots[3] > 0) {
				reRack(state, play, player, before.isTwoShots);
			} else if (pots[1] + pots[2] == 0 && cushioned < 4) {
				ShotState.isFoul = ShotState.isFoulBadBreak = true;
				reRack(state, play, 1 - player, true);
			} else if (isCuePotted) {
				ShotState.isFoul = ShotState.isFoulCueBallPotted = true;
				next(state, play, before, true, false);
				// An in-off on the break is a foul but, unlike other fouls, gives no second visit.
				play.isTwoShots = false;
			} else {
				if (pots[1] + pots[2] >= 4) achieve(1);
				next(state, play, before, false, pots[1] + pots[2] > 0);
				// After any pot on the break the table stays open and the breaker must nominate.
				play.isNominateColour = pots[1] + pots[2] > 0;
			}
			return;
		}
		int group = before.playerColours[player];
		if (before.isNominateColour) {
			// The nominated colour wins out; otherwise the first ball struck sets the group,
			// unless it was the black or nothing was hit.
			group = choice.colourNominated > 0 ? choice.colourNominated : first > 0 && first != 8 ? group(first) : 0;
			for (int i = 1; i < 16; i++)
				if (group > 0 && group(i) == group && state.physicsBalls[i].currentState.isPotted && !isPotted(i)) assign(play, player, group);
		}
		boolean isOnBlack = group > 0 && before.isColourAllPotted[group], isSnookered = before.isTotalSnookered;
		boolean[] legal = targets(before, player);
		if (before.isNominateColour)
			for (int i = 1; i < 16; i++)
				legal[i] = group > 0 ? group(i) == group : group(i) < 3;
		int nominated = -1;
		if (before.isFoulSnookered) {
			// The call counts only if it is not already legal; otherwise the first ball struck
			// counts if that was illegal. Potting the nominated ball is then no foul.
			nominated = choice.calledBall > 0 && !legal[choice.calledBall] ? choice.calledBall : first > 0 && !legal[first] ? first : -1;
			if (nominated > 0) legal[nominated] = true;
		}
		ShotState.isFoulCueBallPotted = isCuePotted;
		if (first < 0)
			ShotState.isFoulNoContact = !isSnookered;
		else if (!legal[first])
			ShotState.isFoulWrongBallFirst = true;
		else if (pots[1] + pots[2] + pots[3] == 0 && ShotState.cushionsAfterContact == 0)
			ShotState.isFoulNoRailAfterContact = !isSnookered;
		for (int i = 1; i < 16; i++)
			if (group > 0 && isPotted(i) && group(i) == 3 - group && i != nominated)
				ShotState.isFoulWrongBallPotted = ShotState.isBallPottedFoul[i] = true;
		boolean isFoul = ShotState.isFoul = ShotState.isFoulCueBallPotted || ShotState.isFoulNoContact || ShotState.isFoulWrongBallFirst
				|| ShotState.isFoulNoRailAfterContact || ShotState.isFoulWrongBallPotted;
		if (pots[3] > 0) {
			// The black loses the frame on a foul or when the player's group was not yet cleared.
			if (isFoul || !isOnBlack) {
				loseOnBlack(state, play, player);
			} else {
				if (before.isRunFromBreak) achieve(2);
				win(state, play, player);
			}
			return;
		}
		boolean isNominateColour = false;
		// A clean pot of the group chosen for an unassigned player gives them that group.
		if (!isFoul && group > 0 && play.playerColours[player] == 0 && pots[group] > 0)
			assign(play, player, group);
		else if (!isFoul && group == 0 && pots[1] > 0 && pots[2] > 0)
			isNominateColour = true;
		else if (!isFoul && group == 0 && pots[1] + pots[2] > 0)
			assign(play, player, pots[1] > 0 ? 1 : 2);
		// Decides whether the visit continues: any pot on an open table, or a pot of the player's
		// group or of the nominated ball.
		boolean isPotted = group == 0 ? pots[1] + pots[2] > 0 : pots[group] > 0 || nominated > 0 && isPotted(nominated);
		next(state, play, before, isFoul, isPotted);
		play.isNominateColour = isNominateColour;
	}
}
