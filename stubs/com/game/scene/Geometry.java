// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

public final class Geometry {
	/** The camera-space point under screen pixel (x, y) at depth z, into out (new when null). */
	public static Vector3 project(CameraRig rig, Renderer renderer, float x, float y, float z, Vector3 out) {
		Camera c = rig.scene.camera;
		float hw = renderer.width / 2.0F, hh = renderer.height / 2.0F;
		if (out == null) {
			out = new Vector3();
		}
		out.set((x - hw) / hw * c.fovX * z, (hh - y) / hh * c.fovY * z, z);
		return out;
	}
}
