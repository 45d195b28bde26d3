/*
 * Advances a BallState in sub-steps. In each step, friction is applied and every moving ball
 * moves, then ball contacts, cushions, star pickups along each path and pockets are handled in
 * that order. strike() sets the cue ball's velocity and spin. Game calls update() with frame-sized
 * times, and run() plays a whole shot out in 0.1 s calls for up to 60 s. Contacts, cushion hits
 * and pots are written into ShotState, which this code never clears. Sounds play only when
 * ShotState.isAITest is false.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;
import com.talvario.totalpool.gameplay.BallState.PhysicsStar;
import com.talvario.totalpool.maths.Vector3;
import com.talvario.totalpool.shot.ShotState;

/**
 * Pool balls on the cloth, in Table's metres: sliding and rolling friction, collisions between
 * balls, rebounds from cushions and their jaws, pockets and stars. What happens is recorded in
 * ShotState as it happens. Balls are solid spheres of equal mass (I = 2/5 m R^2); the contact
 * point with the cloth is at -R z, so it slips at u = v + w x (-R z).
 */
public class MovingBalls {

	public static final double G = 9.81;
	public static final double SLIDING_FRICTION = 0.2, ROLLING_FRICTION = 0.01, SPINNING_FRICTION = 0.044;
	public static final double BALL_RESTITUTION = 0.95, CUSHION_RESTITUTION = 0.75, CUSHION_FRICTION = 0.2;
	/** How far above the ball's centre the cushion's nose touches it, in radii. */
	public static final double CUSHION_HEIGHT = 0.27;
	/** The cue tip's largest offset from the centre of the ball, in radii. */
	public static final double MAX_TIP_OFFSET = 0.5;
	/** The longest step, and the farthest a ball moves in one, in radii. */
	public static final double MAX_STEP = 0.001, MAX_STEP_TRAVEL = 0.2;
	public static final double MAX_RUN_TIME = 60;
	/** Below this normal speed (m/s) a touch is resting contact, not a new hit. */
	static final double MIN_HIT_SPEED = 0.005;

	public static void initialize() {
	}

	/**
	 * The cue, travelling along angle and tilted down by elevation, hits the cue ball at the tip
	 * offsets side (right, seen from behind the cue) and top. The impulse m * speed along the
	 * cue gives the ball's velocity (the table takes its downward part) and, through the offset,
	 * its spin; a tilted cue with side puts part of the spin about the line of travel, so the
	 * ball swerves while it slides.
	 */
	public static void strike(BallState state, double angle, double speed, double side, double top, double elevation) {
		PhysicsBall ball = state.physicsBalls[0];
		double r = Table.ballRadius, dx = Math.cos(angle), dy = Math.sin(angle), ce = Math.cos(elevation), se = Math.sin(elevation);
		double s = side * MAX_TIP_OFFSET * r, t = top * MAX_TIP_OFFSET * r;
		// This is the tip's offset from the centre. Side runs across the line of aim and top lies
		// in the cue's vertical plane, tilted with it. Aiming along +x with no elevation, side 1
		// gives (0, -0.5r, 0), which is the right-hand side seen from behind.
		double ox = s * dy + t * se * dx, oy = -s * dx + t * se * dy, oz = t * ce;
		// The cue's direction, pointing down by the elevation.
		double cx = ce * dx, cy = ce * dy, cz = -se;
		// Spin equals the offset crossed with the impulse, divided by I = 2/5 m r^2. The mass
		// cancels, leaving 5/2 * speed / r^2.
		double k = 2.5 * speed / (r * r);
		// Only the horizontal part of the stroke moves the ball; at 30 degrees of elevation, about
		// 0.87 of the speed remains.
		ball.velocity.set(speed * cx, speed * cy, 0);
		// This is k times o × c. With top 1, no elevation and aim along +x, it gives w.y = 1.25 *
		// speed / r, which is more topspin than rolling's speed / r.
		ball.spin.set(k * (oy * cz - oz * cy), k * (oz * cx - ox * cz), k * (ox * cy - oy * cx));
	}

