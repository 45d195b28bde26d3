/*
 * A mutable 3D vector. set() returns this so calls can chain, and len2() gives the squared length
 * without a square root.
 */
package com.talvario.totalpool.maths;

public class Vector3 {

	public double x, y, z;

	public Vector3 set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	public double len2() {
		return x * x + y * y + z * z;
	}
}
