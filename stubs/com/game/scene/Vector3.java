// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

public class Vector3 {
	public static final Vector3 ZERO = new Vector3();

	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	public void add(Vector3 v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	public void scale(float f) {
		set(x * f, y * f, z * f);
	}

	public float distance(Vector3 v) {
		float dx = x - v.x, dy = y - v.y, dz = z - v.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** v = v·M, in place, with the translation row. */
	public void transform(Matrix m) {
		float[][] a = m.mat;
		set(x * a[0][0] + y * a[1][0] + z * a[2][0] + a[3][0],
				x * a[0][1] + y * a[1][1] + z * a[2][1] + a[3][1],
				x * a[0][2] + y * a[1][2] + z * a[2][2] + a[3][2]);
	}
}
