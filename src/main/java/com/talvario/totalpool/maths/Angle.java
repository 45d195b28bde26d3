package com.talvario.totalpool.maths;

public class Angle {
	
	public static double normal(double angle) { // converts angle to fall between -PI and +PI
		// Java % keeps the sign of angle; e.g. normal(3PI/2) gives -PI/2.
		double a = angle % (Math.PI * 2);
		if (a <= -Math.PI)
			a += (Math.PI * 2);
		else if (a > Math.PI)
			a -= (Math.PI * 2);
		return a;
	}
	
	/**
	 * e.g. positive(-PI/2) gives 3PI/2.
	 */
	public static double positive(double angle) { // converts angle to fall between 0 and +2PI
		double a = angle % (Math.PI * 2);
		if (a < 0.0)
			a += (Math.PI * 2);
		return a;
	}

}
