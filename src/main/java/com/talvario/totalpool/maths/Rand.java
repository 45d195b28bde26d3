/*
 * Wraps one shared static java.util.Random behind static helpers; initialize must run before any
 * next or nextGaussian call, because random starts out null.
 */
package com.talvario.totalpool.maths;

import java.util.Random;

public class Rand {
	
	public static Random random;

	public static void initialize()	{
		random = new Random();
	}
	
	public static double next() { // 0.0 to 1.0
		return random.nextDouble();
	}
	
	public static int next(int upperBound) { // 0 to upperBound-1
		return random.nextInt(upperBound);
	}
	
	public static double nextGaussian() { // Mean 0.0, SD 1.0
		return random.nextGaussian();
	}

}
