/*
 * Splash screen that waits for two startup tasks before it opens MenuActivity. One task is the
 * banner request; the other is the menu version check, which may lead to a full menu download or
 * to the bundled asset menus. Each task's handler sets menuReady or bannerReady and calls
 * tryEnterMain, which opens MenuActivity once both flags and continueAllowed are true. The move is
 * delayed so the splash stays up for at least splashDuration milliseconds. The skip button opens
 * MenuActivity at once, and URLs passed to doJs are loaded into the banner web view through
 * webHandler.
 */
package com.telratix.mobilebank.activity.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.BaseVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.prefs.MenuUtil;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang.StringUtils;

/**
 * 启动页.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,
	PluginInterface{
	
	String TAG = "SplashActivity";//log.
	long startTime = 0; // 启动页开始显示时间（毫秒）
	long endTime = 0; // 启动页显示结束时间（毫秒）
	/**
	 * Minimum display time in milliseconds, measured from startTime, which initData sets before it
	 * sends the requests.
	 */
	int splashDuration = 4000;
	/**
	 * Written by the menu handlers, by loadLocalMenus and by FunctionMenuSaveThread, which runs on
	 * a background thread.
	 */
	boolean menuReady = false;// 菜单是否准备好
	boolean pendingFlag = false;
	boolean bannerReady = false;//图片是否准备好
	boolean continueAllowed = true;//ROOT是否允许继续登录
	WebViewConfigurer webHelper;//web参数设置帮助类
	SysPlugin sysPlugin;//系统JS插件
	ImageView splashImage;//启动图片
	DynamicMenuDao menuDao=null; //数据库对象
	Button skipButton = null;//跳过按钮
	Bitmap splashBitmap;//启动图
	Boolean splashLoaded = false;//启动画面是否已加载完成
	WebView webView = null;//广告web
	/**
	 * Created together with the activity, so its messages run on the thread that builds the
	 * activity; message 0 opens MenuActivity.
	 */
	Handler splashHandler = new SplashHandler(this);//跳转到MenuActivity
	Handler webHandler = new UrlLoadHandler(this);//在广告web中加载
	
	/**
	 * 读取 app/assets/local.txt 中的功能列表并写入本地数据库，完成后尝试进入主页.
	 */
	static void loadLocalMenus(SplashActivity activity) {
		try{
			//直接读取 app/assets/local.txt功能列表
			InputStream inputStream = activity.getAssets().open("local.txt");//打开本地的asset文件
			String assetsLocal = IOUtils.toString(inputStream);
			try{
				JSONObject localJson = new JSONObject(assetsLocal);
				// Only the JSON "list" member becomes MenuVo objects, with the element type
				// supplied by MenuListTypeToken.
				List<MenuVo> localMenus = new Gson().fromJson(localJson.optString("list"), new MenuListTypeToken(activity).getType());//用GSON转为Java对象
				activity.menuDao.deleteAllMenus();//初始化menu信息
				List<MenuVo> menus = MenuUtil.flattenMenus(localMenus);
				for (MenuVo menu : localMenus) {//再分别放进集合
					if(menu.getMENU_LEVEL() == 1 || menu.getMENU_LEVEL() == 2){//一、二级菜单
						menus.add(menu);
					}
				}
				if(activity.menuDao.isNullTable(0)){//如果表中数据为空返回true
					activity.menuDao.createMenuTable(menus,0);
				}
				activity.menuDao.updateLocalMenu();//更新最新模块列表显示
			}catch(JSONException e){
				e.printStackTrace();
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally{//数据查询和改写完了才置为true
			// The finally block sets the flag and tries to enter the main screen even when the
			// asset can't be read or parsed, so the splash never waits forever on this step.
			activity.menuReady = true;
			activity.tryEnterMain();
		}
	}
	
	/**
	 * 判断设备是否RooT权限
	 * @return
	 */
	private static boolean isDeviceRooted() {  
	    // Only two fixed su paths are checked. Any exception while checking counts as not rooted.
	    try{ 
	    	 if((new File("/system/bin/su")).exists()||(new File("/system/xbin/su")).exists()) {
	    		return true;
	    	 }
	    }catch (Exception e) { }  
	    return false;  
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_splash_page;//设置布局
	}
	
	@Override
	public final void initViews() {
		// Stores this activity in the inherited activity field, which the other splash classes
		// read as activity.activity.
		activity = this;
		//首页启动
		splashImage = (ImageView) findViewById(R.id.ivSplash);
		skipButton = (Button) findViewById(R.id.btnSkip);
		//首页广告图
		webView = (WebView) this.findViewById(R.id.webview);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void initData() {
		//加载启动图片
		splashImage.setBackgroundDrawable(loadBitmapDrawable(this,R.drawable.test_guild));
		sysPlugin = new SysPlugin(activity,this);
		webHelper = new WebViewConfigurer(webView, activity,sysPlugin);
		webHelper.initWebView();
		
		// Exposes sysPlugin to pages in webView under the JavaScript name SysClientJs.
		webView.addJavascriptInterface(sysPlugin, "SysClientJs");
		
		// On a rooted device only a warning is shown; continueAllowed stays true, so tryEnterMain
		// is not blocked.
		if(isDeviceRooted()){
			continueAllowed = true;//ROOT权限暂时为true也允许登录！！！
			showLongToast("您的设备已ROOT,存在安全隐患");
		}
		
		activity = this;
		// menuDao is created before the banner and version requests are sent because their
		// handlers query it. startTime, set next, lets the request time count toward
		// splashDuration. The splash image load is posted to splashHandler, so it runs after
		// initData returns, on that handler's thread.
		menuDao = new DynamicMenuDao(activity);
		
		//计时,最少显示4秒
		startTime = System.currentTimeMillis();
		//向后台请求，更新广告图片  
		APPRestClient.post(
			HttpTools.getHttpsClient(activity),
			activity,
			ServiceCode.getURL("/common/bannerdata.do"),
			"",
			new BannerHandler(this, BannerVo.class)
		);
		//请求功能列表，以便更新本地数据库版本号
		APPRestClient.post(
			HttpTools.getHttpsClient(activity),
			activity,
			ServiceCode.getURL("/common/versionCaiDan.do"),//向后台请求版本信息
		    "",
		    new MenuVersionHandler(this, BaseVo.class)
		);
		//异步读取启动画面图片
		splashHandler.post(new SplashImageLoader(this));
	}
	
	@Override
	public final void initListeners() {
		skipButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing message 0 cancels a pending delayed move to MenuActivity once the activity is
		// destroyed.
		splashHandler.removeMessages(0);
		if (splashBitmap != null) {
			// Frees the pixel memory of the splash bitmap; the ImageView must not draw it after
			// this.
			splashBitmap.recycle();
		}
	}
	
	/**
	 * 请求功能菜单.
	*/
	public final void requestFunctionList(){
		JSONObject postJson=new JSONObject();
		try {
			// The device id is sent as "deviceuuid". If put fails, the request is still sent, just
			// without that field.
			postJson.put("deviceuuid", AndroidUtil.getDeviceId(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//请求次菜单列表
		APPRestClient.post(HttpTools.getHttpsClient(activity),activity,
				ServiceCode.getURL("/common/functionDownload.do"),postJson.toString(),
				new FunctionListHandler(this,FunctionListVo.class));
	}
	
	/**
	 * 尝试进入主页
	 */
	public final void tryEnterMain(){
		//需要下载完菜单和广告图片
		if (menuReady && bannerReady && continueAllowed) {
			
			//显示跳过按钮
			splashHandler.post(new ShowSkipButtonRunnable(this));
			
			//跳到MenuActivity
			endTime = System.currentTimeMillis();
			Message mainMsg = new Message();
			mainMsg.what = 0;
			// Example: if both tasks are ready after 1500 ms, the message is delayed by 4000 -
			// 1500 = 2500 ms; if they are ready after 5000 ms, it is sent at once.
			long duration = endTime - startTime;
			
			if(duration > splashDuration){
				splashHandler.sendMessage(mainMsg);//从这跳到MenuActivity
			} else {
				splashHandler.sendMessageDelayed(mainMsg, splashDuration - duration);//显示满最少时间后跳到MenuActivity
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		
		// The skip button opens MenuActivity directly, without waiting for the readiness flags or
		// the minimum display time.
		switch (view.getId()) {
		case R.id.btnSkip:
			//跳过广告页，直接跳入
			Intent mainIntent = new Intent(activity,MenuActivity.class);
			startActivity(mainIntent);//跳转到MenuActivity！！
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doJs(String params) {
		//收到doJS，在广告web中加载
		if(!StringUtils.isEmpty(params)){
			// Sending the URL through webHandler means webView.loadUrl runs on the handler's
			// thread, whichever thread calls doJs. Null or empty params are ignored before this
			// point.
			Message msg = webHandler.obtainMessage();
			msg.what = 0;
			msg.obj = params;
			webHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The remaining PluginInterface methods do nothing on the splash screen.
	 */
	@Override
	public void closeKeyBoard() {}
	
	@Override
	public void closeSysKeyBoard() {}
	
	@Override
	public void close() {}
	
	@Override
	public void showNumberKeyBoard(String params) {}
	
	@Override
	public void showMoneyKeyBoard(String params) {}
	
	@Override
	public void booking(String params) {}
	
	@Override
	public void updateDigitNumber(StringBuffer number, int length) {}
	
	@Override
	public void initTitleBar(String params) {}

	@Override
	public void gotoOtherWeb(String params) {}
	
	@Override
	public void hideWaitPanel() {}

	@Override
	public void openLoginDialog(String params) {}

	@Override
	public void closeLoginDialog() {}

	@Override
	public void openTelList(String params) {}

	@Override
	public void openFunctionButton(String params) {}

	@Override
	public void openWaitPanel(String params) {}

	@Override
	public void qrReceiveInfo(String params) {}

	@Override
	public void qrPayInfo(String params) {}
	
}
