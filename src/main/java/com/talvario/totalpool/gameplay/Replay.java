/*
 * Stores ball positions as frames and plays them back by writing each frame into
 * Game.currentBallStateSimulated. start must come first: it saves the real end state in after,
 * which back restores, because show overwrites the live balls. update advances a fractional
 * position at the chosen speed, and step and play pause it, move it or resume it.
 */
package com.talvario.totalpool.gameplay;

import java.util.ArrayList;
import java.util.List;

import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.BallState.PhysicsBall;

/**
 * The replay of the last shot: the balls of every frame it was played in, shown again at a
 * quarter, half or full speed, paused, and stepped a frame back or on.
 */
public class Replay {

	public static final float[] SPEEDS = {0.25f, 0.5f, 1};

	public static boolean isReplay, isPlaying;
	/** Index into SPEEDS. */
	public static int speed = 2;
	/** The frame on show, with the fraction toward the next. */
	public static float position;
	/** x, y and potted (1 or 0) of each ball, a frame each. */
	public static List<double[]> frames = new ArrayList<double[]>();
	/**
	 * The balls as the shot left them; null until start is first called.
	 */
	private static BallState after;

	/** Keeps the balls as they stand: the first frame of a shot. */
	public static void record(BallState state) {
		PhysicsBall[] balls = state.physicsBalls;
		double[] frame = new double[balls.length * 3];
		for (int i = 0; i < balls.length; i++) {
			frame[i * 3] = balls[i].currentState.position.x;
			frame[i * 3 + 1] = balls[i].currentState.position.y;
			frame[i * 3 + 2] = balls[i].currentState.isPotted ? 1 : 0;
		}
		frames.add(frame);
	}

	public static void clear() {
		frames.clear();
		isReplay = false;
	}

	public static boolean isAvailable() {
		return frames.size() > 1;
	}

	public static void start() {
		after = Game.currentBallStateSimulated.copy();
		isReplay = true;
		isPlaying = true;
		position = 0;
		show();
	}

	public static void update() {
		if (!isPlaying) return;
		// position counts recorded frames and moves by speed × frameTime × 60 each display frame,
		// so a quarter speed with a frameTime of 1/60 gains 0.25; it is clamped to the last frame.
		position = Math.min(frames.size() - 1, position + SPEEDS[speed] * ScreenController.frameTime * 60);
		// Exact equality holds because Math.min returns the bound itself once it is reached.
		if (position == frames.size() - 1) isPlaying = false;
		show();
	}

	/** One frame back or on (-1 or 1), paused. */
	public static void step(int frames) {
		isPlaying = false;
		// The fraction is dropped first, so from 3.7 a step of -1 lands on 2, the frame before the
		// one on show (3).
		position = Math.max(0, Math.min(Replay.frames.size() - 1, (int) position + frames));
		show();
	}

	/** Play from where it stands, or from the start once it has ended. */
	public static void play() {
		if (position >= frames.size() - 1) position = 0;
		isPlaying = !isPlaying;
	}

	private static void show() {
		// Needs at least one recorded frame; the fraction is dropped, so frames are never blended.
		double[] frame = frames.get((int) position);
		PhysicsBall[] balls = Game.currentBallStateSimulated.physicsBalls;
		for (int i = 0; i < balls.length; i++) {
			balls[i].currentState.position.set(frame[i * 3], frame[i * 3 + 1], 0);
			balls[i].currentState.isPotted = frame[i * 3 + 2] == 1;
		}
	}

	/** Leaves the replay with the balls where the shot left them. */
	public static void back() {
		isReplay = false;
		Game.currentBallStateSimulated.set(after);
	}
}
