/*
 * Each frame, update() either plays the replay, steps a running shot in fixed 1/60 s steps until
 * MovingBalls reports the balls have stopped, or lets the AI play. touch(), drag() and untouch()
 * route the finger to the option bar, the choice buttons, cue-ball placement, spin, aiming or
 * calling. shoot() and choose() both open a new Shot through nextShot() and reset ShotState.
 * endShot() then hands judging to the challenge, tutorial or match. All state is static and shared
 * with those modes through currentPlayState and currentBallStateSimulated.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.match.Ruleset;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

/**
 * The game screen's state. The menus set the game type and options before the fade to the game,
 * and ScreenController calls start() once it has faded. Between shots the player in control aims
 * (TakeShot), sets spin (AdjustSpin) or places the cue ball in hand; during a shot the balls move
 * frame by frame until they stop, and the game's mode judges the shot.
 */
public class Game {

	public static enum GameType {MATCH, CHALLENGE, TUTORIAL}

	public static GameType gameType = GameType.MATCH;
	public static Match.MatchType matchType;
	/** The Prematch list indices: opponent (0 Human, 1 Easy .. 4 Expert), breaks, length. */
	public static int aiType, firstBreak, nextBreak, score;
	/** Feet; the baize and ball set are indices of their lists. */
	public static int tableSize, tableColour, ballType;
	public static boolean isPaused, isExiting;

	public static PlayState currentPlayState;
	public static BallState currentBallStateSimulated;
	/** The balls as the last shot began. */
	public static BallState initialBallState;
	public static Shot currentShot;

	/** The ball (index) and pocket called for the next shot, or -1. */
	public static int calledBall = -1, calledPocket = -1;
	/** The balls move in steps of a 60th of a second, each kept for the replay. */
	private static final float STEP = 1 / 60f;

	/**
	 * These are per-touch flags: touch() sets them and drag() and untouch() read them.
	 * isCueBallMoved lasts until the shot ends, so the tutorial can tell whether the cue ball was
	 * placed before it.
	 */
	private static boolean isMovingCueBall, isTouchOnCueBall, isTouchToLeave, isShotFromCueBall, isCueBallMoved, isTouchOnBar;
	/**
	 * The time of the last touch in milliseconds. untouch() compares it against 300 to tell a tap.
	 */
	private static long touchTime;
	/**
	 * Frame time not yet used up in whole steps, carried over from frame to frame.
	 */
	private static float shotTime;

	public static void initialize() {
		// These objects exist before any game starts, so code reading them before start() finds no
		// null.
		currentPlayState = new PlayState();
		currentShot = new Shot();
		currentBallStateSimulated = new BallState(16, 0);
		initialBallState = currentBallStateSimulated.copy();
	}

	public static void start() {
		isPaused = false;
		isExiting = false;
		// Clearing these drops a drag or leave-touch left over from the last game.
		isMovingCueBall = isTouchToLeave = false;
		calledBall = calledPocket = -1;
		Replay.clear();
		AI.reset();
		ShotState.reset();
		TakeShot.reset();
		AdjustSpin.reset();
		currentPlayState = new PlayState();
		currentShot = new Shot();
		switch (gameType) {
			case CHALLENGE:
				ShotBar.newChallenge();
				Challenge.start();
				break;
			case TUTORIAL:
				ShotBar.newTutorial();
				Tutorial.start();
				break;
			case MATCH:
				ShotBar.newMatch();
				Match.start();
				break;
		}
		// The copy is taken only after the mode's start, so it holds the layout that mode set up.
		initialBallState = currentBallStateSimulated.copy();
		isCueBallMoved = false;
		ShotBar.isCheckThisFrame = true;
	}

	/** A new table: balls by number (the cue ball first), stars by ball number. */
	public static void setTable(boolean isUK, int feet, int colour, BallRenders renders, int[] balls, int[] stars) {
		Table.setup(isUK, feet, colour);
		Balls.setRenders(renders);
		Balls.setup(balls);
		Stars.setup(stars);
		// The state is replaced, so its ball and star counts follow the new arrays.
		currentBallStateSimulated = new BallState(balls.length, stars.length);
	}

	public static boolean isTwoPlayers() {
		return gameType == GameType.MATCH && aiType == 0;
	}

	public static boolean isShotRunning() {
		return ShotState.isStarted && !ShotState.isEnded;
	}

	/** Whether a touch now goes on: after a challenge, a lag, a frame or the match. */
	private static boolean isWaiting() {
		return gameType == GameType.CHALLENGE ? Challenge.isChallengeOver : gameType == GameType.MATCH && Match.isWaiting();
	}

