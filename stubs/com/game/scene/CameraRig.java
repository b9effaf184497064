// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Moves and aims the scene's current camera at a target. */
public class CameraRig {
	final Scene scene;

	float zoom = 1.0F;

	private final Vector3 target = new Vector3();

	// kept for the projection; nothing is rasterised
	private int projection;

	private float focus, near, far;

	CameraRig(Scene scene) {
		this.scene = scene;
	}

	/** Aims the camera at v from where it is. */
	public void setTarget(Vector3 v) {
		target.set(v);
		aim(scene.camera);
	}

	/** Puts the camera at target + offset, aimed at the target. */
	public void setOffset(float x, float y, float z) {
		Camera c = scene.camera;
		c.setPosition(new Vector3(target.x + x, target.y + y, target.z + z));
		aim(c);
	}

	public void setZoom(float z) {
		zoom = z;
		scene.camera.fovX = Camera.FOV / z;
		scene.camera.fovY = Camera.FOV / z;
	}

	public void setProjection(int mode, float focus) {
		this.projection = mode;
		this.focus = focus;
	}

	public void setClipping(float near, float far) {
		this.near = near;
		this.far = far;
	}

	public Matrix getMatrix() {
		return scene.camera.backMatrix;
	}

	/** v rotated from camera to world space (backMatrix transposed). */
	public Vector3 toWorld(Vector3 v) {
		float[][] m = getMatrix().mat;
		return new Vector3(v.x * m[0][0] + v.y * m[0][1] + v.z * m[0][2],
				v.x * m[1][0] + v.y * m[1][1] + v.z * m[1][2],
				v.x * m[2][0] + v.y * m[2][1] + v.z * m[2][2]);
	}

	/** Columns of backMatrix: right, up, forward (world up is +y). */
	private void aim(Camera c) {
		float fx = target.x - c.positionX, fy = target.y - c.positionY, fz = target.z - c.positionZ;
		float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		if (len == 0) {
			return;
		}
		fx /= len;
		fy /= len;
		fz /= len;
		// right = up x forward
		float rx = fz, rz = -fx, rl = (float) Math.sqrt(rx * rx + rz * rz);
		if (rl == 0) {
			rx = 1;
			rl = 1;
		}
		rx /= rl;
		rz /= rl;
		float[][] m = c.backMatrix.mat;
		float[][] axes = {{rx, 0, rz}, {fy * rz, fz * rx - fx * rz, -fy * rx}, {fx, fy, fz}};
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				m[row][col] = axes[col][row];
			}
		}
	}
}
