package com.game.scene.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads bitmaps from streams.
 */
public class BitmapLoader {
	static private int callCount = 0;

	/**
	 * Loads a bitmap and closes the stream. Every fifth call triggers a
	 * garbage collection first.
	 * 
	 * @param input
	 *            The input stream
	 * @return The bitmap
	 * @throws IOException
	 *             In case of error
	 */
	
	public static Bitmap decodeStream(InputStream input) throws IOException {
		// The counter runs before decoding, so the collection happens on the fifth, tenth, and so
		// on call even if decoding later fails.
		collectGarbage();
		final Bitmap decodedBitmap;
		// The stream is closed whether or not decoding throws; if close throws, the decoded
		// bitmap is lost to the caller.
		try {
			decodedBitmap = BitmapFactory.decodeStream(input);
		} finally {
			input.close();
		}
		return decodedBitmap;
	}

	/**
	 * Triggers garbage collection on every fifth call.
	 */
	private static void collectGarbage() {
		callCount++;
		// Resets to 0 after firing, so the cycle is exactly five calls long.
		if (callCount >= 5) {
			System.gc();
			System.runFinalization();
			System.gc();
			callCount = 0;
		}
	}

}