	public static void update() {
		if (isPaused) return;
		// During a replay, spin adjustment, shots and the AI all stand still.
		if (Replay.isReplay) {
			Replay.update();
			return;
		}
		AdjustSpin.update();
		if (isShotRunning()) {
			// Frame time builds up in shotTime and only whole steps are taken. A 0.04 s frame, for
			// example, takes two steps and carries about 0.0067 s over. The loop also stops as
			// soon as endShot() marks the shot ended.
			for (shotTime += ScreenController.frameTime; shotTime >= STEP && isShotRunning(); shotTime -= STEP) {
				// Every step is recorded, including the one in which the balls stop.
				if (!MovingBalls.update(currentBallStateSimulated, STEP)) endShot();
				Replay.record(currentBallStateSimulated);
			}
			ShotBar.isCheckThisFrame = true;
		} else if (isComputerTurn()) {
			AI.update();
		}
	}

	/** The computer plays player 2's turns. */
	public static boolean isComputerTurn() {
		// Only player index 1 is ever the computer, and only while the match isn't waiting for a
		// touch.
		return gameType == GameType.MATCH && aiType > 0 && currentPlayState.playerInControl == 1 && !isWaiting();
	}

	/** The cue strikes the cue ball with the player's stroke. */
	public static void shoot(double angle, double speed, double side, double top, double elevation) {
		ShotParameters choices = nextShot();
		choices.calledBall = calledBall;
		choices.calledPocket = calledPocket;
		choices.angle = angle;
		choices.speed = speed;
		choices.side = side;
		choices.top = top;
		choices.elevation = elevation;
		// The state before the stroke is saved and recorded as the replay's first frame.
		initialBallState = currentBallStateSimulated.copy();
		Replay.clear();
		Replay.record(currentBallStateSimulated);
		shotTime = 0;
		ShotState.reset();
		ShotState.isStarted = true;
		// Ball in hand ends with the stroke.
		currentPlayState.isBallInHand = currentPlayState.isBallInHandBehindLine = false;
		if (gameType == GameType.MATCH) Match.shoot();
		MovingBalls.strike(currentBallStateSimulated, angle, speed, side, top, elevation);
		AudioController.cueHit(currentBallStateSimulated.physicsBalls[0].currentState.position, speed);
		AdjustSpin.reset();
		ShotBar.isCheckThisFrame = true;
	}

	/**
	 * The shot about to be played, from the play as it stands, keeping the choices made since the
	 * last shot (ShotState is reset once a choice is made).
	 */
	private static ShotParameters nextShot() {
		// If the last Shot was played, a fresh parameter set is made. Otherwise the choices made
		// since it (a nominated colour, say) carry into the new Shot. choose() resets ShotState
		// right after calling this, so a later shoot() keeps those choices.
		ShotParameters choices = ShotState.isStarted ? new ShotParameters() : currentShot.initialShotParameters;
		currentShot = new Shot();
		// The play state is copied before the shot or choice changes it.
		currentShot.initialPlayState = currentPlayState.copy();
		currentShot.initialShotParameters = choices;
		return choices;
	}

	private static void endShot() {
		// This is set before the mode judges, so isShotRunning() is already false while it does.
		ShotState.isEnded = true;
		switch (gameType) {
			case CHALLENGE:
				Challenge.endShot();
				break;
			case TUTORIAL:
				Tutorial.endShot(isShotFromCueBall, isCueBallMoved);
				break;
			case MATCH:
				Match.endShot();
				break;
		}
		isCueBallMoved = false;
		// A called ball and pocket last for one shot only.
		calledBall = calledPocket = -1;
		ShotBar.isCheckThisFrame = true;
	}

	private static boolean isOnCueBall(float x, float y) {
		PhysicsBall cue = currentBallStateSimulated.physicsBalls[0];
		float dx = x - Table.screenX(cue.currentState.position.x), dy = y - Table.screenY(cue.currentState.position.y);
		// The reach is two ball radii on screen, but never under 24 px. A 5 px radius gives 24 px;
		// a 15 px radius gives 30 px.
		float reach = Math.max(MIN_REACH, (float) (Table.ballRadius * Table.scale() * 2));
		return !cue.currentState.isPotted && dx * dx + dy * dy <= reach * reach;
	}

	/** Pixels: a finger can always pick the cue ball. */
	private static final float MIN_REACH = 24;

