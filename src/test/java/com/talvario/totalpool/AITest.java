/*
 * Tests the computer player against real rulesets and physics. setUp resets the shared static
 * state; table gives player 1 an open table with every ball potted except the cue ball; place
 * returns chosen balls to given spots; turn drives AI.update until the computer strokes, then runs
 * and judges the shot. Each test then checks the stroke, the fouls and who holds the table.
 */
package com.talvario.totalpool;

import static org.junit.Assert.*;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.PlayState;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.match.Ruleset;
import com.talvario.totalpool.maths.Rand;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;
import org.junit.Before;
import org.junit.Test;

public class AITest {

	/**
	 * Ball radius, half length and half width of the table, cached by table.
	 */
	double r, l, w;
	PlayState play;

	@Before
	public void setUp() {
		Rand.initialize();
		Table.initialize();
		Balls.initialize();
		AudioController.sfxVolume = AudioController.crowdVolume = 0;
		ScreenController.frameTime = 0.05f;
		Game.gameType = Game.GameType.MATCH;
		Game.aiType = 4;
		Game.currentShot = new Shot();
		// ShotState and AI keep static state, so each test clears what the previous one left.
		ShotState.reset();
		AI.reset();
	}

	/** The computer (player 1) in control after the break: only the cue ball on the table. */
	void table(Match.MatchType type) {
		Ruleset rules = Match.currentRuleset = Ruleset.of(type);
		Table.setup(rules.isUK(), 9, 1);
		Balls.setup(rules.balls());
		r = Table.ballRadius;
		l = Table.halfLength;
		w = Table.halfWidth;
		Game.currentBallStateSimulated = new BallState(rules.balls().length, 0);
		Game.initialBallState = Game.currentBallStateSimulated.copy();
		play = Game.currentPlayState = new PlayState();
		play.playerInControl = 1;
		rules.startFrame(play);
		// Cleared after startFrame, whatever it set, so the computer plays as if the break were
		// over.
		play.isBreak = play.isBallInHand = play.isBallInHandBehindLine = false;
		for (BallState.PhysicsBall ball : Game.currentBallStateSimulated.physicsBalls)
			ball.currentState.isPotted = true;
		place(0, -l / 2, 0);
	}

	void place(int ball, double x, double y) {
		Game.currentBallStateSimulated.physicsBalls[ball].currentState.position.set(x, y, 0);
		Game.currentBallStateSimulated.physicsBalls[ball].currentState.isPotted = false;
	}

	/** The computer's turn until it strokes (trials leave the play alone), the shot run and judged as Game does. */
	void turn() {
		int updates = 0;
		String balls = balls();
		AI.update();
		assertTrue(AI.isCalculatingAIShot);
		// While the AI only tries shots, the play state, player and balls must stay as they were.
		// The 10000 bound stops a computer that never strokes, and the check after the loop then
		// fails.
		while (AI.isCalculatingAIShot && updates++ < 10000) {
			assertSame(play, Game.currentPlayState);
			assertEquals(1, play.playerInControl);
			assertEquals(balls, balls());
			assertTrue(ShotState.isAITest && !Game.isShotRunning());
			AI.update();
		}
		assertTrue(ShotState.isStarted && !ShotState.isEnded && !ShotState.isAITest);
		// MovingBalls.run takes the balls to rest in one call; the shot is then marked ended and
		// Match.endShot judges it.
		MovingBalls.run(Game.currentBallStateSimulated);
		ShotState.isEnded = true;
		Match.endShot();
	}

	String balls() {
		String balls = "";
		for (BallState.PhysicsBall ball : Game.currentBallStateSimulated.physicsBalls)
			balls += ball.currentState.position.x + "," + ball.currentState.position.y + ball.currentState.isPotted + ";";
		return balls;
	}

	boolean isPotted(int ball) {
		return Game.currentBallStateSimulated.physicsBalls[ball].currentState.isPotted;
	}

	ShotParameters shot() {
		return Game.currentShot.initialShotParameters;
	}

