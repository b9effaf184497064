// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Prints engine messages; level 0 is an error. The last message is kept. */
public final class Logger {
	public static volatile String lastMessage;

	public static void log(String msg) {
		log(msg, 2);
	}

	public static void log(String msg, int level) {
		lastMessage = msg;
		System.out.println((level == 0 ? "ERROR: " : "") + msg);
	}
}
