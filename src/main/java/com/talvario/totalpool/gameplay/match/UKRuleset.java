/*
 * Holds the rules that the two UK games share: the fifteen-ball rack, group lookup by ball number,
 * the cue ball in hand in baulk, and the bookkeeping after each shot. A subclass judges the shot
 * in endShot and then calls next(), win(), loseOnBlack() or reRack(). next() and replaceCueBall()
 * judge the snooker flags again through isSnookered(), which casts lines from the cue ball with
 * firstHit(). The facts about the shot, such as the pockets and the AI test flag, come from
 * ShotState's static fields, so these helpers reflect the shot last recorded there.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.shot.ShotState;

/**
 * What World Rules and Black Ball share: balls 1 to 7 are group 1, 9 to 15 group 2, 8 the black;
 * the rack, the colours, the cue ball in hand in baulk and the snookers.
 */
abstract class UKRuleset extends Ruleset {

	/** The rack row by row from the apex: the groups, 3 the black in the middle of the third row. */
	private static final int[] RACK = {1, 2, 1, 1, 3, 2, 2, 1, 2, 1, 1, 2, 2, 1, 2};
	/**
	 * Angular steps on each side of a target's centre line in isSnookeredFrom. The total check
	 * tries 2 * 12 + 1 = 25 lines, and the other check tries only the two edges at k = -12 and
	 * +12.
	 */
	private static final int SAMPLES = 12;

	UKRuleset(Match.MatchType matchType) {
		super(matchType);
	}

	/** 1, 2, or 3 for the black. */
	static int group(int ball) {
		// For example, 7 gives 1, 8 gives 3 and 9 gives 2; any number above 8 counts as group 2.
		return ball < 8 ? 1 : ball > 8 ? 2 : 3;
	}

	static boolean isPotted(int ball) {
		// A ball counts as potted in this shot when its pocket index is zero or more.
		return ShotState.pocketOfBall[ball] >= 0;
	}

	/** Object balls potted in the shot by group: [1], [2], and [3] the black. */
	static int[] pots() {
		int[] pots = new int[4];
		// Index 0 stays zero, because the loop starts at 1 and the cue ball is never counted.
		for (int i = 1; i < 16; i++)
			if (isPotted(i)) pots[group(i)]++;
		return pots;
	}

	/**
	 * Reads the balls' final state, so it also counts balls potted in earlier shots, whereas
	 * pots() covers this shot only. Group 3 checks the black alone.
	 */
	static boolean isAllPotted(BallState state, int group) {
		for (int i = 1; i < 16; i++)
			if (group(i) == group && !state.physicsBalls[i].currentState.isPotted) return false;
		return true;
	}

	static void assign(PlayState play, int player, int group) {
		play.playerColours[player] = group;
		// Groups 1 and 2 sum to 3, so 3 - group gives the opponent the other group. Players are 0
		// and 1.
		play.playerColours[1 - player] = 3 - group;
	}

	static void achieve(int index) {
		if (!ShotState.isAITest) JsonData.completeAchievement(index);
	}

	@Override
	public void rack(BallState state) {
		super.rack(state);
		// A whisker over one diameter, so neighbouring balls start apart rather than touching.
		double d = 2.0002 * Table.ballRadius;
		// next[g] is the next ball number to place for rack code g: group 1 counts up from 1,
		// group 2 counts up from 9, and the black is 8. Slot 0 is never read, because RACK holds
		// only 1 to 3.
		int[] next = {0, 1, 9, 8};
		// Five rows of 1 to 5 balls, spaced d * sqrt(3) / 2 toward the foot, each centred on y =
		// 0. For example, row 2 puts its balls at y = -d, 0 and d.
		for (int row = 0, k = 0; row < 5; row++)
			for (int j = 0; j <= row; j++, k++)
				state.physicsBalls[next[RACK[k]]++].currentState.position.set(Table.footSpotX + row * d * Math.sqrt(3) / 2, (j - row / 2.0) * d, 0);
	}

	@Override
	public void startFrame(PlayState play) {
		super.startFrame(play);
		// Starts true on every frame. next() clears it on any foul or on a visit without a pot,
		// and WorldRules grants an achievement if the black is won with it still set.
		play.isRunFromBreak = true;
	}

	/** The balls racked again and the frame restarted by the breaker. */
	void reRack(BallState state, PlayState play, int breaker, boolean isTwoShots) {
		java.util.Arrays.fill(play.playerColours, 0);
		java.util.Arrays.fill(play.isColourAllPotted, false);
		play.isNominateColour = play.isTotalSnookered = play.isFreeBall = play.isFoulSnookered = play.isCueBallReplaceable = false;
		play.playerInControl = breaker;
		// The two visits are passed in, so a bad break can hand the incoming breaker two visits on
		// the new rack.
		play.isTwoShots = isTwoShots;
		rack(state);
		startFrame(play);
	}

