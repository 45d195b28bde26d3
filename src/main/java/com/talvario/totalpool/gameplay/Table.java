/*
 * Derives every table dimension from the table type and size in setup, and converts between table
 * metres and screen pixels. All state is static and shared, so every caller sees the latest setup.
 * initialize builds the baize colours and sets a US 7 ft table in colour 1.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.Display;

/**
 * The table in play, in metres with the origin at its centre: x along its length (the head
 * cushion, where the break is taken from, at -halfLength), y across it. Pockets are numbered
 * from the head's bottom corner round: 0, 1 (middle), 2 (foot corner), 3 (foot corner), 4
 * (middle), 5.
 */
public class Table {

	/** Half the table's full width, cushions included, in the units of ball positions. */
	public static double tableTotalWidthHalf;
	/** How a locked baize shows in the menus. */
	public static Color white;
	/** In the order of the baize lists: Blue, Green, Yellow, Orange, Red, Purple, Black. */
	public static Color[] colours;

	public static boolean isUK;
	public static int feet, colour;
	/** The playing area inside the cushions, the ball radius and the rail beyond the cushions. */
	public static double halfLength, halfWidth, ballRadius, railWidth;
	public static double[] pocketX = new double[6], pocketY = new double[6], pocketRadius = new double[6];
	/** Where the cushions stop short of each pocket, along the cushion, from the pocket's centre line. */
	public static double cornerGap, middleGap;
	/** The head string (US) or baulk line (UK), behind which the cue ball is placed to break. */
	public static double headStringX, footSpotX;

	public static void initialize() {
		white = new Color(0.85f, 0.85f, 0.85f, 1);
		colours = new Color[] {new Color(0.1f, 0.35f, 0.75f, 1), new Color(0.1f, 0.5f, 0.2f, 1), new Color(0.85f, 0.75f, 0.2f, 1),
				new Color(0.9f, 0.45f, 0.1f, 1), new Color(0.65f, 0.1f, 0.1f, 1), new Color(0.4f, 0.15f, 0.55f, 1), new Color(0.12f, 0.12f, 0.12f, 1)};
		setup(false, 7, 1);
	}

	/** A US table's playing length is 0.282 m a foot (2.54 m at 9 ft), a UK table's 0.254 m. */
	public static void setup(boolean isUK, int feet, int colour) {
		Table.isUK = isUK;
		Table.feet = feet;
		Table.colour = colour;
		ballRadius = isUK ? 0.0254 : 0.028575;
		// For a US 7 ft table, 7 × 0.2822 / 2 ≈ 0.988 m; the width is then half of that, so the
		// table is twice as long as it is wide.
		halfLength = feet * (isUK ? 0.254 : 0.2822) / 2;
		halfWidth = halfLength / 2;
		railWidth = halfLength * 0.08;
		tableTotalWidthHalf = halfLength + railWidth;
		cornerGap = 2.2 * ballRadius;
		middleGap = 1.9 * ballRadius;
		for (int i = 0; i < 6; i++) {
			// i 0 to 2 give columns 0, 1 and 2, and i 3 to 5 run back 2, 1 and 0, so pocketX is
			// -halfLength, 0 or +halfLength. Pockets 0 to 2 sit on the negative-y side, and the
			// middle pockets sit 0.6 ball radii beyond the cushion line.
			int column = i < 3 ? i : 5 - i;
			boolean isMiddle = column == 1;
			pocketX[i] = (column - 1) * halfLength;
			pocketY[i] = (i < 3 ? -1 : 1) * (halfWidth + (isMiddle ? 0.6 * ballRadius : 0));
			pocketRadius[i] = (isMiddle ? 1.75 : 1.9) * ballRadius;
		}
		// On a US table the line is a quarter of the length from the head cushion; on a UK table
		// it is 0.4 halfLength from it, a fifth of the length.
		headStringX = isUK ? -halfLength * 0.6 : -halfLength / 2;
		footSpotX = halfLength / 2;
	}

	/** Screen pixels a metre: the whole table, rails included, fits the game area. */
	public static float scale() {
		// The smaller of the two fits is used, so the table keeps its proportions; the width fit
		// uses the length plus rails and the height fit uses the width plus rails.
		return (float) Math.min(Display.screenWidthPixels / (2 * tableTotalWidthHalf), Display.gameHeightPixels / (2 * (halfWidth + railWidth)));
	}

	public static float screenX(double x) {
		return Display.screenWidthPixels / 2f + (float) x * scale();
	}

	public static float screenY(double y) {
		return Display.optionBarHeightPixels + Display.gameHeightPixels / 2f + (float) y * scale();
	}

	public static double tableX(float screenX) {
		return (screenX - Display.screenWidthPixels / 2f) / scale();
	}

	public static double tableY(float screenY) {
		return (screenY - Display.optionBarHeightPixels - Display.gameHeightPixels / 2f) / scale();
	}
}
