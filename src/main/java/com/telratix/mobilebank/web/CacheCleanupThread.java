/*
 * Empties the res cache folder under FileUtil.getStoragePath() and then the WebResourceCacheVo
 * records, on its own thread once started.
 */
package com.telratix.mobilebank.web;

import com.telratix.mobilebank.entitiy.web.WebResourceCacheVo;
import com.telratix.mobilebank.prefs.FileUtil;

import java.io.File;

/**
 * 缓存回收线程：删除缓存的页面资源文件及其摘要记录
 */
final class CacheCleanupThread extends Thread {
	final WebResourceCache cache;

	CacheCleanupThread(WebResourceCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		File[] files = new File(FileUtil.getStoragePath() + "/YTBank/cache/res/").listFiles();
		// listFiles gives null when the folder is missing; the records are cleared anyway.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		WebResourceCacheVo.deleteAll(null);
	}
}