	/** Moves the balls on by time seconds; true while any still moves. */
	public static boolean update(BallState state, double time) {
		PhysicsBall[] balls = state.physicsBalls;
		double r = Table.ballRadius;
		double[][] cushions = cushions();
		double[] previousX = new double[balls.length], previousY = new double[balls.length];
		boolean[] isMoved = new boolean[balls.length];
		// The 1e-12 margin stops the loop from chasing rounding remainders; it also ends as soon
		// as nothing moves.
		while (time > 1e-12 && state.isMoving()) {
			double fastest = 0;
			for (PhysicsBall ball : balls)
				if (!ball.currentState.isPotted)
					fastest = Math.max(fastest, Math.hypot(ball.velocity.x, ball.velocity.y));
			// Each step is at most 1 ms and lets the fastest ball travel at most 0.2 radius. With
			// a 0.03 m radius at 9 m/s, for example, that is about 0.00067 s.
			double h = Math.min(time, fastest > 0 ? Math.min(MAX_STEP, MAX_STEP_TRAVEL * r / fastest) : MAX_STEP);
			for (int i = 0; i < balls.length; i++) {
				PhysicsBall ball = balls[i];
				Vector3 p = ball.currentState.position;
				previousX[i] = p.x;
				previousY[i] = p.y;
				// isMoved is read before friction, so a ball that stops during this step still has
				// its path checked for stars.
				isMoved[i] = ball.isMoving();
				if (!isMoved[i]) continue;
				friction(ball, h);
				p.x += ball.velocity.x * h;
				p.y += ball.velocity.y * h;
			}
			// Contacts are resolved only after every ball has moved, so all pairs are judged at
			// the same moment.
			collisions(balls, h);
			for (int i = 0; i < balls.length; i++)
				if (!balls[i].currentState.isPotted) cushions(balls[i], i, cushions, h);
			stars(state, previousX, previousY, isMoved);
			for (int i = 0; i < balls.length; i++)
				if (!balls[i].currentState.isPotted) pockets(balls[i], i);
			time -= h;
		}
		return state.isMoving();
	}

	public static void run(BallState state) {
		// The loop condition does all the work: at most 600 calls of 0.1 s each, ending early once
		// update() reports that everything has stopped.
		for (double time = 0; time < MAX_RUN_TIME && update(state, 0.1); time += 0.1);
	}

	static void friction(PhysicsBall ball, double h) {
		double r = Table.ballRadius;
		Vector3 v = ball.velocity, w = ball.spin;
		// This is the contact point's slip u = v + w × (-R z) in the plane of the cloth.
		double ux = v.x - r * w.y, uy = v.y + r * w.x, u = Math.hypot(ux, uy);
		if (u > 1e-9) {
			// One unit of velocity change alters the slip by 3.5 units (1 + 5/2). The cap of u/3.5
			// therefore brings the slip exactly to zero instead of reversing it, and the ball then
			// rolls.
			double dv = Math.min(SLIDING_FRICTION * G * h, u / 3.5), ax = -dv * ux / u, ay = -dv * uy / u;
			v.x += ax;
			v.y += ay;
			w.x += 2.5 * ay / r;
			w.y -= 2.5 * ax / r;
		} else {
			// Rolling slows the speed by μ g h and resets the spin to exact rolling; a ball slower
			// than dv stops. At 1 m/s with a 1 ms step, for example, it loses 0.0000981 m/s.
			double speed = Math.hypot(v.x, v.y), dv = ROLLING_FRICTION * G * h;
			double scale = speed > dv ? (speed - dv) / speed : 0;
			v.x *= scale;
			v.y *= scale;
			w.x = -v.y / r;
			w.y = v.x / r;
		}
		// Side spin decays at 2.5 μ g / r per second, whether the ball slides or rolls, and stops
		// at zero without changing sign.
		double dz = 2.5 * SPINNING_FRICTION * G / r * h;
		w.z = Math.abs(w.z) > dz ? w.z - Math.signum(w.z) * dz : 0;
	}

	static void collisions(PhysicsBall[] balls, double h) {
		double d = 2 * Table.ballRadius;
		// Up to 8 passes are made over all pairs, stopping once no pair is still closing. Any
		// overlap left is then pushed apart below.
		for (int pass = 0; pass < 8; pass++) {
			boolean isHit = false;
			for (int i = 0; i < balls.length; i++)
				for (int j = i + 1; j < balls.length; j++)
					isHit |= collide(balls, i, j, h);
			if (!isHit) break;
		}
		for (int i = 0; i < balls.length; i++)
			for (int j = i + 1; j < balls.length; j++) {
				if (balls[i].currentState.isPotted || balls[j].currentState.isPotted) continue;
				Vector3 a = balls[i].currentState.position, b = balls[j].currentState.position;
				double dx = b.x - a.x, dy = b.y - a.y, distance = Math.hypot(dx, dy);
				if (distance >= d) continue;
				// Two balls at exactly the same point are parted along x.
				if (distance == 0) {
					dx = 1;
					distance = 1;
				}
				// Each ball moves half the overlap along the line between their centres.
				double push = (d - distance) / 2 / distance;
				a.x -= dx * push;
				a.y -= dy * push;
				b.x += dx * push;
				b.y += dy * push;
			}
	}

