/*
 * update runs every frame of the computer's turn and spreads its work across frames through static
 * state. The first call for a new PlayState runs plan, which builds and ranks the candidate shots.
 * Later calls play trials on copies of the balls within BUDGET nanoseconds, and judge scores each
 * finished trial through the ruleset. Once every candidate is scored and THINK seconds have
 * passed, act either takes a rules choice or shoots the best candidate with an error that depends
 * on the level.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.*;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.maths.Vector3;
import com.talvario.totalpool.shot.*;
import java.util.ArrayList;
import java.util.List;

/**
 * The computer opponent (Game.aiType 1 Easy to 4 Expert): it plays candidate shots through the
 * physics on copies of the balls, a few ms a frame (till it shoots ShotState holds the trial's
 * events, isAITest set, no shot running), the ruleset judges them, it plays the best with an error.
 */
public class AI {

	public static boolean isCalculatingAIShot;
	/** Seconds: the last shot's result on show, and the least thinking. */
	static final float SHOW = 0.5f, THINK = 1;
	static final long BUDGET = 5000000;
	/** Game's step: a trial is the very shot the stroke plays. */
	static final float STEP = 1 / 60f;
	/** By level: aim error (radians; and of speed, a fraction), speeds and top spins tried, most candidates. */
	static final double[] NOISE = {0, 0.006, 0.0025, 0.0008, 0};
	static final double[][] SPEEDS = {{1}, {2.5}, {1.5, 3}, {1.2, 2.2, 4}, {1, 1.8, 3, 5}}, TOPS = {{0}, {0}, {0}, {0, 0.5, -0.5}, {0, 0.6, -0.6}};
	static final int[] CAP = {0, 6, 12, 24, 40};
	/** A score from here up keeps the turn. */
	static final int KEEP = 50;

	/** Each: cue ball x, y placed (NaN: as it lies), angle, speed, top, ball, pocket, colour, push out, priority then score. */
	static List<double[]> candidates = new ArrayList<double[]>();
	/**
	 * next is the candidate under trial, and level copies Game.aiType when planning starts. made
	 * holds the Ruleset choice flags already taken this turn, so neither plan nor act offers them
	 * again.
	 */
	static int next, made, level;
	static float time, runTime;
	static PlayState turnPlay;
	static BallState trialBalls, trialStart;
	static Shot choiceShot;

	/** As a game starts: a turn cut short leaves nothing behind. */
	public static void reset() {
		isCalculatingAIShot = ShotState.isAITest = false;
		turnPlay = null;
		trialBalls = null;
		made = 0;
	}

	/** A frame of the computer's turn. */
	public static void update() {
		PlayState play = Game.currentPlayState;
		if (play != turnPlay) {
			if (isCalculatingAIShot) ShotState.reset();
			// made survives only when the current shot is the one a choice made by act created, so
			// the same turn cannot take that choice twice.
			int kept = Game.currentShot == choiceShot ? made : 0;
			reset();
			made = kept;
			turnPlay = play;
			time = 0;
			ShotBar.isCheckThisFrame = true;
		}
		time += ScreenController.frameTime;
		if (!isCalculatingAIShot) {
			if (ShotState.isStarted && time < SHOW) return;
			if (ShotState.isStarted) {
				Game.currentShot = new Shot();
				Game.currentShot.initialPlayState = play.copy();
			}
			ShotState.reset();
			isCalculatingAIShot = ShotState.isAITest = ShotBar.isCheckThisFrame = true;
			level = Game.aiType;
			plan(play, Game.currentBallStateSimulated);
		}
		// trialBalls carries an unfinished trial into the next frame, so a long shot can take
		// several frames.
		for (long start = System.nanoTime(); next < candidates.size() && System.nanoTime() - start < BUDGET;) {
			double[] c = candidates.get(next);
			if (trialBalls == null) {
				BallState.BallPosition cue = (trialBalls = Game.currentBallStateSimulated.copy()).physicsBalls[0].currentState;
				if (!Double.isNaN(c[0])) cue.position.set(c[0], c[1], 0);
				// A placed cue ball (c[0] not NaN) is no longer potted; a cue ball played where it
				// lies keeps its flag.
				cue.isPotted &= Double.isNaN(c[0]);
				trialStart = trialBalls.copy();
				ShotState.reset();
				MovingBalls.strike(trialBalls, c[2], c[3], 0, c[4], 0);
				runTime = 0;
			}
			// Steps the trial while update reports movement and MAX_RUN_TIME is not reached;
			// either end scores the trial, overwriting its priority slot.
			if (runTime < MovingBalls.MAX_RUN_TIME && MovingBalls.update(trialBalls, STEP)) {
				runTime += STEP;
			} else {
				c[9] = judge(c, play);
				trialBalls = null;
				next++;
			}
		}
		if (next == candidates.size() && time >= THINK) act(play);
	}

