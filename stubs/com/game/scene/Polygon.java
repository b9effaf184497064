// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** A four-point polygon whose subclass fills the points. */
public abstract class Polygon {
	private final Vector3[] points = {new Vector3(), new Vector3(), new Vector3(), new Vector3()};

	public Vector3[] getPoints() {
		return points;
	}

	public abstract void updatePoints();
}