	/** Backs the two balls up to the moment they touched, exchanges the normal momentum and moves them on again. */
	static boolean collide(PhysicsBall[] balls, int i, int j, double h) {
		PhysicsBall first = balls[i], second = balls[j];
		if (first.currentState.isPotted || second.currentState.isPotted) return false;
		Vector3 a = first.currentState.position, b = second.currentState.position, va = first.velocity, vb = second.velocity;
		double d = 2 * Table.ballRadius, dx = b.x - a.x, dy = b.y - a.y, d2 = dx * dx + dy * dy;
		if (d2 >= d * d) return false;
		double wx = vb.x - va.x, wy = vb.y - va.y, dw = dx * wx + dy * wy;
		// A pair that is overlapping but not closing is left for the push-apart step.
		if (dw >= 0) return false;
		// This solves |D - W t| = d for the time since the two balls touched, capped at the step.
		// Because the balls overlap, the root is always real and positive.
		double w2 = wx * wx + wy * wy, back = Math.min(h, (dw + Math.sqrt(dw * dw - w2 * (d2 - d * d))) / w2);
		a.x -= va.x * back;
		a.y -= va.y * back;
		b.x -= vb.x * back;
		b.y -= vb.y * back;
		double distance = Math.hypot(b.x - a.x, b.y - a.y), nx = (b.x - a.x) / distance, ny = (b.y - a.y) / distance;
		double vn = wx * nx + wy * ny;
		if (vn < 0) {
			// With equal masses, each ball takes half of (1 + e) times the closing speed. A cue
			// ball at 2 m/s hitting a resting ball head-on gives impulse -1.95, leaving the cue
			// ball at 0.05 m/s and the object ball at 1.95 m/s.
			double impulse = (1 + BALL_RESTITUTION) / 2 * vn;
			va.x += impulse * nx;
			va.y += impulse * ny;
			vb.x -= impulse * nx;
			vb.y -= impulse * ny;
			// This records the first ball the cue ball touches; pairs with the cue ball are always
			// passed with i = 0.
			if (i == 0 && ShotState.firstBallStruck < 0) ShotState.firstBallStruck = j;
			if (!ShotState.isAITest && -vn > MIN_HIT_SPEED)
				AudioController.ballHit(new Vector3().set((a.x + b.x) / 2, (a.y + b.y) / 2, 0), -vn);
		}
		// Both balls move forward again by the same time at their new speeds.
		a.x += va.x * back;
		a.y += va.y * back;
		b.x += vb.x * back;
		b.y += vb.y * back;
		return vn < 0;
	}

	/** The cushions' segments on the cushion lines (x0, y0, x1, y1); their ends are the jaws. The last is the foot cushion. */
	static double[][] cushions() {
		double l = Table.halfLength, w = Table.halfWidth, corner = Table.cornerGap, middle = Table.middleGap;
		// Two segments lie on each long side, split at the middle pockets, and one on each end.
		// The gaps between them are the pocket mouths.
		return new double[][] {{-l + corner, -w, -middle, -w}, {middle, -w, l - corner, -w}, {-l + corner, w, -middle, w},
				{middle, w, l - corner, w}, {-l, -w + corner, -l, w - corner}, {l, -w + corner, l, w - corner}};
	}

