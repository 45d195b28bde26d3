/*
 * Runs a match from setup to its end: start builds the ruleset and table, then either racks the
 * first frame or begins a lag. shoot and endShot bracket each stroke, and isWaiting with next
 * handle the player's touch between lags, frames and the match's end. State sits in static fields
 * that the rulesets also use (breaker, pointsToWin), and each new frame or lag replaces
 * Game.currentPlayState. During a lag, endShot decides the breaker itself instead of asking the
 * ruleset.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.maths.Vector3;
import com.talvario.totalpool.shot.ShotState;

/**
 * A match from the Prematch options: who breaks first (at random, a player, or a lag to the far
 * cushion and back), who breaks later frames, and frames or racks to the chosen length; the
 * ruleset judges each shot.
 */
public class Match {

	/** In the order of the Match menu. */
	public static enum MatchType {WORLDRULES, BLACKBALL, EIGHTBALL, NINEBALL, TENBALL, STRAIGHTPOOL, ONEPOCKET}

	public static Ruleset currentRuleset = new Ruleset(MatchType.WORLDRULES);
	/** Frames or racks won, by player. */
	public static int[] playerScores = new int[2];
	public static boolean isMatchWon;
	/** Where the lag's cue ball is measured against; zero when there is none. */
	public static Vector3 lagPosition = new Vector3();
	/** Frames (racks) to win; in Straight Pool the points, and one frame. */
	public static int framesToWin, pointsToWin;
	/** The player who broke the frame in play. */
	public static int breaker;
	/** The lag has settled who breaks. */
	public static boolean isLagDecided;
	private static final Vector3 firstLag = new Vector3();

	public static void start() {
		currentRuleset = Ruleset.of(Game.matchType);
		boolean isUK = currentRuleset.isUK();
		Game.setTable(isUK, Game.tableSize, Game.tableColour, (isUK ? Balls.ballRendersUK : Balls.ballRendersUS)[Game.ballType], currentRuleset.balls(), new int[0]);
		playerScores = new int[2];
		isMatchWon = false;
		// A chosen score of 2 means three frames to win, or in Straight Pool a single frame to 75
		// points.
		framesToWin = Game.matchType == MatchType.STRAIGHTPOOL ? 1 : Game.score + 1;
		pointsToWin = (Game.score + 1) * 25;
		// firstBreak 0 picks at random, 1 and 2 name player 0 or player 1, and 3 holds a lag.
		if (Game.firstBreak == 3) {
			lag(0);
		} else {
			startFrame(Game.firstBreak == 0 ? Rand.next(2) : Game.firstBreak - 1);
		}
	}

	/** Both players in turn send the cue ball from behind the head string to the far cushion and back. */
	private static void lag(int player) {
		PlayState play = Game.currentPlayState = new PlayState();
		play.isLag = true;
		play.playerInControl = player;
		play.isBallInHand = play.isBallInHandBehindLine = true;
		BallState state = Game.currentBallStateSimulated;
		// Every ball but the cue ball is taken off the table for the lag.
		for (BallState.PhysicsBall ball : state.physicsBalls)
			ball.currentState.isPotted = true;
		state.physicsBalls[0].currentState.isPotted = false;
		// Each player lags from midway between the head string and the head cushion, player 0 at
		// minus a quarter of the table's width and player 1 at plus a quarter, so the two lanes
		// stay apart.
		state.physicsBalls[0].currentState.position.set((Table.headStringX - Table.halfLength) / 2, (player * 2 - 1) * Table.halfWidth / 2, 0);
		isLagDecided = false;
		// A zero mark means none yet; shoot sets the mark just before the second lag.
		if (player == 0)
			lagPosition.set(0, 0, 0);
	}

	public static void startFrame(int player) {
		breaker = player;
		lagPosition.set(0, 0, 0);
		PlayState play = Game.currentPlayState = new PlayState();
		play.playerInControl = player;
		// The rack comes before the ruleset's startFrame, and control is set before both, since a
		// ruleset such as OnePocket assigns pockets to whoever is in control.
		currentRuleset.rack(Game.currentBallStateSimulated);
		currentRuleset.startFrame(play);
		ShotState.reset();
		ShotBar.isCheckThisFrame = true;
	}

	/** As a lag's second shot is played, the first one's cue ball becomes the mark. */
	public static void shoot() {
		if (Game.currentPlayState.isLag && Game.currentPlayState.playerInControl == 1)
			lagPosition.set(firstLag);
	}

	public static void endShot() {
		PlayState play = Game.currentPlayState;
		if (play.isLag) {
			BallState.PhysicsBall cue = Game.currentBallStateSimulated.physicsBalls[0];
			// A lag that scratches or never reaches the far cushion loses, so the other player
			// breaks; when player 0 fouls, player 1 never lags.
			boolean isFoul = cue.currentState.isPotted || !ShotState.cueBallHitFarCushion;
			if (isFoul) {
				breaker = 1 - play.playerInControl;
			} else if (play.playerInControl == 0) {
				firstLag.set(cue.currentState.position);
				lag(1);
				return;
			} else {
				// The head cushion lies toward negative x, so a smaller x is nearer to it: player
				// 1 breaks only when strictly closer than player 0's mark, and a tie goes to
				// player 0.
				breaker = cue.currentState.position.x < lagPosition.x ? 1 : 0;
			}
			isLagDecided = true;
			return;
		}
		currentRuleset.endShot(Game.currentShot, Game.currentBallStateSimulated, play);
		if (play.isFrameWon) {
			// The ruleset leaves the frame's winner in control, so that player's frame count
			// rises.
			playerScores[play.playerInControl]++;
			isMatchWon = playerScores[play.playerInControl] >= framesToWin;
			if (isMatchWon) AI.matchWon();
			AudioController.crowdApplause();
		}
	}

	/** Whether the game waits for a touch to go on: after a lag, a frame or the match. */
	public static boolean isWaiting() {
		return Game.currentPlayState.isLag && isLagDecided || Game.currentPlayState.isFrameWon;
	}

	/** The touch after a lag, a frame or the match. */
	public static void next() {
		if (isMatchWon) {
			ScreenController.fadeToMenu();
			return;
		}
		// Read before startFrame replaces the current play state.
		int winner = Game.currentPlayState.playerInControl;
		if (Game.currentPlayState.isLag) {
			startFrame(breaker);
			return;
		}
		// nextBreak 0 alternates breakers, 1 lets the frame's winner break, 2 lets the loser
		// break, and any other value picks at random.
		switch (Game.nextBreak) {
			case 0: startFrame(1 - breaker); break;
			case 1: startFrame(winner); break;
			case 2: startFrame(1 - winner); break;
			default: startFrame(Rand.next(2)); break;
		}
	}
}
