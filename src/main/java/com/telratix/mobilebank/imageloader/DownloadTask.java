/*
 * Downloads one requested image into the disk cache on a worker thread and reports the outcome to
 * a Handler. run keys a cache editor by the MD5 of the url and streams the body into it. It then
 * commits or aborts the edit, flushes the cache and sends one message carrying one of the codes
 * below.
 */
package com.telratix.mobilebank.imageloader;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;

final class DownloadTask implements Runnable {

	public static final int DOWNLOAD_SUCCESS = 1;
	public static final int DOWNLOAD_FAIL = 2;
	public static final int DOWNLOAD_COMPLETED = 3;
	
	private Handler handler;
	private ImageRequest request;
	private DiskLruCache cache;

	final ImageLoader loader;

	public DownloadTask(ImageLoader imageLoader,Handler handler,DiskLruCache cache,ImageRequest request){
		this.loader = imageLoader;
		this.handler = handler;
		this.request = request;
		this.cache = cache;
	}
	
	@Override
	public final void run() {
		if(request == null || handler == null || cache == null)
			return;
		// The message is obtained before the try so that one is still sent after an IOException.
		// If edit returns null, what stays at its default 0, and ImageHandler's default case
		// ignores it.
		Message message = handler.obtainMessage();
		String url = request.url;
		try {
			String key = ImageLoader.md5(url);
			Editor editor = cache.edit(key);
			if(editor != null) {
				OutputStream os = editor.newOutputStream();
				if(ImageLoader.downloadToStream(url, os)) {
					editor.commit();
					message.what = DOWNLOAD_SUCCESS;
					// Only a success carries the request, which the handler needs to find the
					// view.
					message.obj = request;
				} else {
					editor.abort();
					message.what = DOWNLOAD_FAIL;
				}
			}
			cache.flush();
		} catch(IOException e) {
			message.what = DOWNLOAD_FAIL;
		}
		handler.sendMessage(message);
	}
}
