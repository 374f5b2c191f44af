/*
 * Keeps one file per key in a folder and an access-ordered map of their sizes, least recently used
 * first. open() rebuilds the map from the files, oldest modification first, after deleting
 * leftover .tmp files, or all entry files when the stored app version differs. A write goes
 * edit(), Editor.newOutputStream(), then commit() or abort(), both ending in completeEdit, which
 * renames the .tmp file over the entry and recounts size; size always equals the sum of the map's
 * values.
 */
package com.telratix.mobilebank.imageloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A bounded disk cache of single-value entries, one file per key (keys are md5 hex strings) in
 * the given folder, which may hold other files too. An entry is written through an Editor and
 * becomes visible only on commit. When the total size passes MAX_SIZE, the least recently used
 * entries are deleted. A change of appVersion empties the cache.
 */
public final class DiskLruCache {

	/**
	 * 10 MiB; trimToSize deletes from the eldest end until the total is at or below this.
	 */
	static final long MAX_SIZE = 10L * 1024 * 1024;
	private static final String VERSION_FILE = "cache.version";
	/**
	 * 32 lowercase hex characters; other files in the folder are neither deleted nor counted.
	 */
	private static final String KEY_PATTERN = "[0-9a-f]{32}";

	private final File directory;
	/** Entry sizes in access order: the first entry is the least recently used. */
	private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(16, 0.75f, true);
	private final Set<String> editing = new HashSet<String>();
	private long size = 0;
	private boolean closed = false;

	private DiskLruCache(File directory) {
		this.directory = directory;
	}

	public static DiskLruCache open(File dir, int appVersion) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		DiskLruCache cache = new DiskLruCache(dir);
		File versionFile = new File(dir, VERSION_FILE);
		// readText gives null for a missing or unreadable version file, so a new folder is treated
		// as a version change.
		boolean sameVersion = String.valueOf(appVersion).equals(readText(versionFile));
		File[] files = dir.listFiles();
		List<File> found = new ArrayList<File>();
		for (File f : files == null ? new File[0] : files) {
			if (f.isFile() && f.getName().matches(KEY_PATTERN + "(\\.tmp)?")) {
				if (!sameVersion || f.getName().endsWith(".tmp")) {
					f.delete();
				} else {
					found.add(f);
				}
			}
		}
		// Putting the oldest files in first makes them the first to be evicted.
		Collections.sort(found, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : found) {
			cache.entries.put(f.getName(), f.length());
			cache.size += f.length();
		}
		// open never trims, so a folder already over MAX_SIZE stays over until the next flush or
		// commit.
		if (!sameVersion) {
			FileOutputStream out = new FileOutputStream(versionFile);
			try {
				out.write(String.valueOf(appVersion).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		return cache;
	}

	/** The entry for key, or null when there is none yet. */
	public synchronized Snapshot get(String key) throws IOException {
		checkOpen();
		// In an access-ordered map this get also moves key to the most recently used end.
		if (entries.get(key) == null) {
			return null;
		}
		File file = new File(directory, key);
		if (!file.isFile()) {
			size -= entries.remove(key);
			return null;
		}
		// The caller owns this stream and must close it.
		return new Snapshot(new FileInputStream(file));
	}

	/** An Editor for key, or null while another edit of the same key is open. */
	public synchronized Editor edit(String key) throws IOException {
		checkOpen();
		if (!editing.add(key)) {
			return null;
		}
		return new Editor(this, key);
	}

	public synchronized void flush() throws IOException {
		checkOpen();
		trimToSize();
	}

	public synchronized void close() throws IOException {
		closed = true;
	}

	File tempFile(String key) {
		return new File(directory, key + ".tmp");
	}

	synchronized void completeEdit(String key, boolean success) throws IOException {
		editing.remove(key);
		File tmp = tempFile(key);
		if (!success || closed) {
			tmp.delete();
			return;
		}
		File file = new File(directory, key);
		// Commit needs the old file gone, when there is one, and the rename to succeed; otherwise
		// the temp file is deleted and the IOException reaches commit().
		if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("cannot commit " + key);
		}
		Long old = entries.put(key, file.length());
		// put returns the old size, so replacing a 3000-byte entry with 5000 bytes adds 2000.
		size += file.length() - (old == null ? 0 : old);
		trimToSize();
	}

	private void trimToSize() {
		Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
		// Walks from the least recently used end: at 10.5 MiB with a 1 MiB eldest entry, one
		// deletion brings it to 9.5 MiB and the loop stops. A single entry larger than MAX_SIZE is
		// itself deleted once reached.
		while (size > MAX_SIZE && it.hasNext()) {
			Map.Entry<String, Long> eldest = it.next();
			new File(directory, eldest.getKey()).delete();
			size -= eldest.getValue();
			it.remove();
		}
	}

	private void checkOpen() {
		if (closed) {
			throw new IllegalStateException("cache is closed");
		}
	}

	private static String readText(File file) {
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[(int) file.length()];
				int n = in.read(buf);
				return n < 0 ? "" : new String(buf, 0, n, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
