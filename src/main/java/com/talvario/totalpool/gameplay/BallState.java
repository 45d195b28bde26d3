/*
 * Holds one snapshot of every ball's and star's physics. Game keeps it as the live state that
 * MovingBalls advances and also as saved copies. copy() and set() copy values through each
 * vector's set() instead of assigning references. The counts are fixed at construction, and set()
 * expects from to have at least as many balls and stars.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.maths.Vector3;

/**
 * The balls and stars on the table, indexed as Balls.balls and Stars.stars. Positions are in
 * Table's metres (z unused); velocities in m/s, spins in rad/s about x, y and z (side).
 */
public class BallState {

	public static class PhysicsBall {
		public BallPosition currentState = new BallPosition();
		public Vector3 velocity = new Vector3(), spin = new Vector3();

		public boolean isMoving() {
			// A potted ball never counts as moving, even with velocity left. A ball only spinning
			// in place does count, so play waits for its side spin to die away.
			return !currentState.isPotted && (velocity.len2() > 0 || spin.len2() > 0);
		}
	}

	public static class BallPosition {
		public Vector3 position = new Vector3();
		public boolean isPotted;
	}

	public static class PhysicsStar {
		public double x, y;
		public boolean isCollected;
	}

	public PhysicsBall[] physicsBalls;
	public PhysicsStar[] physicsStars;

	/**
	 * Every slot is filled, so no ball or star entry is ever null.
	 */
	public BallState(int balls, int stars) {
		physicsBalls = new PhysicsBall[balls];
		for (int i = 0; i < balls; i++)
			physicsBalls[i] = new PhysicsBall();
		physicsStars = new PhysicsStar[stars];
		for (int i = 0; i < stars; i++)
			physicsStars[i] = new PhysicsStar();
	}

	public BallState copy() {
		BallState copy = new BallState(physicsBalls.length, physicsStars.length);
		copy.set(this);
		return copy;
	}

	public void set(BallState from) {
		for (int i = 0; i < physicsBalls.length; i++) {
			PhysicsBall to = physicsBalls[i], ball = from.physicsBalls[i];
			to.currentState.position.set(ball.currentState.position);
			to.currentState.isPotted = ball.currentState.isPotted;
			to.velocity.set(ball.velocity);
			to.spin.set(ball.spin);
		}
		for (int i = 0; i < physicsStars.length; i++) {
			physicsStars[i].x = from.physicsStars[i].x;
			physicsStars[i].y = from.physicsStars[i].y;
			physicsStars[i].isCollected = from.physicsStars[i].isCollected;
		}
	}

	/** Whether a ball at (x, y) would touch no ball on the table but skip (an index). */
	public boolean isFree(int skip, double x, double y) {
		for (int i = 0; i < physicsBalls.length; i++) {
			BallPosition ball = physicsBalls[i].currentState;
			// Potted balls and the skipped index are ignored. Centres exactly two radii apart
			// count as free.
			if (i != skip && !ball.isPotted && Math.hypot(ball.position.x - x, ball.position.y - y) < 2 * Table.ballRadius) return false;
		}
		return true;
	}

	/** Whether every ball but the cue ball is down. */
	public boolean isCleared() {
		// Starting at 1 leaves out the cue ball at index 0. With only the cue ball on the table,
		// this returns true.
		for (int i = 1; i < physicsBalls.length; i++)
			if (!physicsBalls[i].currentState.isPotted) return false;
		return true;
	}

	public boolean isMoving() {
		for (PhysicsBall ball : physicsBalls)
			if (ball.isMoving()) return true;
		return false;
	}
}
