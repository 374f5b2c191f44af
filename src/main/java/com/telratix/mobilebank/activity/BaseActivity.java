/*
 * Abstract base screen for the app's activities. onCreate runs a debug-process check, then
 * inflates getLayoutId() and calls initViews, initData and initListeners in that order before
 * creating the session timer and starting the push SDK. Loading dialogs are shown and hidden only
 * by posting messages 0 and 1 to BaseActivityHandler. onResume and onPause pair up HomeKeyReceiver
 * registration and location use, and onResume also reports network switches through static
 * AppConfig flags and may post LockStartRunnable. onStop warns when another app's task is on top
 * while this app is still listed, and starts the inactivity timer for logged-in users.
 */
package com.telratix.mobilebank.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.bank.AresVo;
import com.telratix.mobilebank.imageloader.ImageCache;
import com.telratix.mobilebank.widget.LoadingDialog;
import com.telratix.mobilebank.widget.WaitDialog;
import com.igexin.sdk.PushManager;
import com.brinevik.log.Logger;
import com.brinevik.ndk.AppKiller;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.LocationUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class BaseActivity extends FragmentActivity {
	protected LoadingDialog loadingDialog = null;//MI/MX 机型使用的进度对话框
	protected WaitDialog progressDialog = null;//其他机型使用的进度对话框
	/**
	 * Set to this in onCreate before the init methods run; showToast, resolveString and the dialog
	 * handler read it, so they must only be used after that point.
	 */
	public Activity activity = null;
	/**
	 * 会话超时计时器
	 */
	private SessionTimer inactivityTimer = null;

	/*
	 * 处理进度对话框 的handler
	 */
	Handler handler = new BaseActivityHandler(this);

	/**
	 * Layout inflated in onCreate; returning 0 skips setContentView.
	 */
	public abstract int getLayoutId();

	/**
	 * Called in onCreate right after setContentView, so view lookups belong here.
	 */
	public abstract void initViews();

	/**
	 * Called after initViews, so the views it fills are already found.
	 */
	public abstract void initData();

	/**
	 * Called last of the three, just before the session timer is created.
	 */
	public abstract void initListeners();

	private String resolveString(int id) {
		return activity.getResources().getString(id);
	}

	public final void showToastById(int id) {
		Toast.makeText(activity, resolveString(id), Toast.LENGTH_SHORT).show();
	}

	public final void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public final void showLongToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts message 0 to show the dialog, plus a delayed message 1 that hides it after 30000 ms
	 * even if hideLoading is never called; hideLoading does not remove that pending hide, so it
	 * also closes a dialog shown again before it fires.
	 */
	public final void showLoadingWithTimeout(String message) {
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.obj = message;
		handler.sendMessage(msg);

		Message hideMsg = handler.obtainMessage();
		hideMsg.what = 1;
		handler.sendMessageDelayed(hideMsg, 30000L);
	}

	public final void hideLoading() {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * Opens url in an external viewer as a new task with no history entry, then finishes this
	 * screen; the start goes through the one-second filter in startActivity, while finish always
	 * runs.
	 */
	public final void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * 检查网络连接状况，不可用时提示用户进行设置
	 * 
	 * @return 网络是否可用
	 */
	public final boolean checkNetworkAndPrompt() {
		// Any non-null active network counts as available, connected or not; with none, the dialog
		// is shown and false is returned at once, without waiting for the user's choice.
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info != null) {
			result = true;
		}
		if (!result) {
			new AlertDialog.Builder(this).setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置", new OpenNetworkSettingsListener(this)).setNegativeButton("取消", new NetworkDialogCancelListener(this)).show();
		}
		return result;
	}

	/**
	 * Records the view and url in imageUrls, which onDestroy clears, then lets ImageCache display
	 * the image.
	 */
	public final void loadImage(ImageView imageView, String url) {
		this.imageUrls.put(imageView, url);
		ImageCache cache = ImageCache.getInstance(getApplicationContext());
		cache.showImage(imageView, url);
	}

	public final void syncCookies() {
		// Copies the cookie list of the shared HTTPS client into UserSession; each cookie logs
		// only its domain, with the session value masked.
		DefaultHttpClient httpClient = (DefaultHttpClient) HttpTools.getHttpsClient(activity).getHttpClient();
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// 会话 ID 不写入日志
				String cookieStr = "JSSIONID=****;domain=" + cookie.getDomain();
				Logger.info("cookieStr", cookieStr);
			}
		}
		// Runs even when the list is null, storing null.
		UserSession.getInstance().setCookies(cookies);
	}

	/**
	 * Every resource lookup resets the configuration to defaults first, so device settings such as
	 * font scale are not applied to resources read through this activity.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	private Map<View, Integer> viewTags = new HashMap<>();//存放View标签的HashMap
	private Map<ImageView, Integer> imageTags = new HashMap<>();//存放ImageView标签的HashMap
	private Map<ImageView, String> imageUrls = new HashMap<>();//存放图片的URL的HashMap

	/**
	 * Called from onDestroy to drop the view references the maps hold.
	 */
	public final void clearCaches() {
		this.viewTags.clear();
		this.imageTags.clear();
		this.imageUrls.clear();
	}


    /**
     * Epoch ms of the last start let through by startActivity; 0 until the first start.
     */
    private long lastStartTime;

    @Override
    public void startActivity(Intent intent) {
        long currentTime = System.currentTimeMillis();

        // Example: starts at 10000 and 10600 differ by 600, so the second is dropped and
        // lastStartTime stays 10000; one at 11000 differs by 1000 and goes through. A zero or
        // negative difference is not ignored.
        boolean shouldIgnore = 0 < currentTime - lastStartTime && currentTime - lastStartTime < 1000;
        if (shouldIgnore) {
            // 一秒内重复启动，忽略
        } else {
            lastStartTime = currentTime;
            super.startActivity(intent);
        }
    }

	/**
	 * 安全退出
	 */
	public void secureExit() {
		// Sends an empty body to /secureExit.do; the reply is handled by LogoutResponseHandler as
		// an AresVo.
		APPRestClient.post(HttpTools.getHttpsClient(BaseActivity.this), BaseActivity.this, ServiceCode.getURL("/secureExit.do"), "", new LogoutResponseHandler(BaseActivity.this, AresVo.class));
	}

	/**
	 * Filled by loadBitmapDrawable and recycled in onDestroy, which also sets it to null.
	 */
	protected ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * Decodes a raw resource as ARGB_8888 and registers the bitmap so onDestroy recycles it.
	 */
	protected final BitmapDrawable loadBitmapDrawable(Context context, int resid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		InputStream is = this.getResources().openRawResource(resid);
		try {
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bitmaps.add(bitmap);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In non-debug builds a debuggable package flag ends the process at once, and an attached
		// debugger triggers AppKiller's check.
		if (!AppConfig.debugEnabled) {
			if ((getApplicationInfo().flags & (ApplicationInfo.FLAG_DEBUGGABLE)) != 0) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			if (Debug.isDebuggerConnected()) {
				AppKiller.runAntiDebugCheck();
			}
		}
		// An intent that only brought an existing task forward finishes this new instance, so none
		// of the setup below runs for it.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (0 != getLayoutId())
				setContentView(getLayoutId());
			activity = BaseActivity.this;
			initViews();
			initData();
			initListeners();
			// Cancelled in onResume and started in onStop for logged-in users.
			inactivityTimer = new SessionTimer(BaseActivity.this);

			// 个推
			Log.d("GetuiSdkDemo", "initializing sdk...");
			PushManager.getInstance().initialize(MBApplication.instance);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);// 取消进度对话框相关的未执行消息
		handler.removeMessages(1);
		loadingDialog = null;
		progressDialog = null;
		clearCaches();// 页面销毁时清理标签缓存
		// 回收加载过的 bitmap
		if (bitmaps!=null) {
			for(int i = 0 ; i < bitmaps.size() ; i++){
				if(!bitmaps.get(i).isRecycled()){//不能重复销毁一个已经销毁的bitmap,否则报异常
					Log.d("BASEACTIVITY","销毁一张");
					bitmaps.get(i).recycle();
				}
			}
			bitmaps = null ;
		}
		// Replaces the view tree with null_layout after its bitmaps have been recycled.
		setContentView(R.layout.null_layout);
		System.gc(); //通知系统回收 
	}

	@Override
	protected void onPause() {
		Logger.debug(">>onPause", "onPause");
		LocationUtil.getInstence().closeLocation();//关闭定位
		// Pairs with registerReceiver in onResume, so the receiver is registered only while the
		// screen is resumed.
		unregisterReceiver(homeKeyReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		// Static AppConfig counters track the last network: onWifi means Wi-Fi, onMobile means
		// mobile, and networkCheckCount counts detections. The toast only appears when networkCheckCount != 0, so the
		// first detection stays silent. Mobile is checked only when Wi-Fi is unavailable.
		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo wiFiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		if(wiFiNetInfo.isAvailable()){    //检查WIFI   
		if(wiFiNetInfo.isConnected()){        //WIFI  已连接   
			AppConfig.networkType=1;
	        // Example: first resume on Wi-Fi has onWifi 0 and count 0, so no toast, then onWifi 1,
	        // count 1; a later resume on mobile has onMobile 0 and count 1, so the toast shows,
	        // then onMobile 1, onWifi 0, count 2. networkType ends at 0 after a switch and at 1 or
	        // 2 otherwise.
	        if(AppConfig.onWifi==0){
	        	if(AppConfig.networkCheckCount!=0){
	        		showToast("当前网络环境切换到WIFI网络");
	        	}
	        	AppConfig.networkType=0;
	        	AppConfig.onMobile=0;
	        	AppConfig.onWifi=1;
	        	AppConfig.networkCheckCount++;
	        }   
   		}
		}else if(mobileNetInfo.isAvailable()){//检查手机网络     
		   if(mobileNetInfo.isConnected()){        //手机网络已连接   
			   AppConfig.networkType=2;
		       if(AppConfig.onMobile==0){
		        	if(AppConfig.networkCheckCount!=0){
		        		showToast("当前网络环境切换到手机网络");
		        	}
		        	AppConfig.networkType=0;
		        	AppConfig.onWifi=0;
		        	AppConfig.onMobile=1;
		        	AppConfig.networkCheckCount++;
		        }     
		   }
		}
		/** 手动获取一次当前位置 */
		LocationUtil.getInstence().requestCurrentLocation(activity);
		// HomeKeyReceiver reads the reason extra of these broadcasts to detect the Home key.
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		if (AppConfig.lockOnResume) {
			// The flag is set by HomeKeyReceiver after a Home press; posting makes the lock screen
			// start after this onResume returns.
			new Handler().post(new LockStartRunnable(this));
		}
		// Returning to the foreground stops any countdown started in onStop.
		inactivityTimer.cancel();
		// sessionTimedOut 1 shows the re-login toast once, then is cleared.
		if (AppConfig.sessionTimedOut == 1) {
			showLongToast("由于您长时间未操作手机银行，请重新登录");
			AppConfig.sessionTimedOut = 0;
		}
		super.onResume();
	}

	/**
	 * Registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);

    /**
     * 屏蔽最近任务栈劫持
     */
    @Override
    protected void onStop() {
        // getRunningTasks(100) lists up to 100 tasks, most recent first.
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(100);

        try {

            //判断 当最近任务栈的最顶层不是该应用的时候 则
            if (!recentTasks.get(0).topActivity.toString().contains(getPackageName())) {
                for (int i = 0; i < recentTasks.size(); i++) {

                    // 本应用仍在任务栈中，提示可能被劫持
                    if (recentTasks.get(i).topActivity.toString().contains(getPackageName())) {
                        Toast.makeText(activity, resolveString(R.string.bangclepay_hijack_pop), Toast.LENGTH_LONG).show();
                        if (UserSession.getInstance().isLoggedIn()) {
                            inactivityTimer.start();
                        }
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }
}
