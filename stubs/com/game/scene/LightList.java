// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Room for n lights; nothing in the project adds one, so count stays 0. */
public class LightList {
	int count;

	final boolean[] enabled;

	final float[] xPositions, yPositions, zPositions, xTransformed, yTransformed, zTransformed;

	final float[] range, red, green, blue, attenuation;

	LightList(int n) {
		enabled = new boolean[n];
		xPositions = new float[n];
		yPositions = new float[n];
		zPositions = new float[n];
		xTransformed = new float[n];
		yTransformed = new float[n];
		zTransformed = new float[n];
		range = new float[n];
		red = new float[n];
		green = new float[n];
		blue = new float[n];
		attenuation = new float[n];
	}

	float getAttenuation(int i) {
		return attenuation[i];
	}
}
