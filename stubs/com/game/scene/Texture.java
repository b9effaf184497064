// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import android.graphics.Bitmap;

import com.game.scene.util.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** A decoded image; nothing is uploaded, only its size and centre colour are kept. */
public class Texture {
	private final int width, height;

	final int centreColor;

	public Texture(InputStream in) {
		this(in, false);
	}

	/** Only RGB is kept, so the alpha flag changes nothing here. */
	public Texture(InputStream in, boolean useAlpha) {
		Bitmap b;
		try {
			b = BitmapLoader.decodeStream(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (b == null) {
			Logger.log("Texture could not be decoded!", 0);
			width = height = centreColor = 0;
		} else {
			width = b.getWidth();
			height = b.getHeight();
			centreColor = b.getPixel(width / 2, height / 2) & 0xFFFFFF;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
