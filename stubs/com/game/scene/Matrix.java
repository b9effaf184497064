// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** 4x4 matrix for row vectors (v' = v·M), translation in row 3. */
public class Matrix {
	private static final Vector3 Y_AXIS = new Vector3(0, 1, 0);

	public final float[][] mat = new float[4][4];

	public Matrix() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				mat[i][j] = i == j ? 1 : 0;
			}
		}
	}

	public void setTo(Matrix m) {
		for (int i = 0; i < 4; i++) {
			System.arraycopy(m.mat[i], 0, mat[i], 0, 4);
		}
	}

	public Matrix cloneMatrix() {
		Matrix m = new Matrix();
		m.setTo(this);
		return m;
	}

	public Matrix copy() {
		return cloneMatrix();
	}

	/** this = this·b, in place (the mat array is kept). */
	public void matMul(Matrix b) {
		float[][] m = b == this ? cloneMatrix().mat : b.mat;
		float[] row = new float[4];
		for (int i = 0; i < 4; i++) {
			float[] a = mat[i];
			for (int j = 0; j < 4; j++) {
				row[j] = a[0] * m[0][j] + a[1] * m[1][j] + a[2] * m[2][j] + a[3] * m[3][j];
			}
			System.arraycopy(row, 0, a, 0, 4);
		}
	}

	/** A new matrix this·m. */
	public Matrix multiply(Matrix m) {
		Matrix r = cloneMatrix();
		r.matMul(m);
		return r;
	}

	/** Scales the 3x3 rotation part. */
	public void scalarMul(float f) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mat[i][j] *= f;
			}
		}
	}

	public void translate(float x, float y, float z) {
		mat[3][0] += x;
		mat[3][1] += y;
		mat[3][2] += z;
	}

	public void transposeTo(Matrix m) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				m.mat[j][i] = mat[i][j];
			}
		}
	}

	/** Rotates about the Y axis by a radians. */
	public void rotate(float a) {
		rotateAxis(Y_AXIS, a);
	}

	/** this = this·R, R turning by a radians about the axis. */
	public void rotateAxis(Vector3 axis, float a) {
		float len = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
		if (len == 0) {
			return;
		}
		float x = axis.x / len, y = axis.y / len, z = axis.z / len;
		float c = (float) Math.cos(a), s = (float) Math.sin(a), t = 1 - c;
		Matrix r = new Matrix();
		float[][] m = r.mat;
		m[0][0] = c + t * x * x;
		m[0][1] = t * x * y + s * z;
		m[0][2] = t * x * z - s * y;
		m[1][0] = t * x * y - s * z;
		m[1][1] = c + t * y * y;
		m[1][2] = t * y * z + s * x;
		m[2][0] = t * x * z + s * y;
		m[2][1] = t * y * z - s * x;
		m[2][2] = c + t * z * z;
		matMul(r);
	}

	/** Inverts in place (Gauss-Jordan); a singular matrix is left as it was. */
	public Matrix invert() {
		float[][] a = new float[4][8];
		for (int i = 0; i < 4; i++) {
			System.arraycopy(mat[i], 0, a[i], 0, 4);
			a[i][4 + i] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int p = c;
			for (int r = c + 1; r < 4; r++) {
				if (Math.abs(a[r][c]) > Math.abs(a[p][c])) {
					p = r;
				}
			}
			float[] t = a[c];
			a[c] = a[p];
			a[p] = t;
			float d = a[c][c];
			if (d == 0) {
				return this;
			}
			for (int k = 0; k < 8; k++) {
				a[c][k] /= d;
			}
			for (int r = 0; r < 4; r++) {
				float f = a[r][c];
				if (r != c && f != 0) {
					for (int k = 0; k < 8; k++) {
						a[r][k] -= f * a[c][k];
					}
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			System.arraycopy(a[i], 4, mat[i], 0, 4);
		}
		return this;
	}

	/** Re-orthonormalises the rotation rows (Gram-Schmidt, row 2 = row 0 x row 1). */
	public void apply() {
		float[] r0 = mat[0], r1 = mat[1], r2 = mat[2];
		normalize(r0);
		float d = r0[0] * r1[0] + r0[1] * r1[1] + r0[2] * r1[2];
		for (int k = 0; k < 3; k++) {
			r1[k] -= d * r0[k];
		}
		normalize(r1);
		r2[0] = r0[1] * r1[2] - r0[2] * r1[1];
		r2[1] = r0[2] * r1[0] - r0[0] * r1[2];
		r2[2] = r0[0] * r1[1] - r0[1] * r1[0];
	}

	private static void normalize(float[] r) {
		float len = (float) Math.sqrt(r[0] * r[0] + r[1] * r[1] + r[2] * r[2]);
		if (len != 0) {
			r[0] /= len;
			r[1] /= len;
			r[2] /= len;
		}
	}
}
