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

	public static void initialize() {
		Color white = new Color(1, 1, 1, 1), black = new Color(60 / 255f, 60 / 255f, 60 / 255f, 1);
		Color yellow = new Color(1, 210 / 255f, 0, 1), blue = new Color(4 / 255f, 25 / 255f, 184 / 255f, 1), red = new Color(198 / 255f, 0, 0, 1);
		Color[] standard = {white, yellow, blue, red, new Color(90 / 255f, 20 / 255f, 130 / 255f, 1), new Color(1, 110 / 255f, 0, 1),
				new Color(0, 147 / 255f, 42 / 255f, 1), new Color(120 / 255f, 20 / 255f, 20 / 255f, 1), black};

		ballRendersUS = new BallRenders[] {us(standard, white, 0), us(standard, white, 0.2f), us(standard, new Color(0.5f, 1, 0.3f, 1), 0.35f),
				us(standard, white, 0.5f), us(standard, new Color(0, 0, 0, 1), 0.6f)};
		ballRendersUK = new BallRenders[] {uk(red, yellow, black), uk(red, blue, black), uk(mix(red, white, 0.2f), mix(yellow, white, 0.2f), black),
				uk(new Color(0, 0.2f, 0.55f, 1), new Color(0.8f, 0.05f, 0.1f, 1), black), uk(new Color(0.8f, 0.8f, 0.8f, 1), new Color(0.45f, 0.45f, 0.45f, 1), black)};
		ballRendersWhite = uk(white, white, white);

		balls = new Ball[16];
		ballIcons = new Icon[16];
		for (int i = 0; i < 16; i++) {
			balls[i] = new Ball();
			balls[i].number = i;
			ballIcons[i] = i > 8 ? new BallIcon(BallRenders.STRIPE_BASE, standard[i - 8]) : new BallIcon(standard[i]);
		}
		colourIcons = new Icon[] {new BallIcon(white), new BallIcon(red), new BallIcon(yellow), new BallIcon(black)};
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
		return new Color(colour).lerp(tint, amount);
	}
}