	/**
	 * The normal velocity rebounds with the cushion's restitution; friction at the nose acts
	 * against the slip along the cushion, which side spin adds to or takes from, so side changes
	 * the angle and is used up. The nose above the centre takes some of the ball's roll.
	 */
	static void cushions(PhysicsBall ball, int index, double[][] cushions, double h) {
		double r = Table.ballRadius;
		Vector3 p = ball.currentState.position, v = ball.velocity, w = ball.spin;
		for (int c = 0; c < cushions.length; c++) {
			double[] s = cushions[c];
			double sx = s[2] - s[0], sy = s[3] - s[1];
			// The nearest point is clamped to the segment, so near an end the ball meets the end
			// point, which acts as the jaw.
			double along = Math.max(0, Math.min(1, ((p.x - s[0]) * sx + (p.y - s[1]) * sy) / (sx * sx + sy * sy)));
			double cx = s[0] + along * sx, cy = s[1] + along * sy, dx = p.x - cx, dy = p.y - cy, d2 = dx * dx + dy * dy;
			// d2 == 0 is skipped because the normal can't be found from a zero distance.
			if (d2 >= r * r || d2 == 0) continue;
			double distance = Math.sqrt(d2), nx = dx / distance, ny = dy / distance, vn = -(v.x * nx + v.y * ny);
			if (vn > 0) {
				double back = Math.min(h, (r - distance) / vn);
				p.x -= v.x * back;
				p.y -= v.y * back;
				// The normal velocity is reversed with restitution: coming in at 1 m/s, the ball
				// leaves at 0.75 m/s.
				double tx = -ny, ty = nx, jn = (1 + CUSHION_RESTITUTION) * vn;
				double slip = v.x * tx + v.y * ty - r * w.z;
				// The tangential impulse is capped at slip / 3.5, as with the cloth, so it stops
				// the slip at the nose without reversing it.
				double jt = -Math.signum(slip) * Math.min(CUSHION_FRICTION * jn, Math.abs(slip) / 3.5);
				v.x += jn * nx + jt * tx;
				v.y += jn * ny + jt * ty;
				w.z -= 2.5 * jt / r;
				// The nose above the centre turns part of the normal impulse into spin about the
				// cushion's direction.
				w.x += CUSHION_HEIGHT * 2.5 * jn / r * tx;
				w.y += CUSHION_HEIGHT * 2.5 * jn / r * ty;
				p.x += v.x * back;
				p.y += v.y * back;
				// Hits slower than MIN_HIT_SPEED still change the velocity but are not recorded or
				// heard.
				if (vn > MIN_HIT_SPEED) {
					ShotState.isBallHitCushion[index] = true;
					if (index == 0 && c == cushions.length - 1) ShotState.cueBallHitFarCushion = true;
					if (ShotState.firstBallStruck >= 0) ShotState.cushionsAfterContact++;
					if (!ShotState.isAITest) AudioController.cushionHit(new Vector3().set(cx, cy, 0), vn);
				}
			}
			// Whether or not the ball bounced, it is pushed out to a full radius from the contact
			// point along the normal.
			double overlap = r - ((p.x - cx) * nx + (p.y - cy) * ny);
			if (overlap > 0) {
				p.x += overlap * nx;
				p.y += overlap * ny;
			}
		}
	}

	static void pockets(PhysicsBall ball, int index) {
		Vector3 p = ball.currentState.position;
		int nearest = 0;
		double nearestDistance = Double.MAX_VALUE;
		for (int i = 0; i < 6; i++) {
			// A ball is potted when its centre is inside a pocket's radius; the first such pocket
			// in index order takes it.
			double distance = Math.hypot(p.x - Table.pocketX[i], p.y - Table.pocketY[i]);
			if (distance < Table.pocketRadius[i]) {
				pot(ball, index, i);
				return;
			}
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = i;
			}
		}
		double r = Table.ballRadius;
		// A ball more than a radius past the cushion lines goes into the nearest pocket.
		if (Math.abs(p.x) > Table.halfLength + r || Math.abs(p.y) > Table.halfWidth + r) pot(ball, index, nearest);
	}

	static void pot(PhysicsBall ball, int index, int pocket) {
		double speed = Math.hypot(ball.velocity.x, ball.velocity.y);
		ball.currentState.isPotted = true;
		ball.currentState.position.set(Table.pocketX[pocket], Table.pocketY[pocket], 0);
		ball.velocity.set(0, 0, 0);
		ball.spin.set(0, 0, 0);
		// Pot order is listed only up to the array's length; the pocket of each ball is kept for
		// indices it covers.
		if (ShotState.ballsPotted < ShotState.ballsPottedOrder.length) ShotState.ballsPottedOrder[ShotState.ballsPotted++] = index;
		if (index < ShotState.pocketOfBall.length) ShotState.pocketOfBall[index] = pocket;
		if (!ShotState.isAITest) AudioController.pocket(ball.currentState.position, speed);
	}

	/** A star is collected by a ball that collects it whose centre passed within a radius of it during the step. */
	static void stars(BallState state, double[] previousX, double[] previousY, boolean[] isMoved) {
		double r = Table.ballRadius;
		for (int s = 0; s < state.physicsStars.length; s++) {
			PhysicsStar star = state.physicsStars[s];
			for (int i = 0; i < isMoved.length && !star.isCollected; i++) {
				if (!isMoved[i]) continue;
				Vector3 p = state.physicsBalls[i].currentState.position;
				double sx = p.x - previousX[i], sy = p.y - previousY[i], l2 = sx * sx + sy * sy;
				// This is the point on the step's path nearest the star; a ball that didn't move
				// uses its start point.
				double along = l2 > 0 ? Math.max(0, Math.min(1, ((star.x - previousX[i]) * sx + (star.y - previousY[i]) * sy) / l2)) : 0;
				// Stars.isCollectedBy must also agree. Once a star is collected, no later ball
				// checks it.
				if (Math.hypot(previousX[i] + along * sx - star.x, previousY[i] + along * sy - star.y) < r && Stars.isCollectedBy(s, i)) {
					star.isCollected = true;
					if (!ShotState.isAITest) AudioController.star();
				}
			}
		}
	}
}
