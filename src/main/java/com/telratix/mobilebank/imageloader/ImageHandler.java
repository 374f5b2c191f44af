/*
 * Handles download results on the thread whose looper the handler was created with, so views are
 * updated there rather than on the worker. A success message reloads the image from ImageLoader's
 * disk cache, sets it on the view and stores it in ImageCache. A completed message reruns
 * displayImage for the request.
 */
package com.telratix.mobilebank.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class ImageHandler extends Handler {

	final ImageLoader imageLoader;
	
	ImageHandler(ImageLoader imageLoader){
		this.imageLoader = imageLoader;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case DownloadTask.DOWNLOAD_SUCCESS:
			ImageRequest successRequest = (ImageRequest)msg.obj;
			// A view that a later display call has given another url (a reused list row) is left
			// as that call set it.
			if(successRequest != null && successRequest.view != null
					&& successRequest.url.equals(imageLoader.viewUrls.get(successRequest.view))) {
				String key = ImageLoader.md5(successRequest.url);
				try {
					// Reads the just-committed entry back; if it is missing, the placeholder is
					// shown instead.
					Snapshot snapshot = imageLoader.diskCache.get(key);
					if(snapshot == null) {
						successRequest.view.setImageDrawable(successRequest.placeholder);
					} else {
						Bitmap bitmap = BitmapFactory.decodeStream(snapshot.getInputStream());
						snapshot.getInputStream().close();
						successRequest.view.setImageBitmap(bitmap);
						imageLoader.cache.putBitmap(key, bitmap);
					}
				} catch(IOException e) {
				
				}
			}
			break;
		case DownloadTask.DOWNLOAD_COMPLETED:
			ImageRequest completedRequest = (ImageRequest)msg.obj;
			imageLoader.displayImage(completedRequest.url, completedRequest.view, completedRequest.placeholder);
			break;
		default:
			break;
		}
	}
}
