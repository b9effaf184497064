// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** A sphere of an object's spatial tree. */
class TreeNode {
	int id;

	float x, y, z, radius;

	int getId() {
		return id;
	}
}
