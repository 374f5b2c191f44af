/*
 * Fetches images for CommonImageView, one new thread per request, scales each below a target
 * width, and returns the Bitmap to the requesting thread through a Handler. The worker looks first
 * in a BitmapCache of ten strong entries, then in a PNG file under the external storage "GZBANK"
 * folder, and only then downloads, saving the result to both caches. The downloadPic variants show
 * a resource placeholder, tag the view with the URL, and apply the bitmap only while the tag still
 * matches; downloadRoundPic also cuts it into a circle. The singleton is built in a static
 * initializer, and each constructor call rewrites the static picSavePath.
 */
package com.brinevik.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.brinevik.mbank.util.security.SignUtil;
import com.brinevik.utils.StringTools;
import com.telratix.mobilebank.prefs.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片下载
 */
public class AsyncImageLoader {

	private static AsyncImageLoader asyncImageLoader = null;

	private static final String SDPICPATH = "GZBANK";

	private static final int CACHE_IMG_SIZE = 10;

	public static String picSavePath = "";

	static int MAX_WIDTH = 300;

	static {
		asyncImageLoader = new AsyncImageLoader();
	}

	BitmapCache imageCacheMap = null;

	CacheManger cacheManger;

	/**
	 * Taken from CacheManger at construction and replaced by the list delOverflowPic returns after
	 * each saved image; clear() deletes the files it names.
	 */
	List<File> cacheFiles;
	

	/** 构造函数 */
	public AsyncImageLoader() {
		imageCacheMap = new BitmapCache(CACHE_IMG_SIZE);
		// Ends with "/" so cache file names can be appended directly.
		picSavePath = Environment.getExternalStorageDirectory() + "/" + SDPICPATH + "/";
		cacheManger = new CacheManger();
		cacheFiles = cacheManger.getCacheFiles(picSavePath);
	}
	/** 图片下载接口 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, CommonImageView imageView, String imageUrl);
	}

	/** 获得本类实例 */
	public static AsyncImageLoader getController() {
		return asyncImageLoader;
	}

	void beginLoadPic(String imageUrl, int maxWidth, Handler handler) {
		// Each request starts its own plain Thread; there is no pool or limit.
		new Thread(new LoadPicThread(imageUrl, maxWidth, handler)).start();
	}

	/** 清除所有本地缓存图片 */
	public void clear() {
		// Only the files are deleted; the list and the in-memory BitmapCache are left untouched,
		// so bitmaps already held in memory can still be served.
		if (cacheFiles != null) {
			for (File file : cacheFiles) {
				file.delete();
			}
		}
	}

