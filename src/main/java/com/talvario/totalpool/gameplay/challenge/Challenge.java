/*
 * start loads the current world and level from JsonData and sets up the table before placing the
 * balls and stars, so each placement is scaled to the new table's size. It also sets the shot
 * allowance in Game.currentPlayState. endShot must follow every shot: it counts the shot, sets at
 * most one outcome flag, plays a sound when the level ends and saves progress on a pass.
 */
package com.talvario.totalpool.gameplay.challenge;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.SaveData.LevelSave;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.challenge.ChallengeWorldData.Level;
import com.talvario.totalpool.gameplay.challenge.ChallengeWorldData.Placement;
import com.talvario.totalpool.shot.ShotState;

/**
 * A challenge level: pot every object ball within the level's shots without potting the cue
 * ball, collecting the stars on the way. A crown for passing with shots to spare.
 */
public class Challenge {

	/** The challenge tables are 7 feet. */
	private static final int FEET = 7;

	/** Indices from 0; the shot bar shows them from 1. */
	public static int currentWorld, currentLevel;
	public static boolean isChallengeOver;
	public static int currentShotIndex;

	public static void start() {
		ChallengeWorldData world = JsonData.worlds[currentWorld];
		Level level = world.levels[currentLevel];
		// Index 0 of balls is the cue ball and stays 0; object ball numbers start at index 1,
		// matching physicsBalls.
		int[] balls = new int[level.balls.length + 1], stars = new int[level.stars.length];
		for (int i = 0; i < level.balls.length; i++)
			balls[i + 1] = level.balls[i].n;
		for (int i = 0; i < stars.length; i++)
			stars[i] = level.stars[i].n;
		Game.setTable(world.tt == 0, FEET, world.tc, world.tt == 0 ? Balls.ballRendersUK[0] : Balls.ballRendersUS[0], balls, stars);
		BallState state = Game.currentBallStateSimulated;
		place(state.physicsBalls[0], level.cue);
		for (int i = 0; i < level.balls.length; i++)
			place(state.physicsBalls[i + 1], level.balls[i]);
		for (int i = 0; i < stars.length; i++) {
			state.physicsStars[i].x = x(level.stars[i]);
			state.physicsStars[i].y = y(level.stars[i]);
		}
		Game.currentPlayState.shotsRemaining = level.shots;
		isChallengeOver = false;
		currentShotIndex = 0;
	}

	private static void place(BallState.PhysicsBall ball, Placement placement) {
		ball.currentState.position.set(x(placement), y(placement), 0);
	}

	private static double x(Placement placement) {
		// Maps 0..1 onto the span where a ball's centre fits inside the cushions; on a US 7 ft
		// table, x 0.75 gives 0.5 × (0.9877 - 0.0286) ≈ 0.480 m.
		return (placement.x * 2 - 1) * (Table.halfLength - Table.ballRadius);
	}

	private static double y(Placement placement) {
		return (placement.y * 2 - 1) * (Table.halfWidth - Table.ballRadius);
	}

	/** Judges the shot just played, and on a pass saves the level's progress. */
	public static void endShot() {
		PlayState play = Game.currentPlayState;
		BallState state = Game.currentBallStateSimulated;
		currentShotIndex++;
		play.shotsRemaining--;
		// The cue ball is checked first, so a shot that clears the table but pots the cue ball
		// still fails.
		if (state.physicsBalls[0].currentState.isPotted) {
			ShotState.isFoulCueBallPotted = true;
			play.isFailPottedCueBall = true;
		} else if (state.isCleared()) {
			play.isPassed = true;
		} else if (play.shotsRemaining <= 0) {
			play.isFailNoShots = true;
		}
		isChallengeOver = play.isPassed || play.isFailPottedCueBall || play.isFailNoShots;
		if (play.isPassed) {
			AudioController.challengePass();
			AudioController.crowdApplause();
			save(play, state);
		} else if (isChallengeOver) {
			AudioController.crowdMurmur();
		}
	}

	/** Each achievement step counts once: the first pass, the first crown, and each new star. */
	private static void save(PlayState play, BallState state) {
		LevelSave save = JsonData.saveData.saves[currentWorld][currentLevel];
		int stars = 0;
		for (BallState.PhysicsStar star : state.physicsStars)
			if (star.isCollected) stars++;
		if (!save.isCompleted)
			JsonData.completeLevel(currentWorld, currentLevel);
		// The crown needs shots left after the passing one: a 3-shot level passed on its third
		// shot leaves 0 and gets none.
		if (play.shotsRemaining > 0 && !save.isAward)
			JsonData.awardLevel(currentWorld, currentLevel);
		JsonData.starLevel(currentWorld, currentLevel, stars);
		JsonData.saveData.resolve();
		JsonData.save();
	}
}
