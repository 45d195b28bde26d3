/*
 * Base for every game's rules; of picks the subclass for a match type. Match calls rack and
 * startFrame for each frame and endShot after each stroke, while choices, isCalling and
 * isLegalFirstBall answer questions before a shot. The choice flags are powers of two, so several
 * can be offered together as RERACK | PASS. Subclasses call the base rack and startFrame first and
 * then add their own setup; the defaults here suit a game with no calls, no choices and any ball
 * first.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.shot.Shot;

/**
 * The rules of the game being played: the rack, what a shot's events (ShotState) mean, and the
 * choices the rules give the player in control before a shot.
 */
public class Ruleset {

	/** The choices, as flags: ShotParameters records the one made. */
	public static final int NOMINATE_COLOUR = 1, PASS = 2, PUSH_OUT = 4, RERACK = 8, REPLACE_CUE_BALL = 16;

	public Match.MatchType matchType;

	public Ruleset(Match.MatchType matchType) {
		this.matchType = matchType;
	}

	public static Ruleset of(Match.MatchType matchType) {
		switch (matchType) {
			case WORLDRULES: return new WorldRules();
			case BLACKBALL: return new BlackBall();
			case EIGHTBALL: return new EightBall();
			case NINEBALL: return new NineBall();
			case TENBALL: return new TenBall();
			case STRAIGHTPOOL: return new StraightPool();
			// The default branch also covers ONEPOCKET.
			default: return new OnePocket();
		}
	}

	public boolean isUK() {
		return matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL;
	}

	/** The ball numbers in play, the cue ball first. */
	public int[] balls() {
		return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	}

	/** Places every ball for a new frame or rack, the cue ball behind the line. */
	public void rack(BallState state) {
		// Every ball is restored and stilled; subclasses then position the object balls.
		for (BallState.PhysicsBall ball : state.physicsBalls) {
			ball.currentState.isPotted = false;
			ball.velocity.set(0, 0, 0);
			ball.spin.set(0, 0, 0);
		}
		// The cue ball sits halfway between the head string and the head cushion, on the centre
		// line.
		state.physicsBalls[0].currentState.position.set((Table.headStringX - Table.halfLength) / 2, 0, 0);
	}

	/** The break of a new frame: Match has set the breaker in control. */
	public void startFrame(PlayState play) {
		play.isBreak = true;
		// Every break is taken with ball in hand behind the head string.
		play.isBallInHand = play.isBallInHandBehindLine = true;
	}

	/** The choices open to the player in control before the shot, as flags: those the last shot opened. */
	public int choices(PlayState play) {
		return play.usChoices;
	}

	/**
	 * Judges the shot that has just ended: shot.initialPlayState is the play before it and
	 * shot.initialShotParameters its stroke, choices and call; ShotState holds its events and state
	 * the balls where they stopped (a rule may spot balls or re-rack). Sets ShotState's fouls, and
	 * the next play in play (which starts as a copy of the play before): the player in control, the
	 * ball in hand, scores and colours; on a frame's end isFrameWon with playerInControl its winner.
	 * A choice that ends the turn without a stroke (pass, re-rack) comes here too, with no events.
	 */
	public void endShot(Shot shot, BallState state, PlayState play) {
		// Only the break flag is cleared; a game that passes control or scores must do that
		// itself.
		play.isBreak = false;
	}

	/** Whether the player in control calls the ball and pocket of the shot. */
	public boolean isCalling(PlayState play) {
		return false;
	}

	/** Whether the player in control may strike this ball (index) first. */
	public boolean isLegalFirstBall(PlayState play, BallState state, int ball) {
		return ball > 0;
	}
}
