// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene.util;

public final class Pool {
	/** Releases pooled scratch objects; this stand-in pools none, so there is nothing to release. */
	public static void reset() {
	}
}
