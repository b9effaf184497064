// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Per-polygon texture and texture coordinates of an object. */
public class ObjectExtension {
	private final WorldObject obj;

	ObjectExtension(WorldObject obj) {
		this.obj = obj;
	}

	/** A merged object keeps one texture entry for all polygons. */
	private int slot(int polygon) {
		return Math.min(polygon, obj.textureIds.length - 1);
	}

	public int get(int polygon) {
		return obj.textureIds[slot(polygon)];
	}

	public void set(int polygon, TextureInfo info) {
		obj.textureIds[slot(polygon)] = info.textureIds[0];
		int[] v = obj.polygonData.polygonVertices[polygon];
		float[] u = obj.mesh.uCoords, w = obj.mesh.vCoords;
		u[v[0]] = info.u1[0];
		w[v[0]] = info.v1[0];
		u[v[1]] = info.u2[0];
		w[v[1]] = info.v2[0];
		u[v[2]] = info.u3[0];
		w[v[2]] = info.v3[0];
	}
}
