/*
 * Holds the stream DiskLruCache.get opened; nothing here closes it, so the reader must.
 */
package com.telratix.mobilebank.imageloader;

import java.io.InputStream;

/**
 * The value of a DiskLruCache entry as it was when DiskLruCache.get was called.
 */
public final class Snapshot {

	private final InputStream in;

	Snapshot(InputStream in) {
		this.in = in;
	}

	public InputStream getInputStream() {
		return in;
	}
}
