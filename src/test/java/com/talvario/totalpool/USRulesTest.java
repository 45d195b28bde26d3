/*
 * Checks the US rule sets EightBall, NineBall and TenBall by filling the static ShotState by hand
 * and calling Ruleset.endShot, then asserting on turn, fouls, choices and which balls are down.
 * The helpers must follow this order: start first, then again before each later shot. Between
 * these, down marks balls as already gone, rails flags cushions, call sets the called ball and
 * pocket, and choose plays a between-shot decision as a no-contact shot.
 */
package com.talvario.totalpool;

import static org.junit.Assert.*;

import com.talvario.totalpool.gameplay.*;
import com.talvario.totalpool.gameplay.match.*;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;
import org.junit.Before;
import org.junit.Test;

public class USRulesTest {

	Ruleset rules;
	BallState state;
	PlayState play;
	Shot shot;

	@Before
	public void setUp() {
		Table.setup(false, 7, 1);
		Rand.initialize();
		Achievements.initialize();
		JsonData.saveData = new SaveData();
		JsonData.saveData.lockAll();
		ShotState.isAITest = false;
	}

	void start(Ruleset ruleset) {
		rules = ruleset;
		Balls.setup(rules.balls());
		// The array size follows the ruleset's ball list, so each game indexes only its own balls.
		state = new BallState(rules.balls().length, 0);
		rules.rack(state);
		play = new PlayState();
		rules.startFrame(play);
		again();
	}

	void again() {
		ShotState.reset();
		shot = new Shot();
		Game.initialBallState = state.copy();
	}

	void pot(int ball, int pocket) {
		ShotState.ballsPottedOrder[ShotState.ballsPotted++] = ball;
		ShotState.pocketOfBall[ball] = pocket;
		state.physicsBalls[ball].currentState.isPotted = true;
	}

	void down(int from, int to) {
		// Marks balls from through to, inclusive, as down without recording them as potted this
		// shot.
		for (int i = from; i <= to; i++)
			state.physicsBalls[i].currentState.isPotted = true;
	}

	void rails(int balls) {
		// Flags balls 1 to balls as having reached a cushion; the cue ball, index 0, is never
		// flagged here.
		for (int i = 1; i <= balls; i++)
			ShotState.isBallHitCushion[i] = true;
	}

	void call(int ball, int pocket) {
		shot.initialShotParameters.calledBall = ball;
		shot.initialShotParameters.calledPocket = pocket;
	}

	void end(int first, int cushions) {
		ShotState.firstBallStruck = first;
		ShotState.cushionsAfterContact = cushions;
		shot.initialPlayState = play.copy();
		rules.endShot(shot, state, play);
	}

	/**
	 * A choice is a shot with no contact: rerack or pass nominated, with isNominatedPlayer set
	 * whenever rerack is not.
	 */
	void choose(boolean isRerack) {
		again();
		shot.initialShotParameters.isNominatedRerack = isRerack;
		shot.initialShotParameters.isNominatedPlayer = !isRerack;
		end(-1, 0);
	}

	boolean onTable(int ball) {
		return !state.physicsBalls[ball].currentState.isPotted;
	}

	@Test
	public void eightRackAndLegalBreakThenCalledPotTakesGroup() {
		start(new EightBall());
		// Rack spacing is 1.0001 ball diameters with rows sqrt(3)/2 of that apart; the 8 sits two
		// rows up, on y = 0.
		double d = 2 * Table.ballRadius * 1.0001, row = d * Math.sqrt(3) / 2;
		assertEquals(Table.footSpotX + 2 * row, state.physicsBalls[8].currentState.position.x, 1e-9);
		assertEquals(0, state.physicsBalls[8].currentState.position.y, 1e-9);
		int solids = 0;
		// The back-row corners sit four rows up and more than 1.9 spacings off centre; a solid
		// adds 1 and a stripe 10, so 11 means one of each.
		for (int i = 1; i < 16; i++)
			if (Math.abs(state.physicsBalls[i].currentState.position.x - Table.footSpotX - 4 * row) < 1e-9 && Math.abs(state.physicsBalls[i].currentState.position.y) > 1.9 * d)
				solids += i < 8 ? 1 : 10;
		assertEquals(11, solids);
		assertFalse(rules.isCalling(play));
		// A legal break with 9 potted keeps the table open and player 0 on, and shots are called
		// from now on.
		pot(9, 2);
		end(1, 3);
		assertFalse(ShotState.isFoul || ShotState.isIllegalBreak || play.isBreak);
		assertEquals(0, play.playerInControl);
		assertEquals(0, play.playerColours[0]);
		assertTrue(rules.isCalling(play));
		again();
		// Ball 3 called and made in pocket 5, with stripe 10 down too, gives player 0 solids, {1,
		// 2}.
		call(3, 5);
		pot(3, 5);
		pot(10, 1);
		end(3, 0);
		assertEquals(0, play.playerInControl);
		assertArrayEquals(new int[] {1, 2}, play.playerColours);
		again();
		// Ball 4 is called for pocket 5 but drops in pocket 4: the turn passes without a foul, so
		// there is no ball in hand.
		call(4, 5);
		pot(4, 4);
		end(4, 1);
		assertEquals(1, play.playerInControl);
		assertFalse(play.isBallInHand);
	}

