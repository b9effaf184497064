// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.util.Arrays;

/** Vertex positions (kept in the PolygonData's coordinate arrays) and per-slot texture coordinates. */
public class Mesh {
	PolygonData data;

	float[] uCoords, vCoords;

	float[][] multiU, multiV;

	private int count;

	Mesh(int size, PolygonData data) {
		this.data = data;
		uCoords = new float[size];
		vCoords = new float[size];
	}

	int addVertex(float x, float y, float z) {
		data.xCoords[count] = x;
		data.yCoords[count] = y;
		data.zCoords[count] = z;
		return count++;
	}

	int findVertex(float x, float y, float z) {
		for (int i = 0; i < count; i++) {
			if (data.xCoords[i] == x && data.yCoords[i] == y && data.zCoords[i] == z) {
				return i;
			}
		}
		return -1;
	}

	void enableMultiTexture() {
		if (multiU == null) {
			multiU = new float[Config.maxTextureStages - 1][uCoords.length];
			multiV = new float[Config.maxTextureStages - 1][uCoords.length];
		}
	}

	/** Trims the texture coordinates to the slots in use; no polygon can be added afterwards. */
	void compact() {
		int n = data.vertexCount;
		uCoords = Arrays.copyOf(uCoords, n);
		vCoords = Arrays.copyOf(vCoords, n);
		for (int s = 0; multiU != null && s < multiU.length; s++) {
			multiU[s] = Arrays.copyOf(multiU[s], n);
			multiV[s] = Arrays.copyOf(multiV[s], n);
		}
		data.maxVertices = n;
	}
}
