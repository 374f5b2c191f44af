/*
 * Loads the splash image saved as splash.png in the app directory. If it exists, the image is
 * stretched to the screen size and shown in splashImage, and splashLoaded is set so the skip
 * button can appear. It runs through splashHandler.post, so it works on that handler's thread.
 */
package com.telratix.mobilebank.activity.splash;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.telratix.mobilebank.prefs.BitmapUtil;
import com.telratix.mobilebank.prefs.FileUtil;

/**
 * 读取启动图.
 */
final class SplashImageLoader implements Runnable{
	
	final SplashActivity activity;
	
	SplashImageLoader(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		//从保存地址加载图片
		activity.splashBitmap = BitmapUtil.loadBitmap(FileUtil.getAppDir(activity.activity) + "/splash.png");
		// When no bitmap is returned, splashLoaded stays false and the drawable set in initData
		// stays visible.
		if (activity.splashBitmap != null) {
			activity.splashLoaded = true;
			//通过设置matrix可以控制图片的大小
			//获取窗口的宽和高
			DisplayMetrics dm = new DisplayMetrics();
		    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
		    //创建矩阵对象
		    Matrix matrix = new Matrix();
		    int splashIntrinsicWidth = activity.splashBitmap.getWidth();//图片宽
		    int splashIntrinsicHeight = activity.splashBitmap.getHeight();//图片长
		    // Width and height are scaled separately, so the aspect ratio is not kept. A 720x1280
		    // image on a 1080x1920 screen scales by 1.5 both ways, but a 1080x1080 image there
		    // scales by 1.0 across and about 1.78 down.
		    matrix.postScale((float)screenWidth/splashIntrinsicWidth, (float)screenHeight/splashIntrinsicHeight);
			 //产生了新的图片
			activity.splashBitmap = Bitmap.createBitmap(activity.splashBitmap, 0, 0,
					 splashIntrinsicWidth, splashIntrinsicHeight, matrix, true);
			
			// The field now holds the scaled copy; that copy is what is shown and what onDestroy
			// later recycles.
			activity.splashImage.setImageBitmap(activity.splashBitmap);
		}
	}
}
