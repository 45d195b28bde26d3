/*
 * setup makes one Star per ball number, with solid and outline icons in that number's colour from
 * Balls.currentRenders, so it must run after the render set is chosen; isCollectedBy matches
 * colours, not numbers.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.UI.Icon;
import com.talvario.totalpool.UI.StarIcon;

/**
 * The challenge level's stars, indexed as BallState.physicsStars. A star takes the colour of a
 * ball number and is collected by any ball of that colour.
 */
public class Stars {

	public static class Star {
		public int number;
		public Icon solidIcon, outlineIcon;
	}

	public static Star[] stars = new Star[0];

	public static void setup(int[] numbers) {
		stars = new Star[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			stars[i] = new Star();
			stars[i].number = numbers[i];
			stars[i].solidIcon = new StarIcon(Balls.currentRenders.colours[numbers[i]], false);
			stars[i].outlineIcon = new StarIcon(Balls.currentRenders.colours[numbers[i]], true);
		}
	}

	public static boolean isCollectedBy(int star, int ball) {
		// Any ball whose number renders in the same colour counts, not just the star's own number.
		return Balls.currentRenders.colours[Balls.balls[ball].number].equals(Balls.currentRenders.colours[stars[star].number]);
	}
}
