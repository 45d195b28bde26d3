/*
 * Drives the Straight Pool and One Pocket rules through Ruleset.endShot without running any
 * physics. Each test racks with start, writes the shot's events by hand into the static ShotState
 * with pot and end, then asserts on the PlayState scores and turn and on the BallState's potted
 * flags. start must come first because it creates rules, state and play. again must run before
 * every later shot in a test, because it resets ShotState and records the position the next shot
 * starts from.
 */
package com.talvario.totalpool;

import static org.junit.Assert.*;

import com.talvario.totalpool.gameplay.*;
import com.talvario.totalpool.gameplay.match.*;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;
import org.junit.Before;
import org.junit.Test;

/** Straight Pool and One Pocket: each rule's branch, from ShotState's events filled by hand. */
public class PointsRulesTest {

	/**
	 * Set by start and shared by every helper, so all shots in one test act on the same ruleset,
	 * balls and play state.
	 */
	Ruleset rules;
	BallState state;
	PlayState play;
	Shot shot;

	@Before
	public void setUp() {
		Table.setup(false, 7, 1);
		Achievements.initialize();
		// A new save for each test, so achievement counts recorded in one test do not carry into
		// the next.
		JsonData.saveData = new SaveData();
		JsonData.saveData.lockAll();
		ShotState.isAITest = false;
		// pointsToWin is static and one test lowers it to 25, so it is put back to 50 before each
		// test.
		Match.pointsToWin = 50;
	}

	void start(Ruleset ruleset, boolean isBreak) {
		rules = ruleset;
		Balls.setup(rules.balls());
		// Sixteen balls with the cue ball at index 0, matching the 0 to 15 indices the helpers
		// use.
		state = new BallState(16, 0);
		rules.rack(state);
		play = new PlayState();
		rules.startFrame(play);
		// A break starts with ball in hand behind the head string; passing false makes the first
		// shot ordinary play from where the balls lie.
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = isBreak;
		again();
	}

	void again() {
		ShotState.reset();
		shot = new Shot();
		// Recorded after ShotState is reset; only calls again after moving balls, so hand-placed
		// positions are part of the starting position.
		Game.initialBallState = state.copy();
	}

	void pot(int ball, int pocket) {
		// Keeps pot order as well as pocket and potted flag, since some rules look at which ball
		// went down first.
		ShotState.ballsPottedOrder[ShotState.ballsPotted++] = ball;
		ShotState.pocketOfBall[ball] = pocket;
		state.physicsBalls[ball].currentState.isPotted = true;
	}

	void end(int first, int cushions) {
		// first is the ball struck first, or -1 for no contact, as in the no-contact foul test;
		// cushions counts rails reached after contact.
		ShotState.firstBallStruck = first;
		ShotState.cushionsAfterContact = cushions;
		// The play state as the shot began is kept on the shot before endShot changes play.
		shot.initialPlayState = play.copy();
		rules.endShot(shot, state, play);
	}

	boolean on(int ball) {
		return !state.physicsBalls[ball].currentState.isPotted;
	}

	/**
	 * Leaves only the given balls up, lined along y 0.1 from x -0.7 in steps of 0.1, so none sits
	 * on the foot spot; the cue ball is untouched.
	 */
	void only(int... balls) {
		for (int i = 1; i < 16; i++)
			state.physicsBalls[i].currentState.isPotted = true;
		for (int i = 0; i < balls.length; i++) {
			state.physicsBalls[balls[i]].currentState.isPotted = false;
			state.physicsBalls[balls[i]].currentState.position.set(-0.7 + 0.1 * i, 0.1, 0);
		}
		again();
	}

	@Test
	public void straightPoolScoresEveryBallOnACalledShotAndFirstPottedCountsWhenNothingIsCalled() {
		start(new StraightPool(), false);
		pot(1, 2);
		pot(2, 4);
		// Nothing was called, yet both pots count: 2 points, a run of 2, player 0 stays at the
		// table and now has to call.
		end(1, 0);
		assertFalse(ShotState.isFoul);
		assertEquals(2, play.playerScores[0]);
		assertEquals(2, play.playerCurrentRun[0]);
		assertEquals(0, play.playerInControl);
		assertTrue(rules.isCalling(play));
	}

	@Test
	public void straightPoolBallsPottedWithoutTheCalledOneAreSpottedAndTheTurnPasses() {
		start(new StraightPool(), false);
		play.playerCurrentRun[0] = 4;
		// Ball 1 is called for pocket 2 but drops in pocket 3: no score, the run of 4 falls to 0,
		// the turn passes and ball 1 is spotted.
		shot.initialShotParameters.calledBall = 1;
		shot.initialShotParameters.calledPocket = 2;
		pot(1, 3);
		end(1, 0);
		assertEquals(0, play.playerScores[0]);
		assertEquals(0, play.playerCurrentRun[0]);
		assertEquals(1, play.playerInControl);
		assertTrue(on(1));
	}

