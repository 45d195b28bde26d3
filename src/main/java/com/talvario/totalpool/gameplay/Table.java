package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;

public class Table {

	/** Half the table's full width, cushions included, in the units of ball positions. */
	public static double tableTotalWidthHalf;
	/** How a locked baize shows in the menus. */
	public static Color white;
	/** In the order of the baize lists: Blue, Green, Yellow, Orange, Red, Purple, Black. */
	public static Color[] colours;

	public static void initialize() {
		white = new Color(0.85f, 0.85f, 0.85f, 1);
		colours = new Color[] {new Color(0.1f, 0.35f, 0.75f, 1), new Color(0.1f, 0.5f, 0.2f, 1), new Color(0.85f, 0.75f, 0.2f, 1),
				new Color(0.9f, 0.45f, 0.1f, 1), new Color(0.65f, 0.1f, 0.1f, 1), new Color(0.4f, 0.15f, 0.55f, 1), new Color(0.12f, 0.12f, 0.12f, 1)};
	}
}
