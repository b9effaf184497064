// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** The eye: position, view factors (half width/height per unit of depth) and world-to-camera rotation. */
public class Camera {
	static final float FOV = 1.0F;

	float positionX, positionY, positionZ;

	float fovX = FOV, fovY = FOV;

	/** Camera space is (p - position)·backMatrix: x right, y up, z depth ahead. */
	final Matrix backMatrix = new Matrix();

	public Camera(Scene scene) {
		scene.camera = this;
	}

	public void setPosition(Vector3 v) {
		positionX = v.x;
		positionY = v.y;
		positionZ = v.z;
	}
}
