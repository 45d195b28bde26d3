/*
 * Tests the ball physics in MovingBalls directly on BallState, with no Android or game screens.
 * Each test places balls with balls, sets velocity and spin by hand or with strike, advances time
 * with update or run, and checks speeds, directions and distances against the restitution and
 * friction constants, or the events ShotState records.
 */
package com.talvario.totalpool;

import static com.talvario.totalpool.gameplay.MovingBalls.*;
import static org.junit.Assert.*;

import com.talvario.totalpool.gameplay.BallState;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.shot.ShotState;
import org.junit.Before;
import org.junit.Test;

public class PhysicsTest {

	/**
	 * The ball radius from Table, read after Table.initialize in setUp.
	 */
	double r;

	@Before
	public void setUp() {
		// Table must be initialized before its radius is read; ShotState.reset clears the records
		// the last two tests check.
		Table.initialize();
		ShotState.reset();
		ShotState.isAITest = true;
		r = Table.ballRadius;
	}

	/**
	 * Two numbers per ball, x then y, with z 0; a last odd value is ignored. Example: balls(-0.5,
	 * 0.3, 0, 0) makes two balls.
	 */
	static BallState balls(double... xy) {
		BallState state = new BallState(xy.length / 2, 0);
		for (int i = 0; i < xy.length / 2; i++)
			state.physicsBalls[i].currentState.position.set(xy[2 * i], xy[2 * i + 1], 0);
		return state;
	}

	/**
	 * Speed in the table plane, ignoring z.
	 */
	static double speed(PhysicsBall ball) {
		return Math.hypot(ball.velocity.x, ball.velocity.y);
	}

	/**
	 * Degrees from +x: 0 along +x and 90 along +y.
	 */
	static double direction(PhysicsBall ball) {
		return Math.toDegrees(Math.atan2(ball.velocity.y, ball.velocity.x));
	}

	@Test
	public void stunShotStopsCueBallAndPassesOnTheSpeed() {
		// The balls start 1 mm apart; at speed 2 for 0.002 the cue ball covers 4 mm, so they
		// collide, and ball 1 should leave at (1 + e) / 2 times 2.
		BallState state = balls(-2 * r - 0.001, 0, 0, 0);
		state.physicsBalls[0].velocity.set(2, 0, 0);
		update(state, 0.002);
		assertTrue(speed(state.physicsBalls[0]) < 0.08);
		assertEquals((1 + BALL_RESTITUTION) / 2 * 2, state.physicsBalls[1].velocity.x, 0.02);
	}

	@Test
	public void cutSendsObjectBallAlongLineOfCentresAndBallsSeparateAtRightAngles() {
		// The contact line is at 30 degrees: offset (2r cos 30, r) has length sqrt(3r^2 + r^2) =
		// 2r and angle atan(1 / sqrt 3) = 30.
		BallState state = balls(-2 * r * Math.cos(Math.PI / 6) - 0.001, -r, 0, 0);
		state.physicsBalls[0].velocity.set(2, 0, 0);
		update(state, 0.002);
		assertEquals(30, direction(state.physicsBalls[1]), 0.5);
		assertEquals(90, direction(state.physicsBalls[1]) - direction(state.physicsBalls[0]), 4);
	}

	/**
	 * Cue ball at -0.15 hits the ball at the origin straight on at speed 1.5; after half a second
	 * its x velocity shows whether the spin carried it on or pulled it back.
	 */
	double cueBallAfterFullHit(double top) {
		BallState state = balls(-0.15, 0, 0, 0);
		strike(state, 0, 1.5, 0, top, 0);
		update(state, 0.5);
		return state.physicsBalls[0].velocity.x;
	}

	@Test
	public void followGoesOnAndDrawComesBack() {
		assertTrue(cueBallAfterFullHit(1) > 0.3);
		assertTrue(cueBallAfterFullHit(-1) < -0.3);
	}

	/**
	 * The ball starts 4 mm from the -y cushion and moves at -45 degrees; at 1.5 sin 45, about
	 * 1.06, it crosses that gap in under 0.004 of the 0.007 run. The angle is from +y, so 45 means
	 * leaving at 45 degrees.
	 */
	double[] rebound(double side) {
		BallState state = balls(0.3, -Table.halfWidth + r + 0.004, 0, 0);
		strike(state, -Math.PI / 4, 1.5, side, 0.8, 0);
		update(state, 0.007);
		PhysicsBall ball = state.physicsBalls[0];
		return new double[] {Math.toDegrees(Math.atan2(ball.velocity.x, ball.velocity.y)), ball.velocity.y};
	}

