// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** A run of polygons drawn with one texture. */
public class RenderBatch {
	final int polygonId;

	private final int size;

	RenderBatch(int first, int size) {
		polygonId = first;
		this.size = size;
	}

	int getIndex() {
		return polygonId;
	}

	int getSize() {
		return size;
	}

	/** No spatial tree node. */
	int getNodeId() {
		return -1;
	}
}
