package com.talvario.totalpool.gameplay;

public class MovingBalls {

	public static void initialize() {
	}
}
