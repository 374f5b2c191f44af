/*
 * Serves WebView resource requests from a local file cache with a network fallback.
 * interceptRequest first asks loadLocalResource for a file whose name is a digest of the URL. That
 * file is used only if its content digest matches the one stored through WebResourceCacheVo.
 * Otherwise loadRemoteResource downloads the bytes, writes them to the same path, records their
 * digest and returns them. URLs containing ".encrypt." are stored as received and decrypted with
 * CryptoUtil each time they are served. One shared instance keeps the Context that the database
 * lookups need.
 */
package com.telratix.mobilebank.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.telratix.mobilebank.entitiy.web.WebResourceCacheVo;
import com.telratix.mobilebank.prefs.FileUtil;
import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mbank.util.security.DigestUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 用以拦截webview 请求，令js、css、图片等静态资源从本地缓存加载.
 */
public class WebResourceCache {

	private Context context;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static WebResourceCache instance;
	/** 可缓存资源后缀 */
	private static List<String> cacheableExtensions = new ArrayList<String>();
	private CacheMode cacheMode = CacheMode.PART;
	
	static {
		// Each pattern must match the whole string and checks the extension without regard to
		// case, e.g. "a/main.CSS" matches this one.
		cacheableExtensions.add(".*\\.[c|C][s|S][s|S]");
		cacheableExtensions.add(".*\\.[j|J][p|P][g|G]");
		cacheableExtensions.add(".*\\.[p|P][n|N][g|G]");
		cacheableExtensions.add(".*\\.[j|J][s|S]");
	}

