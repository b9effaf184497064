// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

final class IntegerCache {
	static Integer valueOf(int i) {
		return Integer.valueOf(i);
	}
}
