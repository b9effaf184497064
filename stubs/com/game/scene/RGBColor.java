// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

public class RGBColor {
	private final int red, green, blue;

	public RGBColor() {
		this(0, 0, 0);
	}

	public RGBColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
