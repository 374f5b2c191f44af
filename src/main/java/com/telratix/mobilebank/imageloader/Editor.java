/*
 * Returned by DiskLruCache.edit(); its stream writes the key's .tmp file, and commit or abort
 * passes it to completeEdit, which frees the key for another edit.
 */
package com.telratix.mobilebank.imageloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one DiskLruCache entry. What is written stays hidden until commit(); abort() drops it.
 */
public final class Editor {

	private final DiskLruCache cache;
	private final String key;
	private boolean done = false;

	Editor(DiskLruCache cache, String key) {
		this.cache = cache;
		this.key = key;
	}

	public OutputStream newOutputStream() throws IOException {
		// Each call truncates the temp file and starts it over.
		return new FileOutputStream(cache.tempFile(key));
	}

	public void commit() throws IOException {
		finish(true);
	}

	public void abort() throws IOException {
		finish(false);
	}

	private void finish(boolean success) throws IOException {
		if (done) {
			throw new IllegalStateException("edit already finished");
		}
		// Set before completeEdit, so a commit that throws cannot be retried or aborted on this
		// Editor.
		done = true;
		cache.completeEdit(key, success);
	}
}
