/*
 * initialize() builds every ball set once, setRenders() picks the set drawn and rebuilds the icons
 * from it, and setup() fixes which numbered balls are in play. Each slot of balls holds a ball
 * number, so an index and its number can differ. US sets come from nine standard colours (white,
 * then 1 to 8) blended toward a tint. UK sets come from two group colours and a black.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.UI.BallIcon;
import com.talvario.totalpool.UI.Icon;

/**
 * The balls in play and the ball sets. ballRendersUK and ballRendersUS follow the order of the
 * Prematch ball-set lists; ballRendersWhite is how a locked set shows in the menus.
 */
public class Balls {

	public static class Ball {
		public int number;
	}

	public static Ball[] balls;
	/** By ball number. */
	public static Icon[] ballIcons;
	/** By colour group: 1 and 2 the two groups, 3 the black. */
	public static Icon[] colourIcons;
	public static BallRenders ballRendersWhite;
	public static BallRenders[] ballRendersUK, ballRendersUS;
	/** The set the game in play draws its balls in. */
	public static BallRenders currentRenders;

	public static void initialize() {
		Color white = new Color(1, 1, 1, 1), black = new Color(60 / 255f, 60 / 255f, 60 / 255f, 1);
		Color yellow = new Color(1, 210 / 255f, 0, 1), blue = new Color(4 / 255f, 25 / 255f, 184 / 255f, 1), red = new Color(198 / 255f, 0, 0, 1);
		Color[] standard = {white, yellow, blue, red, new Color(90 / 255f, 20 / 255f, 130 / 255f, 1), new Color(1, 110 / 255f, 0, 1),
				new Color(0, 147 / 255f, 42 / 255f, 1), new Color(120 / 255f, 20 / 255f, 20 / 255f, 1), black};

		// The five US sets differ only in the tint and how far it is blended in. At 0.2, for
		// example, each colour moves 20% of the way toward white.
		ballRendersUS = new BallRenders[] {us(standard, white, 0), us(standard, white, 0.2f), us(standard, new Color(0.5f, 1, 0.3f, 1), 0.35f),
				us(standard, white, 0.5f), us(standard, new Color(0, 0, 0, 1), 0.6f)};
		ballRendersUK = new BallRenders[] {uk(red, yellow, black), uk(red, blue, black), uk(mix(red, white, 0.2f), mix(yellow, white, 0.2f), black),
				uk(new Color(0, 0.2f, 0.55f, 1), new Color(0.8f, 0.05f, 0.1f, 1), black), uk(new Color(0.8f, 0.8f, 0.8f, 1), new Color(0.45f, 0.45f, 0.45f, 1), black)};
		ballRendersWhite = uk(white, white, white);

		// All sixteen balls and the first US set are in place until a game calls Game.setTable.
		setup(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
		setRenders(ballRendersUS[0]);
	}

	/** The set drawn in play, and the shot bar's icons of its balls and groups. */
	public static void setRenders(BallRenders renders) {
		currentRenders = renders;
		ballIcons = new Icon[16];
		for (int i = 0; i < 16; i++)
			ballIcons[i] = renders.isStriped && i > 8 ? new BallIcon(BallRenders.STRIPE_BASE, renders.colours[i]) : new BallIcon(renders.colours[i]);
		// Slot 2 takes ball 9 in a striped set and ball 15 otherwise. Both are second-group
		// colours in these sets.
		colourIcons = new Icon[] {ballIcons[0], ballIcons[1], ballIcons[renders.isStriped ? 9 : 15], ballIcons[8]};
	}

	/** The balls in play, the cue ball first, by number. */
	public static void setup(int[] numbers) {
		balls = new Ball[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			balls[i] = new Ball();
			balls[i].number = numbers[i];
		}
	}

	/** A numbered set: the standard colours blended toward tint, balls 9 to 15 striped. */
	private static BallRenders us(Color[] standard, Color tint, float amount) {
		BallRenders renders = new BallRenders(true, true);
		renders.colours[0] = standard[0];
		for (int i = 1; i < 16; i++)
			renders.colours[i] = mix(standard[i > 8 ? i - 8 : i], tint, amount);
		return renders;
	}

	/** Two groups of seven (1 to 7 and 9 to 15) and the black. */
	private static BallRenders uk(Color group1, Color group2, Color black) {
		BallRenders renders = new BallRenders(false, false);
		renders.colours[0] = new Color(1, 1, 1, 1);
		for (int i = 1; i < 16; i++)
			renders.colours[i] = i < 8 ? group1 : i > 8 ? group2 : black;
		return renders;
	}

	private static Color mix(Color colour, Color tint, float amount) {
		// libGDX's Color.lerp changes the colour it is called on, so the copy keeps the shared
		// base colours unchanged.
		return new Color(colour).lerp(tint, amount);
	}
}