	@Override
	public int choices(PlayState play) {
		// Replacement is offered only after a foul that left the cue ball on the table. With the
		// ball already in hand there is nothing to replace.
		return play.isCueBallReplaceable && !play.isBallInHand ? REPLACE_CUE_BALL : 0;
	}

	/** The balls the player may strike first by their colours alone: the open table's, their group's, or the black. */
	boolean[] targets(PlayState play, int player) {
		boolean[] legal = new boolean[16];
		int group = play.playerColours[player];
		for (int i = 1; i < 16; i++)
			legal[i] = group == 0 ? group(i) < 3 || matchType == Match.MatchType.BLACKBALL : play.isColourAllPotted[group] ? i == 8 : group(i) == group;
		return legal;
	}

	@Override
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		// Ball 0 is never legal. A free ball or a foul snooker lets any object ball be struck
		// first.
		return ball > 0 && (play.isFreeBall || play.isFoulSnookered || targets(play, play.playerInControl)[ball]);
	}

	/** The cue ball taken in hand in baulk: the snookers are judged again from there. */
	void replaceCueBall(BallState state, PlayState play) {
		play.isCueBallReplaceable = false;
		play.isBallInHand = play.isBallInHandBehindLine = true;
		placeCueBall(state);
		// The total snooker is judged afresh from baulk. The &= on the next line can keep or clear
		// a foul snooker but never sets a new one.
		play.isTotalSnookered = isSnookered(state, play, true);
		play.isFoulSnookered &= isSnookered(state, play, false);
	}

	static void placeCueBall(BallState state) {
		// x lies midway between the baulk cushion and the head string. The search tries y = 0
		// first, then alternates sides in widening steps of 2.1 radii (+2.1r, -2.1r, +4.2r and so
		// on), clamped inside the cushions. After 20 failed tries the ball goes to the last y
		// tried, free or not.
		double x = (Table.headStringX - Table.halfLength) / 2, y = 0, r = Table.ballRadius;
		for (int i = 0; !state.isFree(0, x, y) && i < 20; i++)
			y = Math.max(r - Table.halfWidth, Math.min(Table.halfWidth - r, (i % 2 == 0 ? 1 : -1) * (i / 2 + 1) * 2.1 * r));
		state.physicsBalls[0].currentState.position.set(x, y, 0);
		state.physicsBalls[0].currentState.isPotted = false;
	}

	void win(BallState state, PlayState play, int winner) {
		for (int g = 1; g < 3; g++)
			play.isColourAllPotted[g] = isAllPotted(state, g);
		play.isFrameWon = true;
		play.playerInControl = winner;
		// Clears every pending choice and snooker flag so that none carries past the end of the
		// frame.
		play.isTwoShots = play.isNominateColour = play.isFreeBall = play.isTotalSnookered = play.isFoulSnookered = play.isCueBallReplaceable = false;
	}

	/** The black potted on a shot that loses the frame. */
	void loseOnBlack(BallState state, PlayState play, int player) {
		// Records the shot as a wrong-ball foul on the 8, so the result shows the black as the
		// fouled pot, then gives the frame to the opponent.
		ShotState.isFoul = ShotState.isFoulWrongBallPotted = ShotState.isBallPottedFoul[8] = true;
		win(state, play, 1 - player);
	}

	/**
	 * The next play after a shot that did not end the frame: a foul gives the opponent two visits
	 * (World Rules) or a free ball (Black Ball); a legal pot keeps the player at the table, and so
	 * does the second of two visits.
	 */
	void next(BallState state, PlayState play, PlayState before, boolean isFoul, boolean isPotted) {
		boolean isWorld = matchType == Match.MatchType.WORLDRULES;
		int player = before.playerInControl;
		play.isBreak = play.isNominateColour = false;
		// The player stays when there is no foul and either a pot or an owed second visit. For
		// example, a clean miss with before.isTwoShots set keeps the player, but the line below
		// drops the extra visit.
		play.playerInControl = !isFoul && (isPotted || before.isTwoShots) ? player : 1 - player;
		// A foul earns two visits only under World Rules. Two visits survive a pot but not a miss.
		play.isTwoShots = isFoul ? isWorld : isPotted && before.isTwoShots;
		play.isRunFromBreak = before.isRunFromBreak && !isFoul && isPotted;
		// The cue ball counts as potted if it dropped in this shot or is still flagged as off the
		// table.
		boolean isCuePotted = isPotted(0) || state.physicsBalls[0].currentState.isPotted;
		play.isBallInHand = play.isBallInHandBehindLine = isCuePotted;
		if (isCuePotted) placeCueBall(state);
		play.isCueBallReplaceable = isFoul && !isCuePotted;
		for (int g = 1; g < 3; g++)
			play.isColourAllPotted[g] = isAllPotted(state, g);
		play.isFreeBall = isFoul && !isWorld;
		// These run last because targets() and the ball-in-hand grid depend on the cleared-group
		// and ball-in-hand flags set above.
		play.isTotalSnookered = isSnookered(state, play, true);
		play.isFoulSnookered = isFoul && isWorld && isSnookered(state, play, false);
	}

	/**
	 * Whether the player in control is snookered on every ball of theirs: totally (no straight line
	 * reaches any part of one) or not (no ball of theirs can be cut finely on both sides), by the
	 * other balls; from the cue ball, or from every free spot in baulk with the ball in hand.
	 */
	boolean isSnookered(BallState state, PlayState play, boolean isTotal) {
		boolean[] legal = targets(play, play.playerInControl);
		BallState.BallPosition cue = state.physicsBalls[0].currentState;
		double r = Table.ballRadius, x0 = -Table.halfLength + r, y0 = -Table.halfWidth + r;
		boolean isAny = false;
		// With the ball in hand, 48 points form a 6 by 8 grid over baulk: six columns from x0 to
		// headStringX, and eight rows from y0 to -y0. Otherwise only the cue ball's own position
		// is tried.
		for (int i = 0; i < (play.isBallInHand ? 48 : 1); i++) {
			double x = play.isBallInHand ? x0 + (i % 6) * (Table.headStringX - x0) / 5 : cue.position.x;
			double y = play.isBallInHand ? y0 + (i / 6) * (-2 * y0) / 7 : cue.position.y;
			if (play.isBallInHand && !state.isFree(0, x, y)) continue;
			isAny = true;
			// One point with a way through is enough to rule out the snooker.
			if (!isSnookeredFrom(state, legal, x, y, isTotal)) return false;
		}
		// If every grid point was occupied, isAny stays false and the player is treated as not
		// snookered.
		return isAny;
	}

	static boolean isSnookeredFrom(BallState state, boolean[] legal, double x, double y, boolean isTotal) {
		for (int i = 1; i < legal.length; i++) {
			BallState.BallPosition ball = state.physicsBalls[i].currentState;
			if (!legal[i] || ball.isPotted) continue;
			double dx = ball.position.x - x, dy = ball.position.y - y, angle = Math.atan2(dy, dx);
			// Two balls touch when their centres are 2r apart, so a line grazes the target at
			// sin(width) = 2r / distance. For example, a distance of 4r gives 30 degrees. Math.min
			// keeps asin defined for overlapping balls, and 0.999 keeps the edge lines just inside
			// contact.
			double width = 0.999 * Math.asin(Math.min(1, 2 * Table.ballRadius / Math.hypot(dx, dy)));
			boolean isOpen = true;
			// For the total check k runs through all 25 lines and one clear line ends the search.
			// Otherwise k steps by 24 and tests only the two edges, and the ball is open only if
			// both edges are clear.
			for (int k = -SAMPLES; k <= SAMPLES; k += isTotal ? 1 : 2 * SAMPLES) {
				int hit = firstHit(state, x, y, angle + width * k / SAMPLES);
				// A line is clear when the first ball it meets is any legal ball, not necessarily
				// this target.
				boolean isClear = hit > 0 && legal[hit];
				if (isTotal && isClear) return false;
				isOpen &= isClear;
			}
			if (!isTotal && isOpen) return false;
		}
		return true;
	}

	/** The first object ball a cue ball at (x, y) sent along angle would strike, or -1. */
	static int firstHit(BallState state, double x, double y, double angle) {
		// d2 is the squared centre distance at contact, (2r)^2.
		double ux = Math.cos(angle), uy = Math.sin(angle), d2 = 4 * Table.ballRadius * Table.ballRadius, nearest = Double.MAX_VALUE;
		int hit = -1;
		for (int i = 1; i < state.physicsBalls.length; i++) {
			BallState.BallPosition ball = state.physicsBalls[i].currentState;
			if (ball.isPotted) continue;
			// s is the distance along the line to the point nearest ball i's centre, and h is the
			// perpendicular offset. The balls touch when h < 2r, and t is the distance travelled
			// before contact. For example, h = 0 gives t = s - 2r.
			double dx = ball.position.x - x, dy = ball.position.y - y, s = dx * ux + dy * uy, h = dx * uy - dy * ux;
			// Skips balls behind the start point and balls the line passes too far from.
			if (s <= 0 || h * h >= d2) continue;
			double t = s - Math.sqrt(d2 - h * h);
			if (t < nearest) {
				nearest = t;
				hit = i;
			}
		}
		return hit;
	}
}