	static void plan(PlayState play, BallState s) {
		candidates.clear();
		next = 0;
		PhysicsBall[] balls = s.physicsBalls;
		Vector3 cue = balls[0].currentState.position;
		double r = Table.ballRadius;
		List<double[]> spots = new ArrayList<double[]>();
		// NaN in slot 0 marks playing the cue ball where it lies; slots 1 and 2 hold its position.
		if (!balls[0].currentState.isPotted) spots.add(new double[] {Double.NaN, cue.x, cue.y});
		// For the lag, 4 × level + 1 speeds from 1 to 4 are tried straight along +x; at level 2
		// these are 1, 1.375 and so on up to 4.
		if (play.isLag) {
			for (int i = 0, n = 4 * level; i <= n; i++)
				add(spots.get(0), 0, 1 + 3.0 * i / n, 0, -1, -1, 0, 0, 1);
			return;
		}
		Ruleset rules = Match.currentRuleset;
		int flags = rules.choices(play) & ~made, nominate = flags & Ruleset.NOMINATE_COLOUR;
		boolean isInHand = play.isBallInHand || play.isBallInHandBehindLine;
		// With ball in hand, three spots are tried across the table, at y = -halfWidth/2, 0 and
		// halfWidth/2, with x no further forward than just behind the head string.
		for (int i = -1; i <= 1 && isInHand; i++)
			spot(spots, s, play, Math.min(cue.x, Table.headStringX - r), i * Table.halfWidth / 2);
		// With no nomination open, colour is 0 only; push out is tried both off and on only when
		// its flag is open.
		for (int colour = nominate; colour <= 2 * nominate; colour++)
			for (int push = 0; push <= ((flags & Ruleset.PUSH_OUT) != 0 ? 1 : 0); push++)
				for (int b = 1; b < balls.length; b++) {
					int number = Balls.balls[b].number;
					// With a colour nominated, the 8 and the other group are skipped; colour 1
					// means numbers below 8.
					if (balls[b].currentState.isPotted || !rules.isLegalFirstBall(play, s, b) || colour > 0 && (number == 8 || number < 8 != (colour == 1))) continue;
					Vector3 o = balls[b].currentState.position;
					List<double[]> from = new ArrayList<double[]>(spots);
					for (int p = 0; p < 6 && isInHand; p++) {
						// t scales the pocket-to-ball line to 2r + 0.2 m, putting the spot that
						// far behind the ball, straight away from pocket p.
						double ux = o.x - Table.pocketX[p], uy = o.y - Table.pocketY[p], t = (2 * r + 0.2) / Math.hypot(ux, uy);
						spot(from, s, play, o.x + ux * t, o.y + uy * t);
					}
					for (double[] f : from) {
						for (int p = 0; p < 6; p++)
							aim(s, f, b, p, colour, push);
						double d = Math.hypot(o.x - f[1], o.y - f[2]), angle = Math.atan2(o.y - f[2], o.x - f[1]);
						add(f, angle, push > 0 ? 1 : 2, 0, b, -1, colour, push, 0.01);
						// On the break, three aims spread by 0.2 r / d radians are tried at speed
						// 8, with priority above 1 so they sort first and nearer balls rank
						// higher.
						for (int i = -1; i <= 1 && play.isBreak; i++)
							add(f, angle + i * 0.2 * r / d, 8, 0, b, -1, colour, push, 1 + 1 / (1 + d));
					}
				}
		// The safety sweep tries 4 × level directions round the circle at speed 1.5 from the first
		// spot, with priority 0.
		for (int i = 0, n = 4 * level; i < n && spots.size() > 0; i++)
			add(spots.get(0), 2 * Math.PI * i / n, 1.5, 0, -1, -1, nominate, 0, 0);
		candidates.sort((a, b) -> Double.compare(b[9], a[9]));
		while (candidates.size() > CAP[level])
			candidates.remove(candidates.size() - 1);
	}

	static void add(double[] f, double angle, double speed, double top, int ball, int pocket, int colour, int push, double priority) {
		candidates.add(new double[] {f[0], f[2], angle, speed, top, ball, pocket, colour, push, priority});
	}

