package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.maths.Vector3;

/**
 * The balls and stars on the table, indexed as Balls.balls and Stars.stars.
 */
public class BallState {

	public static class PhysicsBall {
		public BallPosition currentState = new BallPosition();
	}

	public static class BallPosition {
		public Vector3 position = new Vector3();
		public boolean isPotted;
	}

	public static class PhysicsStar {
		public boolean isCollected;
	}

	public PhysicsBall[] physicsBalls;
	public PhysicsStar[] physicsStars;
}
