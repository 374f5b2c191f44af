/*
 * Loads the antiJDB native library on class load and calls its native routine.
 */
package com.brinevik.ndk;

public class AppKiller {

	static {
		System.loadLibrary("antiJDB");
	}
	
	// Runs the native anti-debugging check
	public static void runAntiDebugCheck() {
		new AppKiller().antiGdbDebug();
	}

	private native void antiGdbDebug();
}
