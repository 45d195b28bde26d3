package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.UI.Icon;

/**
 * The challenge level's stars, indexed as BallState.physicsStars.
 */
public class Stars {

	public static class Star {
		public Icon solidIcon, outlineIcon;
	}

	public static Star[] stars = new Star[0];
}
