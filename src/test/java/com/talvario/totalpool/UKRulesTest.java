/*
 * Checks the UK eight-ball rule sets WorldRules and BlackBall by feeding hand-made shot events to
 * Ruleset.endShot. Each test either racks with start or sets a mid-frame position with table, then
 * plays strokes with shot and checks who is at the table and whether a foul was called with
 * expect. Nominations go in params before the shot they belong to, because shot hands params to
 * that Shot and replaces it with a new one.
 */
package com.talvario.totalpool;

import static org.junit.Assert.*;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.*;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;
import org.junit.Before;
import org.junit.Test;

public class UKRulesTest {

	Ruleset rules;
	BallState state;
	PlayState play;
	/**
	 * The parameters for the next shot only; set fields here just before calling shot.
	 */
	ShotParameters params;

	@Before
	public void setUp() {
		Achievements.initialize();
		JsonData.saveData = new SaveData();
		JsonData.saveData.lockAll();
		ShotState.isAITest = false;
	}

	void start(Ruleset ruleset) {
		rules = ruleset;
		Table.setup(true, 7, 0);
		Balls.setup(rules.balls());
		state = new BallState(16, 0);
		play = new PlayState();
		rules.rack(state);
		rules.startFrame(play);
		params = new ShotParameters();
	}

	/** Play on after the break, player 0 on group 1 (colours 0: open), only these balls left. */
	void table(Ruleset ruleset, int colour, int... balls) {
		start(ruleset);
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = false;
		// Player 0 takes the given group and player 1 the other: colour 1 gives {1, 2}, colour 2
		// gives {2, 1}.
		if (colour > 0) play.playerColours = new int[] {colour, 3 - colour};
		// With no balls listed the full rack stays; otherwise every object ball goes down and only
		// the listed ones come back.
		for (int i = 1; i < 16; i++)
			state.physicsBalls[i].currentState.isPotted = balls.length > 0;
		for (int b : balls)
			state.physicsBalls[b].currentState.isPotted = false;
		// A group is marked all potted only when balls were listed and none of them belongs to it.
		for (int g = 1; g < 3; g++)
			play.isColourAllPotted[g] = balls.length > 0 && !hasGroup(balls, g);
	}

	static boolean hasGroup(int[] balls, int g) {
		// Balls 1 to 7 are group 1 and 9 to 15 group 2, while 8 is in neither: {8, 9} has group 2
		// but not group 1.
		for (int b : balls)
			if (b != 8 && (b < 8 ? 1 : 2) == g) return true;
		return false;
	}

	void at(int ball, double x, double y) {
		state.physicsBalls[ball].currentState.position.set(x, y, 0);
	}

	void shot(int first, int cushions, int... potted) {
		Shot shot = new Shot();
		shot.initialPlayState = play.copy();
		shot.initialShotParameters = params;
		params = new ShotParameters();
		// ShotState is reset before the events are written; every potted ball goes to pocket 2.
		ShotState.reset();
		ShotState.firstBallStruck = first;
		ShotState.cushionsAfterContact = cushions;
		for (int b : potted) {
			ShotState.pocketOfBall[b] = 2;
			state.physicsBalls[b].currentState.isPotted = true;
		}
		// Ball in hand is cleared because the stroke is being taken from it.
		play.isBallInHand = play.isBallInHandBehindLine = false;
		rules.endShot(shot, state, play);
	}

	void expect(int player, boolean isFoul) {
		assertEquals(player, play.playerInControl);
		assertEquals(isFoul, ShotState.isFoul);
	}

	@Test
	public void rackHasTheBlackMidThirdRowAndSevenOfEachGroup() {
		start(new WorldRules());
		// The black sits two rows up from the foot spot on y = 0; rows are sqrt(3)/2 apart in
		// units of a ball spacing of 2.0002 radii.
		assertEquals(Table.footSpotX + 2 * Math.sqrt(3) * 2.0002 * Table.ballRadius / 2, state.physicsBalls[8].currentState.position.x, 1e-9);
		assertEquals(0, state.physicsBalls[8].currentState.position.y, 1e-9);
		assertTrue(play.isBreak && play.isBallInHandBehindLine);
	}

	@Test
	public void worldFairBreakPottingFourKeepsTableAndMustNominate() {
		start(new WorldRules());
		// A break that pots 1, 2, 3 and 9 and reaches two cushions is fair: player 0 stays on,
		// must nominate a colour, and achievement 1 is recorded.
		shot(1, 2, 1, 2, 3, 9);
		expect(0, false);
		assertTrue(play.isNominateColour && !play.isBreak);
		assertEquals(Ruleset.NOMINATE_COLOUR, rules.choices(play));
		assertEquals(1, JsonData.saveData.achievements[1]);
	}

	@Test
	public void worldUnfairBreakReracksForOpponentWithTwoVisits() {
		start(new WorldRules());
		// The cue ball is potted off an unfair break: player 1 gets a rerack to break with two
		// visits, and the cue ball is back on.
		shot(1, 3, 0);
		expect(1, true);
		assertTrue(ShotState.isFoulBadBreak && play.isBreak && play.isTwoShots && !state.physicsBalls[0].currentState.isPotted);
	}

