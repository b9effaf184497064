// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The frame's draw list; whole objects are drawn, so only the object and its key are kept. */
public class VisList {
	private static final class Entry {
		final WorldObject obj;
		final float key;

		Entry(WorldObject obj, float key) {
			this.obj = obj;
			this.key = key;
		}
	}

	private final ArrayList<Entry> entries = new ArrayList<>();

	void add(WorldObject obj, int index, float sortKey, int batch, int last) {
		entries.add(new Entry(obj, sortKey));
	}

	void refresh(WorldObject obj) {
		obj.pendingRefresh = false;
	}

	void clear() {
		entries.clear();
	}

	/** The objects in draw order: by the object's sort key (depthOffset), then the entry's. */
	List<WorldObject> sorted() {
		entries.sort(Comparator.comparingDouble((Entry e) -> e.obj.depthOffset).thenComparingDouble(e -> e.key));
		List<WorldObject> out = new ArrayList<>();
		for (Entry e : entries) {
			if (!out.contains(e.obj)) {
				out.add(e.obj);
			}
		}
		return out;
	}
}
