/*
 * Balls creates these, fills colours by number, and later reads them in setRenders(). Ball icons
 * from 9 up in striped sets draw their colour over STRIPE_BASE.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;

/**
 * How one ball set looks: the colour of each ball by number (0 is the cue ball), and whether
 * balls 9 to 15 are striped (on a white base) and the balls carry their numbers.
 */
public class BallRenders {

	public static final Color STRIPE_BASE = new Color(1.0f, 247.0f / 255.0f, 146.0f / 255.0f, 1.0f);

	public Color[] colours = new Color[16];
	public boolean isStriped, isNumbered;

	public BallRenders(boolean isStriped, boolean isNumbered) {
		this.isStriped = isStriped;
		this.isNumbered = isNumbered;
	}
}
