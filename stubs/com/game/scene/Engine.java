// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

public final class Engine {
	public static boolean initialized;
}
