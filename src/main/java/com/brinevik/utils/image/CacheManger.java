/*
 * getCacheFiles lists a folder sorted by last-modified time. delOverflowPic treats that list as
 * the caller's running record: it moves the new file to the end, deletes files from the front
 * until at most MAX_FILES remain, and returns the list for the next call.
 */
package com.brinevik.utils.image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the picture cache folder to a bounded number of files, dropping the oldest first.
 */
public class CacheManger {

	/** Most pictures the cache folder keeps. */
	static final int MAX_FILES = 100;

	/** The files already in dir, oldest first; an empty list when the folder is missing. */
	public List<File> getCacheFiles(String dir) {
		List<File> files = new ArrayList<File>();
		File[] list = new File(dir).listFiles();
		if (list != null) {
			files.addAll(Arrays.asList(list));
			Collections.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
		}
		return files;
	}

	/** Adds newFile as the newest entry and deletes the oldest files past MAX_FILES. */
	public List<File> delOverflowPic(List<File> files, File newFile, String dir) {
		if (files == null) {
			files = getCacheFiles(dir);
		}
		// Removing the file first keeps a rewritten file from appearing twice, and it then counts
		// as the newest.
		files.remove(newFile);
		files.add(newFile);
		while (files.size() > MAX_FILES) {
			files.remove(0).delete();
		}
		return files;
	}
}
