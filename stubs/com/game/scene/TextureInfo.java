// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** A texture and the u/v of a triangle's three corners (one stage). */
public class TextureInfo {
	final int stageCount = 1;

	final int[] textureIds, modes = {0};

	final float[] u1, v1, u2, v2, u3, v3;

	public TextureInfo(int id, float u1, float v1, float u2, float v2, float u3, float v3) {
		textureIds = new int[]{id};
		this.u1 = new float[]{u1};
		this.v1 = new float[]{v1};
		this.u2 = new float[]{u2};
		this.v2 = new float[]{v2};
		this.u3 = new float[]{u3};
		this.v3 = new float[]{v3};
	}
}
