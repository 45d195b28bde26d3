package com.talvario.totalpool.tutorial;

public class Tutorial {

	/** The lesson, 0 to 4, in the order of the Tutorial menu. */
	public static int currentType;
	/** The three ticks of the lesson. */
	public static boolean isComplete1, isComplete2, isComplete3;
}