	/** Adds {x, x, y}, where Game.placeCueBall puts the cue ball, unless a ball is there. */
	static void spot(List<double[]> spots, BallState s, PlayState play, double x, double y) {
		double r = Table.ballRadius;
		x = Math.max(r - Table.halfLength, Math.min(play.isBallInHandBehindLine ? Table.headStringX : Table.halfLength - r, x));
		y = Math.max(r - Table.halfWidth, Math.min(Table.halfWidth - r, y));
		for (int i = 1; i < s.physicsBalls.length; i++) {
			BallState.BallPosition b = s.physicsBalls[i].currentState;
			// 2.02 r leaves a small margin over touching (2 r); the cue ball, index 0, is not
			// checked.
			if (!b.isPotted && Math.hypot(x - b.position.x, y - b.position.y) < 2.02 * r) return;
		}
		spots.add(new double[] {x, x, y});
	}

	/** The ghost ball shots at ball b into pocket p from the spot f. */
	static void aim(BallState s, double[] f, int b, int p, int colour, int push) {
		double e = ease(s, f[1], f[2], b, p);
		if (e <= 0) return;
		Vector3 o = s.physicsBalls[b].currentState.position;
		// The ghost ball lies 2 r back from the object ball along the pocket line; the candidate's
		// priority is the pot's ease, halved for push outs.
		double ux = Table.pocketX[p] - o.x, uy = Table.pocketY[p] - o.y, g = 2 * Table.ballRadius / Math.hypot(ux, uy);
		for (double speed : SPEEDS[push > 0 ? 0 : level])
			for (double top : TOPS[push > 0 ? 0 : level])
				add(f, Math.atan2(o.y - uy * g - f[2], o.x - ux * g - f[1]), speed, top, b, p, colour, push, e * (1 - push / 2.0));
	}

	/** How easy potting ball b in pocket p from (x, y) looks: 0 (blocked or too thin) to 1. */
	static double ease(BallState s, double x, double y, int b, int p) {
		Vector3 o = s.physicsBalls[b].currentState.position;
		double px = Table.pocketX[p], py = Table.pocketY[p], d = Math.hypot(px - o.x, py - o.y), ux = (px - o.x) / d, uy = (py - o.y) / d;
		double gx = o.x - 2 * Table.ballRadius * ux, gy = o.y - 2 * Table.ballRadius * uy, a = Math.hypot(gx - x, gy - y);
		double cos = a > 1e-6 ? ((gx - x) * ux + (gy - y) * uy) / a : 0;
		// Rejects cuts with cos under 0.26 (about 75°), middle pockets entered with |uy| under
		// 0.45, and blocked paths to the ghost ball or to the pocket.
		if ((p == 1 || p == 4) && Math.abs(uy) < 0.45 || cos < 0.26 || !isClear(s, x, y, gx, gy, b) || !isClear(s, o.x, o.y, px, py, b)) return 0;
		// A straight pot (cos 1) with a = 0.5 m and d = 0.5 m gives 1 / 2 = 0.5; longer or thinner
		// pots score less.
		return cos * cos / (1 + a + d);
	}

	static boolean isClear(BallState s, double x0, double y0, double x1, double y1, int skip) {
		double sx = x1 - x0, sy = y1 - y0, l2 = sx * sx + sy * sy;
		for (int i = 1; i < s.physicsBalls.length; i++) {
			Vector3 q = s.physicsBalls[i].currentState.position;
			double t = Math.max(0, Math.min(1, ((q.x - x0) * sx + (q.y - y0) * sy) / Math.max(l2, 1e-12)));
			// A ball blocks when its centre lies within 2 r of the segment; the cue ball (index 0)
			// and the skip ball never block.
			if (i != skip && !s.physicsBalls[i].currentState.isPotted && Math.hypot(x0 + t * sx - q.x, y0 + t * sy - q.y) < 2 * Table.ballRadius) return false;
		}
		return true;
	}

