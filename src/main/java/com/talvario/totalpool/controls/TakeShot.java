package com.talvario.totalpool.controls;

/**
 * Aiming and setting the power of a shot by dragging.
 */
public class TakeShot {

	/** 0 while no shot is being set. */
	public static float cuePower;
}