	@Test
	public void cushionReflectsWithRestitutionAndSideChangesTheAngle() {
		double[] plain = rebound(0);
		assertEquals(45, plain[0], 3);
		assertEquals(CUSHION_RESTITUTION * 1.5 * Math.sqrt(0.5), plain[1], 0.02);
		// Side -1 must widen the angle by more than 5 degrees and side 1 narrow it by more than 1.
		assertTrue(rebound(-1)[0] > plain[0] + 5);
		assertTrue(rebound(1)[0] < plain[0] - 1);
	}

	@Test
	public void slidingBallRollsAtFiveSeventhsAndStops() {
		// Slides until vx equals r times spin.y, the rolling condition; rolling speed should be
		// 5/7 of 0.5, about 0.357, and the slide (0.5^2 - v^2) / (2 mu g), with 0.25 being 0.5^2.
		BallState state = balls(-0.5, 0);
		PhysicsBall ball = state.physicsBalls[0];
		strike(state, 0, 0.5, 0, 0, 0);
		for (int i = 0; i < 1000 && Math.abs(ball.velocity.x - r * ball.spin.y) > 1e-9; i++)
			update(state, 0.001);
		double rolling = ball.velocity.x, slid = ball.currentState.position.x + 0.5;
		assertEquals(0.5 * 5 / 7, rolling, 0.002);
		assertEquals((0.25 - rolling * rolling) / (2 * SLIDING_FRICTION * G), slid, 0.002);
		run(state);
		assertFalse(ball.isMoving());
		assertEquals(0, ball.velocity.len2() + ball.spin.len2(), 0);
		// The total is the slide plus the rolling distance v^2 / (2 mu g) with the rolling
		// friction.
		assertEquals(-0.5 + slid + rolling * rolling / (2 * ROLLING_FRICTION * G), ball.currentState.position.x, 0.01);
	}

	/**
	 * Spin that makes the ball roll without slipping, which is the vx = r times spin.y condition
	 * used above.
	 */
	static void roll(PhysicsBall ball, double vx, double vy, double r) {
		ball.velocity.set(vx, vy, 0);
		ball.spin.set(-vy / r, vx / r, 0);
	}

	@Test
	public void ballsDropInPocketsAndAreRecorded() {
		// Ball 1 at the origin rolls toward the corner at (-halfLength, -halfWidth); ball 2 sits
		// on the -y cushion rolling along +x; ball 2 drops first, so it is first in the potting
		// order.
		BallState state = balls(-0.5, 0.3, 0, 0, 0.3, -Table.halfWidth + r);
		roll(state.physicsBalls[1], -Table.halfLength, -Table.halfWidth, r);
		roll(state.physicsBalls[2], 1, 0, r);
		run(state);
		assertTrue(state.physicsBalls[1].currentState.isPotted && state.physicsBalls[2].currentState.isPotted);
		assertEquals(2, ShotState.ballsPotted);
		assertEquals(0, ShotState.pocketOfBall[1]);
		assertEquals(2, ShotState.pocketOfBall[2]);
		assertEquals(2, ShotState.ballsPottedOrder[0]);
		assertEquals(1, ShotState.ballsPottedOrder[1]);
	}

	@Test
	public void firstBallStruckAndCushionsAfterContactAreRecorded() {
		// Ball 1 lies on the cue ball's line and ball 2 off it, so ball 1 is struck first; later
		// updates run until ball 1's x velocity turns negative, which means it has come off the +x
		// cushion.
		BallState state = balls(-0.6, 0, -0.3, 0, 0.5, 0.3);
		strike(state, 0, 1, 0, 0, 0);
		update(state, 0.5);
		assertEquals(1, ShotState.firstBallStruck);
		assertEquals(0, ShotState.cushionsAfterContact);
		for (int i = 0; i < 500 && state.physicsBalls[1].velocity.x >= 0; i++)
			update(state, 0.01);
		assertEquals(1, ShotState.cushionsAfterContact);
		assertTrue(ShotState.isBallHitCushion[1]);
		assertFalse(ShotState.isBallHitCushion[2] || ShotState.cueBallHitFarCushion);
	}
}
