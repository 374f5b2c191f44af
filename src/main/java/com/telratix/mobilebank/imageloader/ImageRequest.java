/*
 * Carries one download's url, target view and placeholder from displayImage through DownloadTask
 * to ImageHandler.
 */
package com.telratix.mobilebank.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageRequest {
	final ImageLoader owner;
	String url;
	ImageView view;
	Drawable placeholder;
	
	ImageRequest(ImageLoader imageLoader) {
		this.owner = imageLoader;
	}
	
}
