// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Triangles as vertex slots (coordIndices) into the positions, and the object's bounds. */
public class PolygonData {
	int vertexCount, maxVertices;

	int polygonCount;

	int boundsStart, boundsEnd, previousBoundsStart;

	boolean prepared, meshAssigned;

	PhysicsBody body;

	final int[] coordIndices;

	final int[][] polygonVertices;

	final float[] xCoords, yCoords, zCoords;

	PolygonData(int size) {
		maxVertices = size;
		coordIndices = new int[size];
		polygonVertices = new int[size / 3][3];
		xCoords = new float[size];
		yCoords = new float[size];
		zCoords = new float[size];
	}

	/** minX, maxX, minY, maxY, minZ, maxZ of the polygons' vertices (zeros when there are none). */
	float[] getBounds() {
		float[] b = new float[6];
		for (int i = 0; i < vertexCount; i++) {
			int v = coordIndices[i];
			float[] p = {xCoords[v], yCoords[v], zCoords[v]};
			for (int a = 0; a < 3; a++) {
				if (i == 0 || p[a] < b[a * 2]) {
					b[a * 2] = p[a];
				}
				if (i == 0 || p[a] > b[a * 2 + 1]) {
					b[a * 2 + 1] = p[a];
				}
			}
		}
		return b;
	}

	Vector3 getCenter() {
		float[] b = getBounds();
		return new Vector3((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2);
	}

	void commit() {
		prepared = true;
	}

	/** One RenderBatch per run of polygons sharing a texture. */
	void prepare(Scene scene, WorldObject obj) {
		int start = 0;
		for (int p = 1; p <= polygonCount; p++) {
			if (p == polygonCount || obj.textureIds[p] != obj.textureIds[start]) {
				obj.addFace(new RenderBatch(start, p - start));
				start = p;
			}
		}
	}

	void assignMesh(Mesh mesh) {
		mesh.data = this;
		meshAssigned = true;
	}

	/** The position arrays x, y, z. */
	public float[][] getPoints() {
		return new float[][]{xCoords, yCoords, zCoords};
	}
}
