package com.talvario.totalpool.maths;

public class Vector3 {

	public double x, y, z;

	public double len2() {
		return x * x + y * y + z * z;
	}
}
