package com.game.scene.util;

import com.game.scene.Polygon;
import com.game.scene.Vector3;

/**
 * Polygon whose four points are set directly.
 */
class QuadBuffer extends Polygon {
	/**
	 * The four points to copy into the polygon
	 */
	private Vector3[] points = new Vector3[4];

	/**
	 * Sets the four points of the polygon.
	 * 
	 * @param a
	 *            The first point
	 * @param b
	 *            The second point
	 * @param c
	 *            The third point
	 * @param d
	 *            The fourth point
	 */
	public void setPoints(Vector3 a, Vector3 b, Vector3 c, Vector3 d) {
		// Set the points
		this.points[0] = a;
		// Only the references are stored; later changes to the caller's vectors show through here.
		this.points[1] = b;
		this.points[2] = c;
		this.points[3] = d;
	}

	/**
	 * Copies the stored points into the polygon.
	 */
	@Override
	public void updatePoints() {
		// Copy the stored points into the polygon
		final Vector3[] polygonPoints = this.getPoints();
		// Assumes the polygon has at least four points and that setPoints was called first.
		for (int i = 0; i < 4; i++) {
			polygonPoints[i] = this.points[i];
		}
	}
}
