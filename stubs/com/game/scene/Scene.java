// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.util.ArrayList;

/** The objects, the camera, the ambient light and the frame's draw list. */
public class Scene {
	Camera camera;

	final VisList visList = new VisList();

	final LightList lights = new LightList(8);

	private final CameraRig rig = new CameraRig(this);

	private final ArrayList<WorldObject> objects = new ArrayList<>();

	private RGBColor ambient = new RGBColor();

	public Scene() {
		new Camera(this);
	}

	public void add(WorldObject obj) {
		if (!objects.contains(obj)) {
			obj.world = this;
			objects.add(obj);
		}
	}

	public void remove(WorldObject obj) {
		if (objects.remove(obj)) {
			obj.world = null;
		}
	}

	public WorldObject getObject(String name) {
		for (WorldObject obj : objects) {
			if (obj.getName().equals(name)) {
				return obj;
			}
		}
		return null;
	}

	public void setAmbient(int r, int g, int b) {
		ambient = new RGBColor(r, g, b);
	}

	public CameraRig getCamera() {
		return rig;
	}

	/** Builds new objects once, then culls each; objects without polygons are not drawn. */
	public void prepare(Renderer renderer) {
		visList.clear();
		for (WorldObject obj : objects) {
			if (obj.polygonData.polygonCount == 0) {
				continue;
			}
			if (!obj.merged) {
				obj.buildNow();
				obj.mergeTextureSets();
			}
			if (!obj.addToVisList(renderer)) {
				obj.updateLighting();
			}
		}
	}

	public void render(Renderer renderer) {
		renderer.draw(visList.sorted(), ambient, camera, rig.zoom);
	}
}