	/** 下载图片（缩小） */
	public void downloadPic(final String imageUrl, final int maxWidth, CommonImageView view, int resId) {
		// An empty URL shows the placeholder, marks the view not loaded and starts no thread.
		if (StringTools.isEmpty(imageUrl)) {
			view.setImageResource(resId);
			view.setLoad(false);
			return;
		}
		view.setImageResource(resId);
		// The callback checks this tag, so a result for an older URL is ignored once the view has
		// been reused.
		view.setTag(imageUrl);
		// 网络加载图片资源，并将图片缓存到手机本地
		asyncImageLoader.loadDrawable(imageUrl, maxWidth, view, new ImageCallback() {
					public void imageLoaded(Bitmap bitmap, CommonImageView imageView, String imageUrl) {
						if (imageUrl.equals((String) imageView.getTag())) {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
								imageView.setLoad(true);
							} else
								imageView.setLoad(false);
						}
					}
				});
	}
	
	/** 下载图片 */
	public void downloadPic(String imageUrl, CommonImageView view, int resId) {
		// This overload passes maxWidth 0 to the worker, so images are scaled against MAX_WIDTH
		// and cached under a name with no width suffix.
		if (StringTools.isEmpty(imageUrl)) {
			view.setImageResource(resId);
			view.setLoad(false);
			return;
		}
		view.setImageResource(resId);
		view.setTag(imageUrl);
		// 网络加载图片资源，并将图片缓存到手机本地
		asyncImageLoader.loadDrawable(imageUrl, view, new ImageCallback() {
					public void imageLoaded(Bitmap bitmap, CommonImageView imageView, String imageUrl) {
						if (imageUrl.equals((String) imageView.getTag())) {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
								imageView.setLoad(true);
							} else
								imageView.setLoad(false);
						}
					}
				});
	}
	
	/** 下载压缩图片（剪成圆形） */
	public void downloadRoundPic(String imageUrl, CommonImageView view, int resId) {
		if (StringTools.isEmpty(imageUrl)) {
			view.setImageResource(resId);
			view.setLoad(false);
			return;
		}
		view.setImageResource(resId);
		view.setTag(imageUrl);

		// 网络加载图片资源，并将图片缓存到手机本地
		asyncImageLoader.loadDrawable(imageUrl, view, new ImageCallback() {
					public void imageLoaded(Bitmap bitmap, CommonImageView imageView, String imageUrl) {
						if (imageUrl.equals((String) imageView.getTag())) {
							if (bitmap != null) {
				                int width = bitmap.getWidth();
				                int height = bitmap.getHeight();
				                float roundPx;
				                float left,top,right,bottom,dstLeft,dstTop,dstRight,dstBottom;
				                // Crops a square whose side is the shorter edge. Portrait images
				                // keep the top square (200x300 gives source 0,0-200,200), and
				                // landscape ones keep the horizontally centred square (300x200
				                // gives clip 50 and source 50,0-250,200). Both give a 200x200
				                // output with radius 100; the halves use integer division before
				                // becoming floats.
				                if (width <= height) {
				                    roundPx = width / 2;
				                    top = 0;
				                    bottom = width;
				                    left = 0;
				                    right = width;
				                    height = width;
				                    dstLeft = 0;
				                    dstTop = 0;
				                    dstRight = width;
				                    dstBottom = width;
				                } else {
				                    roundPx = height / 2;

				                    float clip = (width - height) / 2;

				                    left = clip;
				                    right = width - clip;
				                    top = 0;
				                    bottom = height;
				                    width = height;

				                    dstLeft = 0;
				                    dstTop = 0;
				                    dstRight = width;
				                    dstBottom = height;
				                }

				                Bitmap output = Bitmap.createBitmap(width,
				                        height, Bitmap.Config.ARGB_8888);
				                Canvas canvas = new Canvas(output);

				                final int color = 0xff424242;
				                final Paint paint = new Paint();
				                final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
				                final Rect dst = new Rect((int)dstLeft, (int)dstTop, (int)dstRight, (int)dstBottom);
				                final RectF rectF = new RectF(dst);


				                paint.setAntiAlias(true);

				                // Clears to transparent and paints an opaque rounded rect whose
				                // radius is half the side, which is a full circle. It then draws
				                // with SRC_IN, so only bitmap pixels inside that circle survive
				                // and the paint colour itself never shows.
				                canvas.drawARGB(0, 0, 0, 0);
				                paint.setColor(color);
				                canvas.drawRoundRect(rectF, roundPx, roundPx,
				                        paint);

				                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				                canvas.drawBitmap(bitmap, src, dst, paint);
								imageView.setImageBitmap(output);
								imageView.setLoad(true);
							} else
								imageView.setLoad(false);
						}
					}
				});
	}

	/** 下载图片：提供异步调听器 */
	public void loadDrawable(final String imageUrl, final int maxWidth, final CommonImageView imageView, final ImageCallback callback) {
		// 异步请求，消息返回，callBack回调放法
		beginLoadPic(imageUrl, maxWidth, new Handler() {
			// The Handler is tied to the Looper of the thread that called loadDrawable, and the
			// callback runs there.
			public void handleMessage(Message message) {
				// Failures arrive as what -1 with no bitmap, so the callback marks the view not loaded.
				callback.imageLoaded((Bitmap) message.obj, imageView, imageUrl);
			}
		});
	}
	
	/** 下载图片：提供异步调听器 */
	public void loadDrawable(final String imageUrl, final CommonImageView imageView, final ImageCallback callback) {
		// 异步请求，消息返回，callBack回调放法
		beginLoadPic(imageUrl, 0, new Handler() {
			public void handleMessage(Message message) {
				callback.imageLoaded((Bitmap) message.obj, imageView, imageUrl);
			}
		});
	}

	/** 下载图片线程 */
	class LoadPicThread implements Runnable {

		String imageUrl;

		Handler handler;

		int maxWidth;

		/** 构造函数 */
		LoadPicThread(String imageUrl, int maxWidth,
				Handler handler) {
			this.imageUrl = imageUrl;
			this.handler = handler;
			this.maxWidth = maxWidth;
		}

		/** 下载图片 */
		@Override
		public void run() {
			Bitmap cacheImage = null;

			// 截取图片名称，转码
			String fileName = null;
			try {
				fileName = SignUtil.encode(imageUrl);
			} catch (Exception e) {
				if (imageUrl.indexOf(".") != -1 && imageUrl.indexOf("/") != -1) {
					int index = imageUrl.lastIndexOf("/");
					int lastIndex = imageUrl.lastIndexOf(".");
					fileName = imageUrl.substring(index + 1, lastIndex);
				} else if (imageUrl.indexOf(".") != -1) {
					int lastIndex = imageUrl.lastIndexOf(".");
					fileName = imageUrl.substring(0, lastIndex);
				} else if (imageUrl.indexOf("/") != -1) {
					int index = imageUrl.lastIndexOf("/");
					fileName = imageUrl.substring(index + 1);
				} else {
					fileName = imageUrl;
				}
			}
			// The suffix keeps sizes apart: the same URL is cached as name_150 at maxWidth 150 and
			// as the plain name at 0.
			if (maxWidth > 0) {
				fileName += "_" + maxWidth;
			}

			// Memory first, then the saved file; an OutOfMemoryError while decoding the file
			// counts as a miss and falls through to the download.
			if (imageCacheMap.get(fileName) != null)
				cacheImage = imageCacheMap.get(fileName);
			else {
				try {
					cacheImage = BitmapUtil.loadBitmap(AsyncImageLoader.picSavePath + fileName);
				} catch (OutOfMemoryError e) {
					System.gc();
					cacheImage = null;
				}
			}

			// 网络加载图片 存入缓存
			if (cacheImage == null) {
				try {
					cacheImage = ImageUtil.getBitmapFromUrl(imageUrl);
					// The divisor is width / target + 1 in integer maths, so the result is always
					// narrower than the target. 1000 px at 300 gives 4 and 250 px, exactly 300
					// gives 2 and 150 px, and 200 gives 1 and stays 200. A maxWidth of 0 or less
					// uses MAX_WIDTH.
					int scaleSize;
					if (maxWidth > 0) {
						scaleSize = cacheImage.getWidth() / maxWidth;
					} else {
						scaleSize = cacheImage.getWidth() / AsyncImageLoader.MAX_WIDTH;
					}
					scaleSize += 1;
					// Both sides share one divisor, so the aspect ratio is kept. If this step
					// throws, cacheImage still holds the full-size download; if the download
					// returned null, the resulting exception is swallowed and cacheImage stays
					// null.
					cacheImage = ThumbnailUtils.extractThumbnail(cacheImage, cacheImage.getWidth() / scaleSize, cacheImage.getHeight() / scaleSize);
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
				}

				if (cacheImage != null) {
					// Stored in memory under the suffixed name whether or not the disk write
					// happens, which needs external storage to be mounted.
					imageCacheMap.put(fileName, cacheImage);
					// 存入SD
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File f = new File(AsyncImageLoader.picSavePath);
						if (!f.exists()) {
							// mkdir creates only this last folder level, whose parent is the
							// external storage root.
							f.mkdir();
						}
						File file = new File(AsyncImageLoader.picSavePath + fileName);
						if (!file.exists()) {
							try {
								file.createNewFile();
							} catch (IOException e) {
							}
						}
						try {
							FileOutputStream fos = new FileOutputStream(file);
							// PNG is lossless, so the quality value of 100 has no effect.
							cacheImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.close();
							// 执行缓存图片清理操作
							cacheFiles = cacheManger.delOverflowPic(cacheFiles, file, AsyncImageLoader.picSavePath);
						} catch (FileNotFoundException e) {
						} catch (IOException e) {
						}
					}
				}
			}

			if (cacheImage != null) {
				// Success arrives as what 1 carrying the bitmap, failure as what -1 carrying null;
				// both reach the callback.
				Message message = handler.obtainMessage(1, cacheImage);
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage(-1, cacheImage);
				handler.sendMessage(message);
			}

		}
	}

}