	@Test
	public void straightPoolScratchCostsAPointSpotsBallsAndGivesBallInHandBehindTheHeadString() {
		start(new StraightPool(), false);
		pot(1, 2);
		// Ball 1 goes down with the cue ball: the scratch costs 1 point, ball 1 comes back and the
		// cue ball goes in hand behind the head string.
		pot(0, 5);
		end(1, 1);
		assertTrue(ShotState.isFoul && ShotState.isFoulCueBallPotted);
		assertEquals(-1, play.playerScores[0]);
		assertEquals(1, play.playerConsecutiveFouls[0]);
		assertTrue(on(1) && on(0) && play.isBallInHandBehindLine);
		assertTrue(state.physicsBalls[0].currentState.position.x < Table.headStringX);
	}

	@Test
	public void straightPoolNoRailAfterContactIsAFoulPlayedWhereItLies() {
		start(new StraightPool(), false);
		end(1, 0);
		assertTrue(ShotState.isFoulNoRailAfterContact);
		assertEquals(-1, play.playerScores[0]);
		assertFalse(play.isBallInHand);
	}

	@Test
	public void straightPoolBadPlayFromBehindHeadStringGivesBallInHandBehindIt() {
		start(new StraightPool(), false);
		play.isBallInHand = play.isBallInHandBehindLine = true;
		// Balls 1 and 2 end up at x -0.7 and -0.6; striking ball 1 from hand behind the line
		// counts as a bad play, and isLegalFirstBall refuses it too.
		only(1, 2);
		end(1, 1);
		assertTrue(ShotState.isFoulBadPlayFromBehindHeadString);
		assertFalse(rules.isLegalFirstBall(play, state, 1));
		assertTrue(play.isBallInHandBehindLine);
		assertEquals(-1, play.playerScores[0]);
	}