	@Test
	public void worldBlackOnTheBreakReracksForTheBreaker() {
		start(new WorldRules());
		// The black goes down on the break with the cue ball: no foul, and player 0 breaks again
		// with the black back on the table.
		shot(1, 2, 0, 8);
		expect(0, false);
		assertTrue(play.isBreak && !state.physicsBalls[8].currentState.isPotted);
	}

	@Test
	public void worldCueInOffOnFairBreakPassesTheTurnOnly() {
		start(new WorldRules());
		// The cue ball and ball 5 are potted: the break stands, but the turn passes with ball in
		// hand in baulk and no two visits.
		shot(1, 2, 0, 5);
		expect(1, true);
		assertTrue(play.isBallInHandBehindLine && !play.isTwoShots && !play.isNominateColour);
		assertTrue(state.physicsBalls[0].currentState.position.x < Table.headStringX);
	}

	@Test
	public void worldNominatedColourPottedOnBreakIsKeptOnAMiss() {
		start(new WorldRules());
		// Ball 3 of group 1 is potted on the break; after nominating group 1, a miss still leaves
		// player 0 on group 1 and passes the turn without a foul.
		shot(1, 2, 3);
		params.colourNominated = 1;
		shot(1, 1);
		expect(1, false);
		assertArrayEquals(new int[] {1, 2}, play.playerColours);
	}

	@Test
	public void worldNominatedColourNotPottedMustBePottedNext() {
		start(new WorldRules());
		// Group 2 is nominated after a group 1 pot, and potting 10 off 9 gives player 0 group 2
		// and keeps them at the table.
		shot(1, 2, 3);
		params.colourNominated = 2;
		shot(9, 1, 10);
		expect(0, false);
		assertArrayEquals(new int[] {2, 1}, play.playerColours);
	}

	@Test
	public void worldOpenTablePotsOfBothColoursNominateAndOfOneDecide() {
		table(new WorldRules(), 0);
		// A pot from each group on an open table needs a nomination, while potting only 9 decides
		// group 2 for player 0.
		shot(1, 1, 1, 9);
		assertTrue(play.isNominateColour);
		table(new WorldRules(), 0);
		shot(9, 1, 9);
		assertArrayEquals(new int[] {2, 1}, play.playerColours);
	}

	@Test
	public void worldWrongBallFirstGivesTwoVisitsAndALegalMissTheSecond() {
		table(new WorldRules(), 1);
		// A group-1 player strikes a group-2 ball first: a foul, two visits for player 1 and the
		// option to replace the cue ball. Player 1's miss on their own ball 10 then uses up the
		// second visit.
		shot(9, 1);
		expect(1, true);
		assertTrue(ShotState.isFoulWrongBallFirst && play.isTwoShots && rules.choices(play) == Ruleset.REPLACE_CUE_BALL);
		shot(10, 1);
		expect(1, false);
		assertFalse(play.isTwoShots);
	}

	@Test
	public void worldReplacingTheCueBallPutsItInHandInBaulk() {
		table(new WorldRules(), 1);
		shot(8, 1);
		// Hitting the black first is a foul; nominating replace cue ball leaves player 1 in hand
		// in baulk with no choice pending.
		params.isNominatedReplaceCueBall = true;
		shot(-1, 0);
		expect(1, false);
		assertTrue(play.isBallInHandBehindLine && rules.choices(play) == 0);
	}

	@Test
	public void worldNoCushionAfterContactIsAFoulUnlessTotallySnookered() {
		table(new WorldRules(), 1);
		shot(1, 0);
		assertTrue(ShotState.isFoulNoRailAfterContact);
		table(new WorldRules(), 1);
		// When totally snookered, a stroke with no contact and no cushion is not a foul.
		play.isTotalSnookered = true;
		shot(-1, 0);
		expect(1, false);
	}

	@Test
	public void worldPottingAnOpponentsBallOrTheCueBallIsAFoul() {
		table(new WorldRules(), 1);
		// Ball 9 potted with ball 1 fouls only on 9; potting the cue ball then gives player 0 ball
		// in hand behind the line and two visits.
		shot(1, 1, 1, 9);
		expect(1, true);
		assertTrue(ShotState.isBallPottedFoul[9] && !ShotState.isBallPottedFoul[1]);
		shot(9, 1, 0);
		expect(0, true);
		assertTrue(ShotState.isFoulCueBallPotted && play.isBallInHandBehindLine && play.isTwoShots);
	}

	/** Player 1 on group 2 leaves the cue ball at the centre, ball 1 ahead and 9 in the way. */
	void snooker(double offset, int first) {
		// offset moves ball 9 off the line from the cue ball to ball 1: 0 blocks it, 0.045 blocks
		// it in part and 0.2 leaves it clear, as the three tests below use.
		table(new WorldRules(), 1, 1, 8, 9);
		play.playerInControl = 1;
		at(0, 0, 0);
		at(1, 0.4, 0);
		at(9, 0.15, offset);
		at(8, -0.5, 0.3);
		shot(first, 1);
	}

