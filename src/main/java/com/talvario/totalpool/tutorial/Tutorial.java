/*
 * Runs the lessons on a table holding the cue ball and object balls 1 to 3. start clears the ticks
 * and lays out the current lesson; endShot, called as each shot ends, awards ticks from ShotState
 * and the stroke, then lays the balls out again or respots the cue ball; next moves on. Ticks are
 * static and survive a relay, so a lesson can be finished over several racks.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

/**
 * The five lessons of the Tutorial menu: each gives three ticks for doing what its instruction
 * (ShotBar's TUTORIAL case) asks, and then the option bar's next icon moves on to the next one.
 */
public class Tutorial {

	/** Each lesson's object balls, as (number, x, y) in fractions of the playing area as levelData gives them. */
	private static final float[][] LAYOUTS = {
			{1, 0.5f, 0.5f, 2, 0.75f, 0.3f, 3, 0.75f, 0.7f},
			{1, 0.1f, 0.15f, 2, 0.5f, 0.82f, 3, 0.9f, 0.15f},
			{1, 0.6f, 0.5f, 2, 0.8f, 0.25f, 3, 0.8f, 0.75f},
			{1, 0.15f, 0.85f, 2, 0.85f, 0.85f, 3, 0.5f, 0.2f},
			{1, 0.5f, 0.12f, 2, 0.88f, 0.85f, 3, 0.12f, 0.88f}};

	/** The lesson, 0 to 4, in the order of the Tutorial menu. */
	public static int currentType;
	/** The three ticks of the lesson. */
	public static boolean isComplete1, isComplete2, isComplete3;

	public static void start() {
		isComplete1 = isComplete2 = isComplete3 = false;
		setUp();
	}

	private static void setUp() {
		// numbers has one entry per layout triple plus slot 0, which stays 0 for the cue ball; a
		// 9-value row gives {0, 1, 2, 3}.
		float[] layout = LAYOUTS[currentType];
		int[] numbers = new int[layout.length / 3 + 1];
		for (int i = 1; i < numbers.length; i++)
			numbers[i] = (int) layout[i * 3 - 3];
		Game.setTable(false, 7, 1, Balls.ballRendersUS[0], numbers, new int[0]);
		BallState state = Game.currentBallStateSimulated;
		// Fractions map linearly onto the range of centres inset by a ball radius, so 0 and 1
		// touch the cushions: x = 0.75 gives 0.5 × (halfLength − ballRadius), and 0.5 gives the
		// centre.
		for (int i = 1; i < numbers.length; i++)
			state.physicsBalls[i].currentState.position.set((layout[i * 3 - 2] * 2 - 1) * (Table.halfLength - Table.ballRadius),
					(layout[i * 3 - 1] * 2 - 1) * (Table.halfWidth - Table.ballRadius), 0);
		respotCueBall();
	}

	public static boolean isComplete() {
		return isComplete1 && isComplete2 && isComplete3;
	}

	/** Lessons 3 and 4 play as a match does: the cue ball in hand, and calls. */
	public static boolean isCalling() {
		// Only lesson 4 returns true; the ball in hand of lesson 3 comes from respotCueBall.
		return currentType == 4;
	}

	private static void respotCueBall() {
		BallState.PhysicsBall cue = Game.currentBallStateSimulated.physicsBalls[0];
		cue.currentState.isPotted = false;
		cue.currentState.position.set(Table.headStringX, 0, 0);
		// Ball in hand is given only in lesson 3, whose ticks come from moving the cue ball.
		Game.currentPlayState.isBallInHand = currentType == 3;
		if (Game.currentPlayState.isBallInHand) Game.placeCueBall(Table.headStringX, 0);
	}

	/** Gives the ticks the shot earned; a lesson whose balls are all down is set up again. */
	public static void endShot(boolean isStartedOnCueBall, boolean isCueBallMoved) {
		// Taken before the ticks change, so the achievement, save and sound below fire only on the
		// shot that sets the last tick.
		boolean wasComplete = isComplete();
		ShotParameters shot = Game.currentShot.initialShotParameters;
		switch (currentType) {
			case 0:
				// A shot started on the cue ball goes straight to the third tick; other shots, or
				// any once the third is set, fill the first free tick.
				if (isStartedOnCueBall && !isComplete3) isComplete3 = true;
				else tickNext();
				break;
			case 1:
				// Indices above 0 skip the cue ball and the -1 slots, so two object balls potted
				// in one shot give two ticks.
				for (int i = 0; i < ShotState.ballsPotted; i++)
					if (ShotState.ballsPottedOrder[i] > 0) tickNext();
				break;
			case 2:
				// With |= the ticks only accumulate: side or top of either sign and any positive
				// elevation each earn theirs once, in any order.
				isComplete1 |= shot.side != 0;
				isComplete2 |= shot.top != 0;
				isComplete3 |= shot.elevation > 0;
				break;
			case 3:
				if (isCueBallMoved) tickNext();
				break;
			case 4:
				if (Game.calledBall > 0 && ShotState.pocketOfBall[Game.calledBall] == Game.calledPocket) tickNext();
				break;
		}
		if (isComplete() && !wasComplete) {
			JsonData.completeAchievement(0);
			JsonData.save();
			AudioController.challengePass();
		}
		BallState state = Game.currentBallStateSimulated;
		// A cleared table is laid out again with the ticks kept; otherwise the cue ball is
		// respotted when potted, and always in lesson 3.
		if (state.isCleared())
			setUp();
		else if (state.physicsBalls[0].currentState.isPotted || currentType == 3)
			respotCueBall();
		ShotBar.isCheckThisFrame = true;
	}

	private static void tickNext() {
		// Fills ticks in order; once all three are set, further ticks change nothing.
		if (!isComplete1) isComplete1 = true;
		else if (!isComplete2) isComplete2 = true;
		else isComplete3 = true;
	}

	/** The option bar's next icon: the next lesson, or back to the menu after the last. */
	public static void next() {
		AudioController.menuNavForward();
		if (currentType == 4) {
			ScreenController.fadeToMenu();
			return;
		}
		currentType++;
		ShotBar.newTutorial();
		Game.start();
	}
}