	@Test
	public void straightPoolBreakingFoulCostsTwoAndTheOpponentMayRequireAnotherBreak() {
		start(new StraightPool(), true);
		// Only ball 1 reaches a cushion, so the break is illegal: minus 2, not counted as a
		// consecutive foul, and the opponent is offered RERACK.
		ShotState.isBallHitCushion[1] = true;
		end(1, 3);
		assertTrue(ShotState.isIllegalBreak);
		assertEquals(-2, play.playerScores[0]);
		assertEquals(0, play.playerConsecutiveFouls[0]);
		assertEquals(Ruleset.RERACK, rules.choices(play));
		// Ball 5 goes down before the choice so the test can see the rerack bring it back.
		pot(5, 1);
		again();
		shot.initialShotParameters.isNominatedRerack = true;
		// end(-1, 0) stands for making the choice rather than a stroke; with a rerack nominated,
		// player 0 breaks again and no choice remains.
		end(-1, 0);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isBreak && play.isBallInHandBehindLine && on(5));
		assertEquals(0, rules.choices(play));
	}

	@Test
	public void straightPoolBreakIsLegalWithTheCueBallAndTwoBallsAtARail() {
		start(new StraightPool(), true);
		// The cue ball and balls 1 and 2 reach a rail: a legal break, no score, and the turn
		// passes.
		for (int i = 0; i < 3; i++)
			ShotState.isBallHitCushion[i] = true;
		end(1, 3);
		assertFalse(ShotState.isFoul || ShotState.isIllegalBreak || play.isBreak);
		assertEquals(0, play.playerScores[0]);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void straightPoolThirdFoulCostsFifteenMoreAndARerackedOpeningBreak() {
		start(new StraightPool(), false);
		// Two fouls are already on the record, so this third, a no-contact foul with ball 3 down,
		// costs 1 plus 15 for -16. The count resets and the same player breaks a fresh rack with
		// ball 3 back.
		play.playerConsecutiveFouls[0] = 2;
		pot(3, 0);
		end(-1, 0);
		assertTrue(ShotState.isFoulNoContact);
		assertEquals(-16, play.playerScores[0]);
		assertEquals(0, play.playerConsecutiveFouls[0]);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isBreak && play.isBallInHandBehindLine && on(3));
	}

	@Test
	public void straightPoolRacksTheFourteenAroundTheLastBallWithTheApexEmpty() {
		start(new StraightPool(), false);
		// With balls 1 and 2 left, potting 2 leaves one ball. The other fourteen are reracked:
		// every object ball is back, nothing sits within a radius of the foot spot, and player 0
		// stays on.
		only(1, 2);
		pot(2, 3);
		end(2, 0);
		for (int i = 1; i < 16; i++)
			assertTrue(on(i));
		for (int i = 0; i < 16; i++)
			assertTrue(Math.hypot(state.physicsBalls[i].currentState.position.x - Table.footSpotX, state.physicsBalls[i].currentState.position.y) > Table.ballRadius);
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void straightPoolMovesTheLastBallAndCueBallOutOfTheRackArea() {
		start(new StraightPool(), false);
		only(1, 2);
		// Ball 1 on the foot spot and the cue ball 0.1 from it both lie in the rack area: ball 1
		// moves to x = headStringX and the cue ball goes in hand behind the line.
		state.physicsBalls[1].currentState.position.set(Table.footSpotX, 0, 0);
		state.physicsBalls[0].currentState.position.set(Table.footSpotX + 0.1, 0.05, 0);
		pot(2, 3);
		end(2, 0);
		assertEquals(Table.headStringX, state.physicsBalls[1].currentState.position.x, 1e-9);
		assertTrue(play.isBallInHandBehindLine && state.physicsBalls[0].currentState.position.x < Table.headStringX);
	}

	@Test
	public void straightPoolReachingThePointsWinsAndARunOf25CompletesAchievement6() {
		start(new StraightPool(), false);
		// At 24 of 25 with a run of 24, one pot wins the frame, and the run reaching 25 sets
		// achievements[6] to 1.
		Match.pointsToWin = 25;
		play.playerScores[0] = play.playerCurrentRun[0] = 24;
		pot(1, 2);
		end(1, 0);
		assertTrue(play.isFrameWon);
		assertEquals(0, play.playerInControl);
		assertEquals(1, JsonData.saveData.achievements[6]);
	}

	@Test
	public void onePocketBreakerCallsAFootPocketAndTheOpponentHasTheOther() {
		start(new OnePocket(), true);
		assertTrue(rules.isCalling(play));
		// The breaker calls pocket 3, so playerPockets becomes {3, 2}; nothing is potted, so the
		// turn passes and there is no more calling.
		shot.initialShotParameters.calledPocket = 3;
		end(1, 1);
		assertArrayEquals(new int[] {3, 2}, play.playerPockets);
		assertFalse(rules.isCalling(play));
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void onePocketBallsInOwnPocketScoreAndInTheOpponentsCountForThem() {
		start(new OnePocket(), false);
		// With the pockets startFrame leaves, ball 1 in pocket 2 and ball 2 in pocket 3 score one
		// point each for different players, {1, 1}; player 0 scored, so stays on.
		pot(1, 2);
		pot(2, 3);
		end(1, 0);
		assertArrayEquals(new int[] {1, 1}, play.playerScores);
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void onePocketNeutralPocketBallsAreSpottedAtTheInningsEnd() {
		start(new OnePocket(), false);
		// Ball 2 in pocket 0 belongs to neither player: it stays down while player 0's inning goes
		// on, and is spotted only when the next shot, with no pot, ends the inning.
		pot(1, 2);
		pot(2, 0);
		end(1, 0);
		assertFalse(on(2));
		again();
		end(3, 1);
		assertTrue(on(2));
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void onePocketScratchReturnsABallAndSpotsBallsInBothPockets() {
		start(new OnePocket(), false);
		// Player 0 has 1 point, then pots 4 into pocket 2, 5 into pocket 3 and the cue ball into
		// pocket 1. The scratch cancels those pots and returns the point, giving {0, 0}; 4 and 5
		// come back, and ball 1 comes up while 2 stays down.
		play.playerScores[0] = 1;
		only(4, 5, 6);
		pot(4, 2);
		pot(5, 3);
		pot(0, 1);
		end(4, 0);
		assertArrayEquals(new int[] {0, 0}, play.playerScores);
		assertTrue(on(4) && on(5) && play.isBallInHandBehindLine);
		assertTrue(on(1) && !on(2));
	}

	@Test
	public void onePocketOtherFoulsLeaveTheOpponentsBallsDown() {
		start(new OnePocket(), false);
		// A bad play from behind the head string that drops ball 2 into pocket 3: the opponent
		// keeps it as a point, and the cue ball is not put in hand.
		play.isBallInHand = play.isBallInHandBehindLine = true;
		only(1, 2);
		pot(2, 3);
		end(1, 0);
		assertTrue(ShotState.isFoulBadPlayFromBehindHeadString);
		assertEquals(1, play.playerScores[1]);
		assertFalse(play.isBallInHand);
	}

	@Test
	public void onePocketFoulWithNoBallIsOwedAndRepaidFirstWhenScoring() {
		start(new OnePocket(), false);
		// A foul with no point to give back leaves player 0 owing a ball. Control is set back to 0
		// so the next pot repays the debt first: owed plus score ends at 0, ball 1 stays down and
		// player 0 stays on.
		end(-1, 0);
		assertEquals(1, play.playerOwedBalls[0]);
		play.playerInControl = 0;
		again();
		pot(1, 2);
		end(1, 0);
		assertEquals(0, play.playerOwedBalls[0] + play.playerScores[0]);
		assertFalse(on(1));
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void onePocketRunningOffTheTableSpotsHeldBallsAtOnce() {
		start(new OnePocket(), false);
		only(1);
		// Ball 2 is down and held in ballsToSpot at bit 1 << 2. Potting ball 1, the last one up,
		// makes the held ball come back at once, and player 0 continues.
		state.physicsBalls[2].currentState.isPotted = true;
		play.ballsToSpot = 1 << 2;
		pot(1, 2);
		end(1, 0);
		assertTrue(on(2));
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void onePocketEightPointsWinTheRack() {
		start(new OnePocket(), false);
		// Player 1 has 7 points, and ball 1 in pocket 3 counts for player 1, making 8 and winning
		// the rack for them.
		play.playerScores[1] = 7;
		pot(1, 3);
		end(1, 0);
		assertTrue(play.isFrameWon);
		assertEquals(1, play.playerInControl);
	}
}
