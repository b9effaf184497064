// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws nothing: each flushed frame is kept as text in lastFrame. The frame number counts the
 * flushes of this renderer.
 */
public class Renderer {
	public static int renderMode = 0;

	public static volatile String lastFrame = "";

	final int width, height;

	private RGBColor clear = new RGBColor();

	private int frames;

	private String drawn = "";

	/**
	 * The GL10 handle is ignored and only the size is kept, because this stub draws nothing,
	 * unlike a GL renderer, which draws through that context.
	 */
	public Renderer(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setClearColor(RGBColor c) {
		clear = c;
	}

	void draw(List<WorldObject> objects, RGBColor ambient, Camera cam, float zoom) {
		StringBuilder b = new StringBuilder(String.format(Locale.ROOT, " ambient %d,%d,%d camera %.3f,%.3f,%.3f zoom %.2f",
				ambient.getRed(), ambient.getGreen(), ambient.getBlue(), cam.positionX, cam.positionY, cam.positionZ, zoom));
		TextureManager tm = TextureManager.getInstance();
		for (WorldObject o : objects) {
			int id = o.textureIds[0];
			String name = tm.getName(id);
			Texture t = tm.getTexture(id);
			b.append(String.format(Locale.ROOT, "\n  %s polygons %d texture %s %dx%d #%06x sort %d offset %.4f",
					o.getName(), o.polygonData.polygonCount, name == null ? "none" : name,
					t == null ? 0 : t.getWidth(), t == null ? 0 : t.getHeight(), t == null ? 0 : t.centreColor,
					(int) o.depthOffset, o.transform == null ? 0.0F : o.transform.mat[3][0]));
		}
		drawn = b.toString();
	}

	public void flush() {
		frames++;
		lastFrame = String.format(Locale.ROOT, "frame %d %dx%d clear %d,%d,%d", frames, width, height,
				clear.getRed(), clear.getGreen(), clear.getBlue()) + drawn;
		drawn = "";
	}

	public void dispose() {
		drawn = "";
	}
}