	@Test
	public void eightIllegalBreakAcceptRerackOrPass() {
		start(new EightBall());
		// Balls 1 to 3 reaching a rail is an illegal break here, and player 1 may rerack or pass.
		rails(3);
		end(1, 3);
		assertTrue(ShotState.isIllegalBreak);
		assertEquals(1, play.playerInControl);
		assertEquals(Ruleset.RERACK | Ruleset.PASS, rules.choices(play));
		// Passing hands the break back to player 0; after the next illegal break, reracking gives
		// the break to player 1.
		choose(false);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isBreak && play.isBallInHandBehindLine);
		again();
		rails(3);
		end(1, 3);
		choose(true);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isBreak && onTable(1));
		again();
		rails(3);
		end(1, 3);
		again();
		// Playing on instead of choosing clears the pending choice, with no foul.
		end(5, 1);
		assertEquals(0, rules.choices(play));
		assertFalse(ShotState.isFoul);
	}

	@Test
	public void eightOnBreakRespottedBreakerOrOpponentAfterScratch() {
		start(new EightBall());
		for (int i = 1; i < 16; i++)
			if (state.physicsBalls[i].currentState.position.x == Table.footSpotX) pot(i, 2);
		pot(8, 3);
		end(1, 4);
		assertTrue(onTable(8));
		assertEquals(Table.footSpotX, state.physicsBalls[8].currentState.position.x, 1e-9);
		assertEquals(0, play.playerInControl);
		assertEquals(Ruleset.RERACK, rules.choices(play));
		start(new EightBall());
		pot(8, 3);
		// The 8 and the cue ball both go down: a scratch, both come back, and player 1 is in hand
		// behind the line.
		pot(0, 0);
		end(1, 4);
		assertTrue(ShotState.isFoulCueBallPotted && onTable(8) && onTable(0));
		assertEquals(1, play.playerInControl);
		assertTrue(play.isBallInHandBehindLine);
		// Ball 5 is moved behind the head string and struck first from hand there: a bad play that
		// gives player 0 ball in hand anywhere.
		state.physicsBalls[5].currentState.position.set(Table.headStringX - 0.2, 0.3, 0);
		again();
		end(5, 2);
		assertTrue(ShotState.isFoulBadPlayFromBehindHeadString);
		assertTrue(play.isBallInHand && !play.isBallInHandBehindLine);
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void eightFoulsGiveBallInHandAnywhere() {
		start(new EightBall());
		play.isBreak = false;
		// On an open table, hitting the 8 first is a wrong-ball foul; player 1 then hits 2 with no
		// rail, passing ball in hand back to 0.
		end(8, 2);
		assertTrue(ShotState.isFoulWrongBallFirst && play.isBallInHand && !play.isBallInHandBehindLine);
		again();
		end(2, 0);
		assertTrue(ShotState.isFoulNoRailAfterContact);
		assertEquals(0, play.playerInControl);
	}

	void onEight() {
		start(new EightBall());
		play.isBreak = false;
		// Player 0 is on solids with all seven down, so the 8 is theirs to play.
		play.playerColours = new int[] {1, 2};
		down(1, 7);
		play.isColourAllPotted[1] = true;
	}

	@Test
	public void eightInCalledPocketWinsElseLoses() {
		onEight();
		// With no call set, the 8 in pocket 2 wins for player 0 and records achievement 3.
		pot(8, 2);
		end(8, 0);
		assertTrue(play.isFrameWon);
		assertEquals(0, play.playerInControl);
		assertEquals(1, JsonData.saveData.achievements[3]);
		onEight();
		// The 8 is called for pocket 3 but drops in pocket 2, so the frame goes to player 1.
		call(8, 3);
		pot(8, 2);
		end(8, 0);
		assertTrue(play.isFrameWon);
		assertEquals(1, play.playerInControl);
		onEight();
		// With ball 7 back on the table, potting the 8 gives the frame to player 1.
		play.isColourAllPotted[1] = false;
		state.physicsBalls[7].currentState.isPotted = false;
		pot(8, 2);
		end(7, 0);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void nineRackBadBreakAndFoulSpotsNine() {
		start(new NineBall());
		assertEquals(Table.footSpotX, state.physicsBalls[1].currentState.position.x, 1e-9);
		assertEquals(0, state.physicsBalls[9].currentState.position.y, 1e-9);
		assertFalse(rules.isCalling(play));
		// Three balls to a rail with nothing potted is a bad break: player 1 gets ball in hand and
		// no push out.
		rails(3);
		end(1, 3);
		assertTrue(ShotState.isFoul && ShotState.isFoulBadBreak);
		assertTrue(play.isBallInHand && !play.isPushOut);
		assertEquals(1, play.playerInControl);
		again();
		// Player 1 hits the 3 first while the 1 is lowest: a foul, the 9 is spotted and player 0
		// is in hand.
		pot(9, 2);
		pot(0, 1);
		end(3, 1);
		assertTrue(ShotState.isFoulWrongBallFirst && onTable(9) && onTable(0));
		assertEquals(1, play.lowestRemainingBall);
		assertEquals(2, play.secondLowestRemainingBall);
		assertEquals(0, play.playerInControl);
		assertEquals(1, play.playerConsecutiveFouls[1]);
	}

	@Test
	public void nineLegalBreakPushOutAndPassBack() {
		start(new NineBall());
		pot(2, 4);
		end(1, 3);
		assertEquals(0, play.playerInControl);
		assertEquals(Ruleset.PUSH_OUT, rules.choices(play));
		again();
		// A push out may strike any ball with no rail; the 9 potted in it is spotted, and player 1
		// may pass the table back.
		shot.initialShotParameters.isNominatedPushOut = true;
		pot(9, 3);
		end(5, 0);
		assertFalse(ShotState.isFoul);
		assertTrue(onTable(9) && !play.isPushOut);
		assertEquals(1, play.playerInControl);
		assertEquals(Ruleset.PASS, rules.choices(play));
		choose(false);
		assertEquals(0, play.playerInControl);
		assertEquals(0, rules.choices(play));
	}

	@Test
	public void nineThirdFoulLosesRack() {
		start(new NineBall());
		play.isBreak = false;
		// A third consecutive foul loses the rack: the frame is won with player 1 in control.
		play.playerConsecutiveFouls[0] = 2;
		end(-1, 0);
		assertTrue(ShotState.isFoulNoContact && play.isFrameWon);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void nineComboWinsWithClearTableFromBreak() {
		start(new NineBall());
		play.isBreak = false;
		// With 2 to 8 down, the 1 and then the 9 off it win for player 0, recording achievements 4
		// and 5.
		down(2, 8);
		pot(1, 0);
		pot(9, 2);
		end(1, 0);
		assertTrue(play.isFrameWon);
		assertEquals(0, play.playerInControl);
		assertEquals(1, JsonData.saveData.achievements[4]);
		assertEquals(1, JsonData.saveData.achievements[5]);
	}

	@Test
	public void tenOnBreakSpottedThenCalledTenWinsWrongPocketPasses() {
		start(new TenBall());
		assertEquals(0, state.physicsBalls[10].currentState.position.y, 1e-9);
		// The 10 potted on the break is spotted and does not win; the breaker stays on and shots
		// are called from now on.
		pot(10, 2);
		end(1, 3);
		assertTrue(onTable(10));
		assertEquals(0, play.playerInControl);
		assertTrue(rules.isCalling(play));
		down(2, 9);
		again();
		// The 10 is called for pocket 3 but drops in pocket 2: it is spotted, nothing is won, and
		// player 1 may pass back.
		call(10, 3);
		pot(10, 2);
		end(1, 1);
		assertTrue(onTable(10) && !play.isFrameWon);
		assertEquals(1, play.playerInControl);
		assertEquals(Ruleset.PASS, rules.choices(play));
		again();
		// The 10 is called for pocket 3 and made there, so it wins for player 1, while achievement
		// 4 stays at 0.
		call(10, 3);
		pot(10, 3);
		end(1, 1);
		assertTrue(play.isFrameWon);
		assertEquals(1, play.playerInControl);
		assertEquals(0, JsonData.saveData.achievements[4]);
	}
}
