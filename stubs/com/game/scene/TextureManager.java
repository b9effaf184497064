// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.util.ArrayList;
import java.util.HashMap;

/** Textures by name and id; ids start at 1, 0 means no texture. */
public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	private final ArrayList<Texture> textures = new ArrayList<>();

	private final ArrayList<String> names = new ArrayList<>();

	private final HashMap<String, Integer> ids = new HashMap<>();

	private TextureManager() {
		textures.add(null);
		names.add(null);
	}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public synchronized void put(String name, Texture t) {
		if (contains(name)) {
			Logger.log("A texture named '" + name + "' already exists!", 0);
			return;
		}
		ids.put(name, textures.size());
		names.add(name);
		textures.add(t);
	}

	/** Keeps the name's id, so objects using it show the new texture; an unknown name is put. */
	public synchronized void replace(String name, Texture t) {
		Integer id = ids.get(name);
		if (id == null) {
			put(name, t);
		} else {
			textures.set(id, t);
		}
	}

	public synchronized boolean contains(String name) {
		return ids.containsKey(name);
	}

	public synchronized int getTextureId(String name) {
		Integer id = ids.get(name);
		return id == null ? -1 : id;
	}

	public synchronized Texture getTexture(int id) {
		return id > 0 && id < textures.size() ? textures.get(id) : null;
	}

	synchronized String getName(int id) {
		return id > 0 && id < names.size() ? names.get(id) : null;
	}
}