	public static void touch() {
		float x = Controls.touchPointsRaw[0].x, y = Controls.touchPointsRaw[0].y;
		// A touch on the option bar is the bar's alone.
		isTouchOnBar = y < Display.optionBarHeightPixels;
		// The option bar is checked first, so touches on it never reach the table, even while
		// paused or during a shot.
		if (isTouchOnBar || isPaused || Replay.isReplay || isShotRunning() || isComputerTurn()) return;
		if (isWaiting()) {
			isTouchToLeave = true;
			return;
		}
		if (AdjustSpin.isOpen) {
			AdjustSpin.touch(x, y);
			return;
		}
		// Choice buttons are checked before the cue ball and aiming.
		if (choose(x, y)) return;
		isTouchOnCueBall = isOnCueBall(x, y);
		touchTime = System.currentTimeMillis();
		// With ball in hand, a touch on the cue ball drags it and a touch anywhere else aims.
		// Aiming starts from the smoothed point, the same point drag() passes on.
		if (currentPlayState.isBallInHand && isTouchOnCueBall)
			isMovingCueBall = true;
		else
			TakeShot.touch(Controls.touchPointsSmoothed[0].x, Controls.touchPointsSmoothed[0].y);
	}

	public static void drag() {
		float x = Controls.touchPointsSmoothed[0].x, y = Controls.touchPointsSmoothed[0].y;
		// This flag belongs to the touch that began the drag, so a drag from the bar stays with
		// the bar.
		if (isTouchOnBar) return;
		if (isMovingCueBall)
			placeCueBall(Table.tableX(x), Table.tableY(y));
		else if (AdjustSpin.isOpen)
			AdjustSpin.touch(Controls.touchPointsRaw[0].x, Controls.touchPointsRaw[0].y);
		else
			TakeShot.drag(x, y);
	}

	public static void untouch() {
		// Once a challenge, lag, frame or match is over, lifting the finger moves the match on or
		// fades back to the menu.
		if (isTouchToLeave) {
			isTouchToLeave = false;
			if (gameType == GameType.MATCH)
				Match.next();
			else
				ScreenController.fadeToMenu();
			return;
		}
		if (isMovingCueBall) {
			isMovingCueBall = false;
			return;
		}
		// A release with no aim in progress, such as after a refused touch or one that opened
		// spin, ends here.
		if (!TakeShot.isAiming) return;
		double speed = TakeShot.untouch();
		boolean isTap = System.currentTimeMillis() - touchTime < 300;
		// A shot with power always wins. A powerless tap on the cue ball opens spin, and a
		// powerless tap elsewhere calls a ball or pocket. A long press without power does nothing.
		if (speed > 0) {
			isShotFromCueBall = isTouchOnCueBall;
			shoot(TakeShot.aimAngle, speed, AdjustSpin.side, AdjustSpin.top, AdjustSpin.elevation);
		} else if (isTap && isTouchOnCueBall) {
			AdjustSpin.isOpen = true;
		} else if (isTap && isCalling()) {
			call(Controls.touchPointsRaw[1].x, Controls.touchPointsRaw[1].y);
		}
	}

	/** Whether the player calls the ball and pocket of each shot. */
	public static boolean isCalling() {
		return gameType == GameType.TUTORIAL ? Tutorial.isCalling() : gameType == GameType.MATCH && Match.currentRuleset.isCalling(currentPlayState);
	}

	/** The choice buttons on show between shots, as Ruleset's flags; nominating a colour shows a button a colour. */
	public static int[] choiceButtons() {
		// There are no buttons outside matches, during a shot, while waiting, or during the lag.
		if (gameType != GameType.MATCH || isShotRunning() || isWaiting() || currentPlayState.isLag) return new int[0];
		int choices = Match.currentRuleset.choices(currentPlayState), count = 0;
		int[] buttons = new int[6];
		// Flags are visited as doubling powers from NOMINATE_COLOUR to REPLACE_CUE_BALL, in that
		// order. Nominating a colour gets two buttons in a row, one for each colour.
		for (int flag = Ruleset.NOMINATE_COLOUR; flag <= Ruleset.REPLACE_CUE_BALL; flag *= 2) {
			if ((choices & flag) == 0) continue;
			buttons[count++] = flag;
			if (flag == Ruleset.NOMINATE_COLOUR) buttons[count++] = flag;
		}
		return java.util.Arrays.copyOf(buttons, count);
	}