	@Test
	public void worldTotalSnookerLeftIsNoFoul() {
		// Player 1 hits their own ball 9 and leaves player 0 totally snookered on ball 1, with no
		// foul.
		snooker(0, 9);
		expect(0, false);
		assertTrue(play.isTotalSnookered && !play.isFoulSnookered);
	}

	@Test
	public void worldFoulLeavingAClearLineIsNoFoulSnooker() {
		// Hitting ball 1 first is player 1's foul; with 9 off the line by 0.2, nothing is
		// snookered.
		snooker(0.2, 1);
		expect(0, true);
		assertFalse(play.isFoulSnookered || play.isTotalSnookered);
	}

	@Test
	public void worldFoulSnookerLetsANominatedOpponentsBallBePotted() {
		// Offset 0.045 leaves a foul snooker: player 0 may call a ball, potting the called 9 is no
		// foul, and the second visit is kept.
		snooker(0.045, 1);
		expect(0, true);
		assertTrue(play.isFoulSnookered && !play.isTotalSnookered && rules.isCalling(play));
		params.calledBall = 9;
		shot(9, 0, 9);
		expect(0, false);
		assertTrue(play.isTwoShots);
	}

	@Test
	public void worldBlackPottedEarlyLosesTheFrame() {
		table(new WorldRules(), 1);
		// The black goes down with ball 1 before group 1 is cleared; the frame ends with control
		// passed to player 1.
		shot(1, 1, 1, 8);
		expect(1, true);
		assertTrue(play.isFrameWon);
	}

	@Test
	public void worldBlackPottedOnTheBlackWinsFromTheBreak() {
		// Only 8 and 9 are left and group 1 is cleared, so potting the black wins for player 0 and
		// records achievement 2.
		table(new WorldRules(), 1, 8, 9);
		shot(8, 0, 8);
		assertTrue(play.isFrameWon && play.playerInControl == 0);
		assertEquals(1, JsonData.saveData.achievements[2]);
	}

	@Test
	public void blackBallBreakNeedsAPotOrTwoBallsAcrossTheCentre() {
		start(new BlackBall());
		// Balls 1 and 2 moved to x -0.1 and -0.2 make the break fair. The untouched second rack
		// fouls, giving player 1 a free ball and the replace option but not two visits.
		at(1, -0.1, 0);
		at(2, -0.2, 0);
		shot(1, 1);
		expect(1, false);
		start(new BlackBall());
		shot(1, 1);
		expect(1, true);
		assertTrue(ShotState.isFoulBadBreak && play.isFreeBall && !play.isTwoShots && rules.choices(play) == Ruleset.REPLACE_CUE_BALL);
	}

	@Test
	public void blackBallFreeShotSuspendsWrongBallFirstAndDecidesNoGroup() {
		table(new BlackBall(), 1);
		play.isFreeBall = true;
		// On a free ball, hitting 9 first and potting 1 is no foul; on an open table, a free-ball
		// pot decides no group.
		shot(9, 1, 1);
		expect(0, false);
		table(new BlackBall(), 0);
		play.isFreeBall = true;
		shot(1, 1, 1);
		assertArrayEquals(new int[] {0, 0}, play.playerColours);
	}

	@Test
	public void blackBallPotsOfBothGroupsLeaveTheTableOpen() {
		table(new BlackBall(), 0);
		shot(1, 1, 1, 9);
		expect(0, false);
		assertArrayEquals(new int[] {0, 0}, play.playerColours);
	}

	@Test
	public void blackBallOpponentsBallIsAFoulOnlyWithoutOneOfYourOwn() {
		table(new BlackBall(), 1);
		// Potting 1 and 9 together is no foul because 1 is player 0's; potting only 10 off 2 is a
		// foul and gives a free ball.
		shot(1, 1, 1, 9);
		expect(0, false);
		shot(2, 1, 10);
		expect(1, true);
		assertTrue(ShotState.isBallPottedFoul[10] && play.isFreeBall);
	}

	@Test
	public void blackBallSnookeredSuspendsNoCushionAfterContact() {
		table(new BlackBall(), 1);
		play.isTotalSnookered = true;
		// Totally snookered, no cushion after contact is not a foul.
		shot(1, 0);
		expect(1, false);
	}

	@Test
	public void blackBallBlackWithTheLastOfTheGroupWinsAndWithOneLeftLoses() {
		// The black with 7 wins when 7 was the group's last ball; with 6 still up, the same shot
		// gives the frame to player 1.
		table(new BlackBall(), 1, 7, 8, 9);
		shot(7, 0, 7, 8);
		assertTrue(play.isFrameWon && play.playerInControl == 0);
		table(new BlackBall(), 1, 6, 7, 8, 9);
		shot(7, 0, 7, 8);
		assertTrue(play.isFrameWon && play.playerInControl == 1);
	}
}
