// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

final class Config {
	static int maxParents = 8;

	static int maxTextureStages = 4;

	static float nearPlane = 1.0F;

	static float farPlane = 1000.0F;

	static boolean sortByTexture = true;

	static boolean mergeTextureSets = true;

	static boolean forceAttenuation = false;

	static float defaultAttenuation = -1.0F;

	static float lightDiscardDistance = -1.0F;
}