	/** Button i's left, bottom, width and height: a column at the left of the table. */
	public static float[] choiceButton(int i) {
		float height = Display.gameHeightPixels * 0.1f;
		// Buttons stack downward from 85% of the game height, each 1.2 button heights below the
		// last. Button 1 therefore sits 0.12 game heights below button 0.
		return new float[] {Display.screenWidthPixels * 0.01f, Display.optionBarHeightPixels + Display.gameHeightPixels * 0.85f - i * height * 1.2f, Display.screenWidthPixels * 0.12f, height};
	}

	/** A touch on a choice button makes the choice. */
	private static boolean choose(float x, float y) {
		int[] buttons = choiceButtons();
		for (int i = 0; i < buttons.length; i++) {
			float[] button = choiceButton(i);
			if (x >= button[0] && x < button[0] + button[2] && y >= button[1] && y < button[1] + button[3]) {
				// The second of the two nominate buttons passes colour 2 and the first passes
				// colour 1.
				choose(buttons[i], i > 0 && buttons[i - 1] == Ruleset.NOMINATE_COLOUR ? 2 : 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * A colour nominated or a push out declared goes with the next shot; passing play, a re-rack or
	 * replacing the cue ball is judged at once, as a shot without a stroke.
	 */
	public static void choose(int choice, int colour) {
		AudioController.menuNavForward();
		ShotParameters choices = nextShot();
		// ShotState is reset after nextShot() so that the next stroke's nextShot() sees no started
		// shot and keeps these choices.
		ShotState.reset();
		switch (choice) {
			case Ruleset.NOMINATE_COLOUR: choices.colourNominated = colour; break;
			// Pressing push out again withdraws it.
			case Ruleset.PUSH_OUT: choices.isNominatedPushOut = !choices.isNominatedPushOut; break;
			default:
				choices.isNominatedPlayer = choice == Ruleset.PASS;
				choices.isNominatedRerack = choice == Ruleset.RERACK;
				choices.isNominatedReplaceCueBall = choice == Ruleset.REPLACE_CUE_BALL;
				// The choice is marked started and ended at once, so isShotRunning() stays false
				// and the next choice or shot opens a new Shot.
				ShotState.isStarted = ShotState.isEnded = true;
				Match.endShot();
		}
		ShotBar.isCheckThisFrame = true;
	}

	/** A tap on an object ball calls it, a tap by a pocket calls that pocket. */
	private static void call(float x, float y) {
		// The reach is in metres: two ball radii, but never less than 24 screen pixels.
		double tx = Table.tableX(x), ty = Table.tableY(y), reach = Math.max(MIN_REACH / Table.scale(), 2 * Table.ballRadius);
		PhysicsBall[] balls = currentBallStateSimulated.physicsBalls;
		for (int i = 1; i < balls.length; i++) {
			double dx = tx - balls[i].currentState.position.x, dy = ty - balls[i].currentState.position.y;
			// Balls are checked before pockets and in index order, so a tap near both calls the
			// lowest-numbered ball.
			if (!balls[i].currentState.isPotted && dx * dx + dy * dy < reach * reach) {
				calledBall = i;
				AudioController.menuNavForward();
				return;
			}
		}
		for (int p = 0; p < 6; p++) {
			double dx = tx - Table.pocketX[p], dy = ty - Table.pocketY[p];
			// Comparing squares, 4 * reach^2 means a pocket answers within twice the reach.
			if (dx * dx + dy * dy < 4 * reach * reach) {
				calledPocket = p;
				AudioController.menuNavForward();
				return;
			}
		}
	}

	/** Moves the cue ball in hand toward (x, y), as far as the cushions, the line and the other balls let it. */
	public static void placeCueBall(double x, double y) {
		double r = Table.ballRadius;
		// With ball in hand behind the line, the cue ball may go no further along x than
		// headStringX.
		double maxX = currentPlayState.isBallInHandBehindLine ? Table.headStringX : Table.halfLength - r;
		x = Math.max(-Table.halfLength + r, Math.min(maxX, x));
		y = Math.max(-Table.halfWidth + r, Math.min(Table.halfWidth - r, y));
		// A blocked spot leaves the cue ball where it last was, so dragging onto another ball
		// stops it at the last free position.
		if (!currentBallStateSimulated.isFree(0, x, y)) return;
		PhysicsBall cue = currentBallStateSimulated.physicsBalls[0];
		cue.currentState.position.set(x, y, 0);
		// Placing the cue ball takes it out of a pocket if it was potted.
		cue.currentState.isPotted = false;
		isCueBallMoved = true;
	}
}