	/** The ruleset judges the trial on copies, for the player in control. */
	static double judge(double[] c, PlayState play) {
		ShotState.isStarted = ShotState.isEnded = true;
		PhysicsBall cue = trialBalls.physicsBalls[0];
		// In the lag, the nearer the cue ball stops to the head cushion (negative x), the higher
		// the score; missing the far cushion or potting the cue ball scores -1000.
		if (play.isLag) return ShotState.cueBallHitFarCushion && !cue.currentState.isPotted ? -cue.currentState.position.x : -1000;
		Shot shot = new Shot();
		shot.initialPlayState = play.copy();
		ShotParameters q = shot.initialShotParameters;
		q.angle = c[2];
		q.speed = c[3];
		q.top = c[4];
		q.colourNominated = (int) c[7];
		q.isNominatedPushOut = c[8] > 0;
		if (Game.isCalling()) {
			q.calledBall = (int) c[5];
			q.calledPocket = (int) c[6];
		}
		PlayState after = play.copy();
		after.isBallInHand = after.isBallInHandBehindLine = false;
		BallState initial = Game.initialBallState;
		// The ruleset reads Game.initialBallState, so the trial's start replaces it during the
		// call and the real state is restored afterwards.
		Game.initialBallState = trialStart;
		Match.currentRuleset.endShot(shot, trialBalls, after);
		Game.initialBallState = initial;
		int me = play.playerInControl, other = 1 - me;
		if (after.isFrameWon) return after.playerInControl == me ? 1000 : -1000;
		// Scores 10 per point of net score swing, so potting a 1-point ball gives 10. Fouls, and
		// leaving the opponent ball in hand or two shots, cost 200.
		double score = 10 * (after.playerScores[me] - play.playerScores[me] - after.playerScores[other] + play.playerScores[other]), best = 0;
		if (ShotState.isFoul || ShotState.isIllegalBreak || after.playerInControl != me && (after.isBallInHand || after.isTwoShots)) return score - 200;
		if (after.isBreak) return score;
		for (int b = 1; b < trialBalls.physicsBalls.length; b++)
			for (int p = 0; p < 6 && !cue.currentState.isPotted && !trialBalls.physicsBalls[b].currentState.isPotted && Match.currentRuleset.isLegalFirstBall(after, trialBalls, b); p++)
				best = Math.max(best, ease(trialBalls, cue.currentState.position.x, cue.currentState.position.y, b, p));
		// Keeping the turn adds 100 plus 30 × the easiest next pot, and losing it subtracts 30 ×
		// the opponent's easiest pot; with best 0.5 and no score change, the shot scores 115 or
		// -15.
		return after.playerInControl == me ? score + 2 * KEEP + 30 * best : score - 30 * best;
	}

	/** Easy picks at random among shots that keep the turn, the others the best; then choices and stroke. */
	static void act(PlayState play) {
		int chosen = 0, good = 0, pick = -1;
		for (int i = 0; i < candidates.size(); i++) {
			double score = candidates.get(i)[9];
			if (score > candidates.get(chosen)[9]) chosen = i;
			// At Easy only, each turn-keeping shot in order replaces the pick when Rand.next(good)
			// gives 0, so any of them may be played.
			if (score >= KEEP && level == 1 && Rand.next(++good) == 0) pick = i;
		}
		double[] c = candidates.isEmpty() ? new double[] {Double.NaN, 0, 0, 1, 0, -1, -1, 0, 0, 0} : candidates.get(pick < 0 ? chosen : pick);
		ShotState.reset();
		isCalculatingAIShot = ShotState.isAITest = false;
		turnPlay = null;
		ShotBar.isCheckThisFrame = true;
		int flags = play.isLag ? 0 : Match.currentRuleset.choices(play) & ~made;
		for (int flag : new int[] {Ruleset.RERACK, Ruleset.PASS, Ruleset.REPLACE_CUE_BALL})
			if ((flags & flag) != 0 && c[9] < KEEP) {
				made |= flag;
				Game.choose(flag, 0);
				choiceShot = Game.currentShot;
				return;
			}
		if (!Double.isNaN(c[0])) Game.placeCueBall(c[0], c[1]);
		if (c[7] > 0) Game.choose(Ruleset.NOMINATE_COLOUR, (int) c[7]);
		if (c[8] > 0) Game.choose(Ruleset.PUSH_OUT, 0);
		if (Game.isCalling()) {
			Game.calledBall = (int) c[5];
			Game.calledPocket = (int) c[6];
		}
		double noise = NOISE[level];
		// Aim error is Gaussian in radians and speed error is a Gaussian fraction, with speed
		// capped at 9; Expert (level 4) has no error.
		Game.shoot(c[2] + noise * Rand.nextGaussian(), Math.min(9, c[3] * (1 + noise * Rand.nextGaussian())), 0, c[4], 0);
	}

	/** Achievements 30 to 50: the human beat Easy, Medium or Hard at best of 3 (Straight Pool first to 50). */
	public static void matchWon() {
		if (Game.gameType != Game.GameType.MATCH || !Match.isMatchWon || Game.currentPlayState.playerInControl != 0 || Game.aiType < 1 || Game.aiType > 3 || Game.score != 1) return;
		// There are three IDs per match type: match type ordinal 2 against Hard (3) gives 30 + 6 +
		// 2 = 38.
		JsonData.completeAchievement(30 + 3 * Match.currentRuleset.matchType.ordinal() + Game.aiType - 1);
		JsonData.saveData.resolve();
		JsonData.save();
	}
}