	@Test
	public void expertPotsTheLowestBallAndKeepsTheTable() {
		table(Match.MatchType.NINEBALL);
		// Ball 1 stays potted, so ball 2 is the lowest ball on the table.
		place(2, l - 0.4, -w + 0.3);
		place(5, 0.1, w - 0.2);
		turn();
		assertEquals(2, ShotState.firstBallStruck);
		assertTrue(isPotted(2) && !isPotted(0));
		assertFalse(ShotState.isFoul);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void ballInHandMovesTheCueBallToAPot() {
		table(Match.MatchType.NINEBALL);
		play.isBallInHand = true;
		place(1, l - 0.4, -w + 0.3);
		// Ball 4 sits halfway between the cue ball's spot at (-l/2, 0) and ball 1, blocking the
		// straight line, so potting needs the cue ball moved.
		place(4, (l - 0.4 - l / 2) / 2, (-w + 0.3) / 2);
		turn();
		assertNotEquals(-l / 2, Game.initialBallState.physicsBalls[0].currentState.position.x, 0.01);
		assertEquals(1, ShotState.firstBallStruck);
		assertTrue(isPotted(1) && !isPotted(0));
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void eightBallCallsTheBallAndPocketItPots() {
		table(Match.MatchType.EIGHTBALL);
		place(3, l - 0.3, w - 0.25);
		place(12, 0, -w + r);
		assertTrue(Game.isCalling());
		turn();
		assertEquals(3, shot().calledBall);
		assertEquals(ShotState.pocketOfBall[3], shot().calledPocket);
		assertEquals(1, play.playerColours[1]);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void worldRulesNominatesTheColourItPots() {
		table(Match.MatchType.WORLDRULES);
		play.isNominateColour = true;
		place(3, 0, w - r);
		place(9, l - 0.3, w - 0.25);
		turn();
		assertEquals(2, shot().colourNominated);
		assertTrue(isPotted(9));
		assertEquals(2, play.playerColours[1]);
	}

	/** The lowest ball against the foot cushion, walled in by four others: no stroke hits it first. */
	void snooker() {
		table(Match.MatchType.NINEBALL);
		// x is one ball radius short of where a ball touches the foot cushion. Centres 2.05r away
		// leave a 0.05r gap, and angles from 90° to 270° in 45° steps wall ball 1 in on every side
		// except the one facing that cushion.
		double x = l - 2 * r;
		place(1, x, 0);
		for (int i = 0; i < 5; i++)
			place(2 + i, x + 2.05 * r * Math.cos(Math.PI / 2 + i * Math.PI / 4), 2.05 * r * Math.sin(Math.PI / 2 + i * Math.PI / 4));
	}

	@Test
	public void snookeredAfterTheBreakPlaysAPushOut() {
		snooker();
		play.isPushOut = true;
		turn();
		assertTrue(shot().isNominatedPushOut);
		assertFalse(ShotState.isFoul);
		assertEquals(0, play.playerInControl);
	}

	@Test
	public void snookeredByAPushOutHandsTheTableBack() {
		snooker();
		play.usChoices = Ruleset.PASS;
		// No stroke is wanted here, so AI.update is called directly, up to 1000 times, until
		// control leaves player 1.
		for (int i = 0; i < 1000 && play.playerInControl == 1; i++)
			AI.update();
		assertTrue(shot().isNominatedPlayer);
		assertEquals(0, play.playerInControl);
		assertFalse(AI.isCalculatingAIShot || ShotState.isAITest);
	}

	@Test
	public void lagReturnsNearTheHeadCushion() {
		table(Match.MatchType.NINEBALL);
		play.isLag = true;
		place(0, Table.headStringX - 0.2, w / 2);
		turn();
		assertTrue(ShotState.cueBallHitFarCushion);
		assertTrue(Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x < Table.headStringX);
	}

	@Test
	public void beatingEasyAtBestOfThreeUnlocksMedium() {
		// A fresh save with everything locked, so any counts and unlocks come only from these
		// calls.
		Achievements.initialize();
		JsonData.saveData = new SaveData();
		JsonData.saveData.lockAll();
		JsonData.saveData.resolve();
		table(Match.MatchType.WORLDRULES);
		Match.isMatchWon = true;
		Game.aiType = 1;
		Game.score = 1;
		// With player 1, the computer, in control as table leaves it, the win counts nothing; with
		// player 0 in control, it counts achievement 30 and unlocks only the first entry.
		AI.matchWon();
		assertEquals(0, JsonData.saveData.achievements[30]);
		play.playerInControl = 0;
		AI.matchWon();
		assertEquals(1, JsonData.saveData.achievements[30]);
		assertTrue(JsonData.saveData.unlockDifficulty[0][0]);
		assertFalse(JsonData.saveData.unlockDifficulty[0][1]);
	}
}