	private WebResourceCache(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's Context is stored; later calls ignore their argument and return the
	 * same object.
	 */
	public static WebResourceCache getInstance(Context context) {
		if (instance == null) {
			synchronized (WebResourceCache.class) {
				if (instance == null) {
					instance = new WebResourceCache(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 保存输入流到文件.
	 * @param in
	 * @param filePath
	 * @return
	 */
	private static File saveStream(InputStream in, String filePath) {
		OutputStream out = null;
		File resFile = null;
		
		try {
			resFile = new File(filePath);
			if(!resFile.exists()){
				try {
					resFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			out = new FileOutputStream(resFile);
			int len = 0;
			byte[] buffer = new byte[8192];
			// The loop ends only when read returns -1 at end of stream; a zero-length read just
			// loops again.
			while ((len = in.read(buffer)) >= 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (IOException e1) {
			Log.e("UrlReqInterceptor", "保存资源失败：" + e1.getMessage(), e1);
			// The partial file is deleted, but the same File is still returned, so the caller gets
			// a path that may no longer exist.
			resFile.delete();
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					Log.e("UrlReqInterceptor", "OutputStream关闭失败");
				}				
			}
		}
		return resFile;
	}	
	

	/**
	 * 从本地加载资源，如果没有返回null.
	 */
	private InputStream loadLocalResource(String url, String filePath) {
		InputStream in = null;
		File resFile = new File(filePath);
		// Returns null when the file is absent, has no record or stored digest, or its digest
		// differs, so the caller falls back to the network.
		if(resFile.exists()){		//存在缓存
			try {				
				//计算文件摘要并与缓存记录比较，不一致时不使用本地文件
				WebResourceCacheVo cache = WebResourceCacheVo.findByUrl(context, url);
				if(cache == null || cache.getFILE_MD() == null
						|| !cache.getFILE_MD().equals(DigestUtil.digest(FileUtil.readBytes(resFile)))){
					return null;
				}
				in = new FileInputStream(resFile);
				// The file holds the bytes as downloaded, so encrypted resources are decrypted
				// again on every local read.
				if(Pattern.matches(".*\\.encrypt\\..*", url))			//需要解密
					in = CryptoUtil.decrypt(in);				
			} catch (FileNotFoundException e) {
				Log.e("UrlReqInterceptor", "加载本地资源失败：" + e.getMessage(), e);
				in = null;
			}
		}
		return in;
	}	

	/**
	 * 生成缓存文件路径.
	 * @return
	 */
	private static String buildCachePath(String url) {
		// The same URL always maps to the same path, because the name is a digest of the URL's
		// bytes plus its extension. A URL with no extension gives a name ending in ".". This call
		// also creates the cache directory.
		String sdcardPath = FileUtil.getStoragePath();
		String ext = getFileExtension(url);
		String name = DigestUtil
				.digest(url.getBytes());
		String cachePath = sdcardPath + "/YTBank/cache/res/" + name + "." + ext;
		File dirFile = new File(sdcardPath + "/YTBank/cache/res/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return cachePath;
	}

	/**
	 * 获取url的文件后缀，如果没有后缀返回空字符串("")
	 * @param url
	 * @return
	 */
	private static String getFileExtension(String url) {
		String result = "";
		
		if(url.indexOf("?") > 0){
			url = url.substring(0, url.indexOf("?"));
		}
		
		if(url.indexOf(".") > 0){
			result = url.substring(url.lastIndexOf(".") + 1);
		}
		return result;
	}


	/**
	 * 从服务器加载资源.
	 * @param url
	 * @return
	 */
	@SuppressLint("NewApi")
	private InputStream loadRemoteResource(String url) {
		String sdcardPath = FileUtil.getStoragePath();
		
		//已有缓存记录时，先删除本地旧文件
		boolean isExist = true; 
		
		if(StringUtils.isNotEmpty(WebResourceCacheVo.findUrl(context, url))){
			isExist = true;
		}else{
			isExist = false;
		}
		
		// Builds the same path as buildCachePath, so the stale file is removed before the new
		// download replaces it.
		if(isExist){
			String ext = getFileExtension(url);
			String name = DigestUtil.digest(url.getBytes());
			String localPath = sdcardPath + "/YTBank/cache/res/" + name + "." + ext;
			File delFile = new File(localPath);
			if(delFile.exists()){
				Logger.debug("deleteFile", "文件存在删除");
				delFile.delete();
			}
		}
		
		InputStream result = null;
		InputStream in = null, is = null;
	    ByteArrayOutputStream out = null;
	    // result points at the raw network stream until the copy finishes, so a failure while
	    // reading returns that stream unread.
	    try {
	        in = new URL(url).openStream();
	        //读取失败时返回已打开的原始流
	        result = in;
	        out = new ByteArrayOutputStream();
	        byte[] buf = new byte[1024];
	        int len = 0;
	        while ((len = in.read(buf)) >= 0) {
	            out.write(buf, 0, len);
	        }
	        out.flush();
	        // Two separate streams over copies of the buffer: one is written to disk and closed,
	        // the other is returned to the WebView.
	        result = new ByteArrayInputStream(out.toByteArray());
	        is = new ByteArrayInputStream(out.toByteArray());
	        File file = saveStream(is, buildCachePath(url));
	        
	        // Only the returned stream is decrypted; the file keeps the bytes as received, which
	        // is what loadLocalResource expects.
	        if(Pattern.matches(".*\\.encrypt\\..*", url)){
	        	result = CryptoUtil.decrypt(result);
	        }
	        //文件摘要保存到数据库
	        String localMD = DigestUtil.digest(FileUtil.readBytes(file));
	        WebResourceCacheVo cacheVo = new WebResourceCacheVo(CryptoUtil.encrypt(url), localMD);
	        WebResourceCacheVo.insertOrUpdate(context, cacheVo);
	        
	    } catch (Exception e) {
	    	// If saving or recording fails after the copy, result is still the in-memory stream,
	    	// so the WebView gets the data anyway.
	    	Log.e("UrlReqInterceptor", "从服务器加载资源失败：" + e.getMessage(), e);
	    } finally {
	        //读取完成后关闭网络流，读取失败时它作为结果返回
	        if (in != null && in != result) {
	            try {
	                in.close();
	            } catch (IOException e1) {
					Log.e("UrlReqInterceptor", "InputStream关闭失败");
	            }
	        }
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e1) {
					Log.e("UrlReqInterceptor", "InputStream关闭失败");
	            }
	        }
	        if (out != null) {
	            try {
	                out.close();
	            } catch (IOException e1) {
					Log.e("UrlReqInterceptor", "ByteArrayOutputStream关闭失败");
	            }
	        }
	    }
	    return result;
	}
	
	@SuppressLint("NewApi")
	public final WebResourceResponse interceptRequest(String url) {
		// Tries the local cache first and then the network; if both give null, a null response is
		// returned.
		Logger.debug("loadResourceResponse", url);
		WebResourceResponse response = null;
		InputStream is = loadLocalResource(url, buildCachePath(url));
		Logger.debug("", "本地");
		if(is == null){
			Logger.debug("", "网络");
			is = loadRemoteResource(url);
		}
		if(is != null){
			Logger.debug("", "已获取数据");
			// The extension is taken from the URL and mapped to a MIME type; an unknown extension
			// leaves the type null.
			String mimeType = MimeTypeMap.getFileExtensionFromUrl(url);
			if (mimeType != null) {
				mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);
			}
			response = new WebResourceResponse(mimeType, "UTF-8", is);
		}
		return response;
	}	

	/**
	 * 启动缓存回收线程
	 */
	public final void startCacheCleanup(){
		// Each call starts a new thread.
		CacheCleanupThread thread = new CacheCleanupThread(this);
		thread.start();
	}
}
