/*
 * Resolves image file names to bitmaps and drawables from a skin directory under the app's files
 * dir, keeps the decoded results in weakly keyed memory maps, and hands names not found on disk to
 * ImageLoader for download. One instance is built from the application context. Its constructor
 * derives the base, drawable and values paths once, and getBitmap, getDefaultIcon and
 * ImageLoader's disk cache all read them. getDefaultIcon falls back from memory to skin files to
 * the packaged resource.
 */
package com.telratix.mobilebank.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.WeakHashMap;

public class ImageCache {

	private WeakHashMap<String, Bitmap> bitmapCache;
	private WeakHashMap<Integer, Drawable> drawableCache;
	private HashMap<String, String> nameMap;
	private Context context;
	private String baseDir;// 根目录
	private String drawableDir;// 存放图片目录
	private String valuesDir;// 存放颜色目录
	private String colorFile;// color.xml文件路径
	private String userDir;// 皮肤名称

	public final String getBaseDir() {
		return baseDir;
	}

	/**
	 * 加载图片 会先从资源里面加载，如果本地资源不存在，则会从服务器上去加载
	 * 
	 * @param imageView
	 * @param image
	 *            图片文件名
	 */
	public final void showImage(ImageView imageView, String image) {

		if (imageView == null) {
			return;
		} else {
			Bitmap bitmap = getBitmap(image);// 获取bitmap资源
			if (bitmap == null) {
				// The network path uses resourceUrl plus the name as the url, so the same name
				// maps to the same disk cache entry each time.
				ImageLoader.getInstance(context).display(
						ImageCache.toCacheKey(image), imageView);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 默认图标，优先从皮肤目录加载
	 * 
	 * @return
	 */
	public final Drawable getDefaultIcon() {

		Drawable drawable = null;
		if (context != null) {
			// The memory lookup is skipped when Build.MANUFACTURER is a suffix of "Meizu", such as
			// "Meizu" itself, so the icon is loaded again on every call.
			if (!"Meizu".endsWith(Build.MANUFACTURER)) {
				drawable = drawableCache.get(R.drawable.account_icon);
				if (drawable != null) {
					return drawable;
				}
			}
			if (drawableDir != null) {
				String name = context.getResources().getResourceEntryName(
						R.drawable.account_icon);
				if (name != null) {
					// A plain PNG in the skin directory wins over a nine-patch of the same name,
					// for example drawableDir + "account_icon.png" before "account_icon.9.png".
					String path = drawableDir + name + ".png";
					if (new File(path).exists()) {
						drawable = Drawable.createFromPath(path);
					} else {
						path = drawableDir + name + ".9.png";
						File file = new File(path);
						if (file.exists()) {
							drawable = loadNinePatch(file);
						}
					}
				}
			}
			if (drawable == null) {
				drawable = context.getResources().getDrawable(
						R.drawable.account_icon);
			} else {
				// Only icons loaded from the skin directory are cached; the packaged resource is
				// fetched again each time.
				drawableCache.put(R.drawable.account_icon, drawable);
			}

		}
		return drawable;
	}

	public final Bitmap getBitmap(String image) {
		Bitmap bitmap = null;
		if (bitmapCache != null) {
			String key = ImageLoader.md5(toCacheKey(image));// 获取md5编码
			bitmap = bitmapCache.get(key);
			if (bitmap == null) {

				// Falls back to a file of that exact name in the skin drawable directory.
				String path = drawableDir + image;

				if (new File(path).exists()) {
					bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null) {
						bitmapCache.put(image, bitmap);
					}
				}
			}
		}
		return bitmap;
	}

	public final void putBitmap(final String key, final Bitmap bitmap) {
		if (bitmapCache != null) {
			bitmapCache.put(key, bitmap);
		}
	}

	private static String toCacheKey(String image) {
		// String.valueOf turns a null resourceUrl into the text "null". Otherwise the result is
		// resourceUrl followed by the name, for example <resourceUrl>logo.png.
		StringBuilder builder = new StringBuilder(String.valueOf(AppConfig.resourceUrl));
		builder.append(image);
		return builder.toString();
	}

	private static Drawable loadNinePatch(File file) {
		Drawable drawable = null;
		if (file != null && file.exists()) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(
						file));
				// A file that does not decode gives no bitmap, and so no nine-patch.
				byte[] bytes = bitmap != null ? bitmap.getNinePatchChunk() : null;
				// A file that decodes to an ordinary bitmap without a nine-patch chunk gives null,
				// so getDefaultIcon then falls back to the packaged resource.
				if (NinePatch.isNinePatchChunk(bytes)) {
					drawable = new NinePatchDrawable(bitmap, bytes,
							new Rect(), null);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	private volatile static ImageCache instance = null;

	/**
	 * Returns null for a null context. Otherwise double-checked locking on the volatile field
	 * builds one instance, and contexts passed on later calls are ignored.
	 */
	public static ImageCache getInstance(Context context) {
		if (context == null)
			return null;
		if (instance == null) {
			synchronized (ImageCache.class) {
				if (instance == null) {
					instance = new ImageCache(context);
				}
			}
		}
		return instance;
	}

	private ImageCache(Context context) {
		// Holding the application context keeps the singleton from retaining an activity.
		this.context = context.getApplicationContext();
		drawableCache = new WeakHashMap<Integer, Drawable>();
		bitmapCache = new WeakHashMap<String, Bitmap>();
		String skinName = userDir;
		// With an empty skin name, baseDir is <filesDir>/default/; with a name such as blue it is
		// <filesDir>/blue/.
		if (TextUtils.isEmpty(skinName)) {
			baseDir = this.context.getFilesDir().getAbsolutePath() + "/default"
					+ "/";
			userDir = null;
		} else {
			baseDir = this.context.getFilesDir().getAbsolutePath() + "/"
					+ skinName + "/";
			userDir = skinName;
		}
		// Each derived path ends with a slash so file names can be appended directly.
		drawableDir = baseDir + "drawable" + "/";
		valuesDir = baseDir + "values" + "/";
		colorFile = valuesDir + "color.xml";

		nameMap = new HashMap<String, String>();
	}
}
