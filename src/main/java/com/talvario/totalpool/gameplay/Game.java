package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.shot.Shot;

/**
 * The game screen's state. The menus set the game type and options before the fade to the game,
 * and ScreenController calls start() once it has faded.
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
	public static Shot currentShot;

	public static void initialize() {
	}

	public static void start() {
		isPaused = false;
		isExiting = false;
	}

	public static void update() {
	}

	public static void touch() {
	}

	public static void drag() {
	}

	public static void untouch() {
	}
}
