/*
 * Loads an image off the UI thread, either from the app's assets or over HTTP, and hands the
 * decoded Drawable back on the requesting thread through a Handler. Network images are written to
 * a disk file named by the MD5 hex of the URL plus ".png" and are always decoded from that file,
 * so later requests for the same URL skip the download. Decoded drawables go into a static
 * LruCache keyed by the raw path. readImage checks that cache first; otherwise it shows a
 * placeholder and uses the view's tag to drop results for a URL the view no longer shows. init()
 * must run before getController() or any load, since it creates both the instance and the memory
 * cache.
 */
package com.brinevik.utils.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.telratix.mobilebank.imageloader.DiskLruCache;

public class AsyReadImage {
	
	String TAG = "AsyReadImage";
	
	// 读取图片的线程池
	ExecutorService exec = Executors.newCachedThreadPool();
	
	private DiskLruCache mDiskLruCache;
	
	/**
	 * Writes each byte as two lowercase hex digits. Masking with 0xFF turns the signed byte into
	 * 0..255, and the padding keeps small values two wide: 0x0A gives "0a", -1 gives "ff", and a
	 * 16-byte MD5 digest gives 32 characters.
	 */
	private String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < bytes.length; i++) {
	        String hex = Integer.toHexString(0xFF & bytes[i]);
	        if (hex.length() == 1) {
	            sb.append('0');
	        }
	        sb.append(hex);
	    }
	    return sb.toString();
	}

	
	private static AsyReadImage mAsyReadImage = null;
	/** 获得本类实例 */
	public static AsyReadImage getController() {
		return mAsyReadImage;
	}
	/** 初始化，并创建本类实例 */
	public static void init(){
		// maxMemory() is a long count of bytes, and the budget is one eighth of it in the same
		// unit that sizeOf reports, so a 64 MB heap gives 8,388,608 bytes for cached drawables.
		int maxMemory = (int) Runtime.getRuntime().maxMemory(); 
        int cacheSize = maxMemory/8;    
        
        // The cache is rebuilt on every init() call, dropping earlier entries, while the instance
        // itself is made only once.
        mMemoryCache = new LruCache<String, Drawable>(cacheSize) { 
            @Override     
            protected int sizeOf(String key, Drawable value) {         
                // Each entry is weighed in bytes, four a pixel as decoded (ARGB_8888). For example, a
                // 100x200 drawable costs 80,000 against the budget.
                return  value.getIntrinsicHeight() * value.getIntrinsicWidth() * 4;    
               } 
           };
		
		if(mAsyReadImage == null)
			mAsyReadImage = new AsyReadImage();
	}
	
	// 保存磁文件目录
	public String getCachePath(Context context) {
        String cachePath;
        // Uses the external storage root when it is mounted, else the app's internal cache dir;
        // either way images land in a "BASIC" subfolder created here if absent.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File cacheDir = new File(cachePath, "BASIC");
        if (!cacheDir.exists()) {
        	cacheDir.mkdirs();
        }
        return cacheDir.getPath();
    }

    /**
     * Turns a URL into a file name: the MD5 of the key's bytes as 32 hex characters, or, if MD5 is
     * unavailable, the decimal String.hashCode, which can carry a minus sign.
     */
    public String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }
	
	/** 
	 * 内存图片缓存
	 * */
	static LruCache<String, Drawable> mMemoryCache;
	
	/** 
	 * 异步读取图片时，回调接口
	 * */
	public interface ImageCallback {
		
		public void imageLoaded(Drawable imageDrawable, ImageView imageView, String image_url);
		
	}
	
	/** 
	 * 读取图片
	 * @param mContext   当前上下文环境
	 * @param mpath      图片路径，包含“http”表示加载网络图片，否则加载本地资源图片
	 * @param imageView  所读取到的图片将展现在的View
	 * @param callback   回调接口
	 * */
	public void loadImage(final Context mContext, final String mpath, final ImageView imageView, final ImageCallback callback) {
		// The Handler binds to the calling thread's Looper, so loadImage must be called from a
		// thread that has one, normally the main thread, where the callback then runs. Only what
		// == 1 is handled, and failures send no message, so the callback is never told of them.
		final Handler handler = new Handler(){public void handleMessage(android.os.Message msg) {
			if (msg.what == 1){	// 成功读取图片，并回调
				Drawable d = (Drawable)msg.obj;
				callback.imageLoaded(d, imageView, mpath);
				// Caches under the raw path, the same key readImage looks up; mMemoryCache must
				// already exist from init().
				mMemoryCache.put(mpath, d); 
			}
		};};
		// The cached thread pool reuses idle threads but has no upper bound, so many simultaneous
		// requests each get a thread.
		exec.execute(new ReadImageThread(mContext, mpath, handler));
	}
	
	/** 读取图片，并在读取到图片前，显示一个预显示的图片 
	 * @param con        当前上下文环境
	 * @param imgUrl     图片路径，包含“http”表示加载网络图片，否则加载本地资源图片
	 * @param presentid  预显示的图片
	 * @param view       所读取到的图片将展现在的View
	 * */
	public void readImage(Context con, final String imgUrl, int presentid, final ImageView view){
		Drawable drawable = mMemoryCache.get(imgUrl);
		if (null == drawable){
			view.setImageDrawable(con.getResources().getDrawable(presentid));
			// The callback compares against this tag, so a slow earlier load cannot replace a
			// newer image in a reused view.
			view.setTag(imgUrl);
			AsyReadImage.getController().loadImage(con, imgUrl, view, new ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, ImageView imageView, String image_url) {
							if (image_url.equals((String) view.getTag())) {
								if (imageDrawable != null)
									view.setImageDrawable(imageDrawable);
							}
						}
					});
		} else{
			view.setImageDrawable(drawable);
		}
		
	}
	
	/** 网络读取图片 */
	public InputStream requestByHttpClient(String path) throws Exception
	{
		// Returns the body stream only for status 200; any other status yields null, which run()
		// treats as nothing downloaded.
		HttpClient httpclient = new DefaultHttpClient();    //创建DefaultHttpClient对象
		HttpGet httpget = new HttpGet(path);               //创建一个httpget请求对象
		HttpResponse response = httpclient.execute(httpget);  //执行get方法
		//判断是否请求成功；如果请求码为200，表示请求成功
		if(response.getStatusLine().getStatusCode() == 200)
		{       
		    return response.getEntity().getContent();  //获取服务器端传代的数据流
		}
		return null;
		
	}
	
	/** 读取图片线程 */
	public class ReadImageThread implements Runnable {
		
		String mpath;
		Handler mhandler;
		Context mContext;
		Drawable mDrawable;

		/** 构造函数 */
		public ReadImageThread(Context mContext, String mpath, Handler handler) {
			this.mpath = mpath;
			this.mhandler = handler;
			this.mContext = mContext;
		}

		@Override
		public void run() {
			//获取图片流
	        InputStream is = null;
	        FileOutputStream fos = null;
	        // A path containing "http" anywhere is fetched over the network; any other path is
	        // opened relative to the assets folder.
	        try { 
	            //加载本地图片
	            if(!mpath.contains("http")) {
	            	is = mContext.getResources().getAssets().open(mpath);
	            //加载网络图片
	            }else {
	                String key = hashKeyForDisk(mpath) + ".png";
	                File imgCache = new File(getCachePath(mContext), key);
	                // An existing file is reused with no expiry check, so the network is hit only
	                // on the first request for a URL.
	                if (!imgCache.exists()) {
		                //由网络获取图片
		                is = requestByHttpClient(mpath);
		                if(is != null) {
			                imgCache.createNewFile();
			                try {
				                fos = new FileOutputStream(imgCache, false);
				                byte[] b = new byte[1024 * 10];
				                int len = -1;
				                while ((len = is.read(b)) != -1) {
				                	fos.write(b, 0, len);
				                }
				                fos.flush();
			                } catch (Exception e) {
			                	// 下载或写入失败时删除不完整的缓存文件，下次重新下载；下面的读取随即失败，不发消息
			                	imgCache.delete();
			                } finally {
			                	// 关闭网络响应流，释放连接；下面改读缓存文件
			                	is.close();
			                }
		                }
	                }
	                is = new BufferedInputStream(new FileInputStream(imgCache));
	            }
	            
	            if(is != null)
	            	mDrawable = new BitmapDrawable(is);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // For network images is now refers to the cache-file stream, the HTTP stream
	            // having been closed above.
	            try {
	            	if (fos != null) {
	            		fos.close();
	            	}
	                if (is != null) {
	                	is.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        
	        // Only a decoded drawable is posted; on any failure the Handler gets nothing.
	        if(mDrawable != null){
	        	Message message = new Message();
		        message.what = 1;
		        message.obj = mDrawable;
		        mhandler.sendMessage(message);
	        }
		}
	}
	
}
