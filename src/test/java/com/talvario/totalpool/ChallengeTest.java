/*
 * Plays the level by screen touches through GameTest's helpers: startLevel opens it afresh,
 * gameDrag presses, moves and releases between two screen points, and playOut follows each stroke.
 * shoot and angleTo turn a table direction into such a drag from the cue ball. The tests then read
 * TakeShot, AdjustSpin, the play state, Challenge and the save data.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvario.totalpool.SaveData.LevelSave;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.BallState.PhysicsStar;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.shot.ShotState;

import org.junit.Test;

/**
 * World 1, level 1 from the level list: the cue ball, ball 14 in line with the top left corner
 * and its three stars between the ball and the pocket, three shots.
 */
public class ChallengeTest extends GameTest {

	private PhysicsBall ball(int index) {
		return Game.currentBallStateSimulated.physicsBalls[index];
	}

	/** Drags back from the cue ball, away from where the shot goes ("Invert drag" off). */
	private void shoot(double angle, float pixels) {
		// The drag starts on the cue ball's screen position and ends opposite the angle: angle 0
		// with 250 pixels ends 250 pixels to the left.
		float x = Table.screenX(ball(0).currentState.position.x), y = Table.screenY(ball(0).currentState.position.y);
		gameDrag(x, y, x - pixels * (float) Math.cos(angle), y - pixels * (float) Math.sin(angle));
		playOut();
	}

	/**
	 * Radians from +x, measured from the cue ball.
	 */
	private double angleTo(double x, double y) {
		return Math.atan2(y - ball(0).currentState.position.y, x - ball(0).currentState.position.x);
	}

	@Test
	public void aDragSetsTheShotsDirectionAndPowerAndReleasingAtTheStartCancels() throws Exception {
		startLevel();
		TakeShot.touch(400, 300);
		TakeShot.drag(300, 300);
		assertEquals("pulled back to the left, the shot goes right", 0, TakeShot.aimAngle, 1e-6);
		float power = TakeShot.cuePower;
		assertTrue(power > 0);
		// options1[2] and options1[0] are the sensitivity and invert settings the messages name;
		// both stay changed for the rest of this test.
		OptionsPage.singlePlayerControls.options1[2].selected = 2;
		TakeShot.drag(300, 300);
		assertTrue("high sensitivity gives more power for the same drag", TakeShot.cuePower > power);
		OptionsPage.singlePlayerControls.options1[0].selected = 1;
		TakeShot.drag(400, 400);
		assertEquals("inverted, the shot follows the drag", Math.PI / 2, TakeShot.aimAngle, 1e-6);
		// Two pixels across and one down from the touch point give exactly zero power.
		TakeShot.drag(402, 301);
		assertEquals(0, TakeShot.cuePower, 0);
		assertEquals("released where it began", 0, TakeShot.untouch(), 0);

		// A one-pixel drag through gameDrag starts no shot and uses none of the three.
		gameDrag(400, 300, 401, 300);
		assertFalse(ShotState.isStarted);
		assertEquals(3, Game.currentPlayState.shotsRemaining);
	}

	@Test
	public void aLevelPassedWithStarsAndACrownSavesItsProgressOnce() throws Exception {
		for (int attempt = 0; attempt < 3; attempt++) {
			startLevel();
			if (attempt == 2) {
				// Mirrors star 2 through the table centre, off the path, so this pass collects
				// only stars 0 and 1.
				PhysicsStar offThePath = Game.currentBallStateSimulated.physicsStars[2];
				offThePath.x = -offThePath.x;
				offThePath.y = -offThePath.y;
			}
			float x = Table.screenX(ball(0).currentState.position.x), y = Table.screenY(ball(0).currentState.position.y);
			gameDrag(x, y, x, y);
			assertTrue("a tap on the cue ball opens the spin", AdjustSpin.isOpen);
			// A tap at 0.6 of the radius from the spin control's centre sets the spin; a tap at
			// (5, 100) then closes the control.
			gameDrag(AdjustSpin.centreX, AdjustSpin.centreY - AdjustSpin.radius * 0.6f, AdjustSpin.centreX, AdjustSpin.centreY - AdjustSpin.radius * 0.6f);
			gameDrag(5, 100, 5, 100);
			assertFalse(AdjustSpin.isOpen);
			assertTrue("draw", AdjustSpin.top < -0.5f);

			// Potting ball 1 with a 250-pixel drag passes the level on its first shot, leaving 2.
			shoot(angleTo(ball(1).currentState.position.x, ball(1).currentState.position.y), 250);
			assertTrue(ball(1).currentState.isPotted);
			assertFalse(ball(0).currentState.isPotted);
			assertTrue(Game.currentPlayState.isPassed && Challenge.isChallengeOver);
			assertEquals(2, Game.currentPlayState.shotsRemaining);
			for (int i = 0; i < 3; i++)
				assertEquals("star " + i, attempt < 2 || i < 2, Game.currentBallStateSimulated.physicsStars[i].isCollected);
			assertEquals("applause after the pass", 5, lastSound());

			gameDrag(640, 360, 640, 360);
			assertFalse("a touch leaves for the level list", ScreenController.isToGame);
			assertEquals(0, ScreenController.fadeTime, 0);
		}
		SaveData save = JsonData.saveData;
		LevelSave level = save.saves[0][0];
		assertTrue(level.isCompleted && level.isAward);
		assertEquals("a later pass with fewer stars keeps the three", 3, level.starsCollected);
		assertTrue("the next level opens", save.saves[0][1].isUnlocked);
		for (int achievement : new int[] {7, 8, 9, 25, 26, 27, 28, 29})
			assertEquals("achievement " + achievement + " counted once", 1, save.achievements[achievement]);
	}

	@Test
	public void aLevelFailsOnAPottedCueBallAndOnRunningOutOfShots() throws Exception {
		startLevel();
		// A 250-pixel drag straight at pocket 0 drops the cue ball itself.
		shoot(angleTo(Table.pocketX[0], Table.pocketY[0]), 250);
		assertTrue(ball(0).currentState.isPotted);
		assertTrue(Game.currentPlayState.isFailPottedCueBall && Challenge.isChallengeOver);

		startLevel();
		// Three 60-pixel shots toward pocket 1 spend every shot without a pass.
		for (int shot = 0; shot < 3; shot++) {
			assertFalse(Challenge.isChallengeOver);
			shoot(angleTo(Table.pocketX[1], Table.pocketY[1]), 60);
		}
		assertTrue(Game.currentPlayState.isFailNoShots && Challenge.isChallengeOver);
		assertFalse(JsonData.saveData.saves[0][0].isCompleted);
		assertEquals(0, JsonData.saveData.achievements[25]);
	}
}
