/*
 * Displays remote images in ImageViews through three layers: ImageCache's memory map, a
 * DiskLruCache in ImageCache's base directory, and a ten-thread pool that runs one DownloadTask
 * per disk miss. displayImage records the requested url for each view and shows what it finds
 * locally or the placeholder. It leaves the download result to ImageHandler, which checks viewUrls
 * before touching the view. The singleton reopens the disk cache whenever ImageCache's base
 * directory changes.
 */
package com.telratix.mobilebank.imageloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private Context context;
	ImageCache cache;
	DiskLruCache diskCache;
	
	private String cacheDir;
	private static volatile ImageLoader instance;
	private ExecutorService executor = Executors.newFixedThreadPool(10);
	/**
	 * Created on the thread that first calls getInstance, whose looper then receives every
	 * download result.
	 */
	private Handler handler = new ImageHandler(this);
	// The url of the latest display call for each view, so ImageHandler drops an older download.
	final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	
	public String skinDirectory = "skin/basic";
	
	public static ImageLoader getInstance(Context context) {
		if(context == null)
			return null;
		
		if(instance == null) {
			synchronized(ImageLoader.class) {
				if(instance == null) {
					instance = new ImageLoader(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Each digest byte becomes two lowercase hex digits, so 0x0A gives "0a" after padding and the
	 * key is 32 characters. Without MD5, the decimal hashCode is used instead.
	 */
	public static String md5(String srcString) {
		StringBuilder builder = null;
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(srcString.getBytes());
			byte[] messageDigest = algorithm.digest();
			builder = new StringBuilder();
			for(byte byteData: messageDigest) {
				//convert into hex
				String hex = Integer.toHexString(0xFF & byteData);
				if(hex.length() == 1)
					builder.append('0');
				builder.append(hex);
			}
		} catch(NoSuchAlgorithmException e) {
			return String.valueOf(srcString.hashCode());
		}
		return builder.toString();
	}
	
	private static int getVersionCode(final Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionCode;
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 1 is the fallback version when the package cannot be found.
		return 1;
	}
	
	private void initDiskCache(String path) {
		try {
			File dir = new File(path);
			if(!dir.exists())
				dir.mkdirs();
			
			// The old cache is closed before the new directory is opened, so only one is held.
			if(diskCache != null)
				diskCache.close();
			
			diskCache = DiskLruCache.open(dir, getVersionCode(context));
			
			cacheDir = path;
		} catch(IOException e) {
		}
	}
	
	private ImageLoader(Context context){
		this.context = context.getApplicationContext();
		cache = ImageCache.getInstance(this.context);
		this.cacheDir = cache.getBaseDir();
		initDiskCache(this.cacheDir);
	}

	public final void display(final String url, final ImageView imageView) {
		if(imageView == null)
			return;
		
		//load icon if displaying image not found
		Drawable defaultDrawable = cache.getDefaultIcon();
		
		displayImage(url, imageView, defaultDrawable);
	}
	
	public final void displayImage(final String url, final ImageView imageView, final Drawable defaultDrawable) {
		if(imageView == null)
			return;
		
		// Reopens the disk cache when no directory is recorded or ImageCache reports a different
		// base directory.
		if(TextUtils.isEmpty(cacheDir) || !cacheDir.equals(cache.getBaseDir()))
			initDiskCache(cache.getBaseDir());
		
		// The url is recorded before any download is queued, so ImageHandler can match the result
		// to this latest call.
		viewUrls.put(imageView, url);
		String key = md5(url);
		//first: load image from memory cache
		Bitmap bitmap = cache.getBitmap(key);
		// A memory hit is shown at once, but the disk lookup below still runs.
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}

		//second: load image from disk cache
		try {
			if(diskCache != null) {
				Snapshot snapshot = diskCache.get(key);
				if(snapshot == null) {
					//third: load image from network
					ImageRequest request = new ImageRequest(this);
					request.url = url;
					request.view = imageView;
					request.placeholder = defaultDrawable;
					executor.submit(new DownloadTask(this, handler, diskCache, request));
					// The placeholder shows until ImageHandler sets the downloaded bitmap.
					imageView.setImageDrawable(defaultDrawable);
				} else {
					
					// Disk hits are decoded on the calling thread.
					imageView.setImageBitmap(BitmapFactory.decodeStream(snapshot.getInputStream()));
					snapshot.getInputStream().close();
				}
			}
		} catch(IOException e) {
			
		}
	}
	
	/**
	* download image from url and write into output stream
	* @param urlString image from url
	* @param outputStream output stream
	* @return true if success,otherwise return false
	*/
	static boolean downloadToStream(String urlString,OutputStream outputStream){
		HttpURLConnection httpURLConnection = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
			try {
				httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
				InputStream in = httpURLConnection.getInputStream();
				//in buffer
				bis = new BufferedInputStream(in,8*1024);
				//out buffer
				bos = new BufferedOutputStream(outputStream,8*1024);
				
				int data = -1;
				// Copies one byte at a time; the 8 KB buffers keep each byte from going straight
				// to the socket or the file.
				while((data = bis.read()) != -1){
					bos.write(data);
				}
				// The finally block runs before this returns, closing bos so its buffered bytes
				// reach the editor stream before DownloadTask commits.
				return true;
				
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(httpURLConnection != null){
					httpURLConnection.disconnect();
				}
				try {
					if(bos != null)
						bos.close();
					if(bis != null)
						bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return false;
	}

}
