/*
 * Bridges a WebView page to native code: each @JavascriptInterface method takes a JSON string or a
 * bare callback name, reads keys with optString (so a missing key becomes an empty string), and
 * then forwards to the PluginInterface host, starts another activity, shows a dialog, or replies
 * by building "javascript:callback('...')" and passing it to plugin.doJs. Some calls only store
 * values in fields (callback names, NFC and date parameters) and hand this instance to a runnable
 * or listener, so those fields are the shared state between a call and its later completion.
 * Static state in AppConfig and the extra info held by MBApplication.instance carries data across
 * screens, for example from payForInfo9Ge to a later GRC_GetPayInfo.
 */
package com.telratix.mobilebank.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.Toast;

import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.login.LoginActivity;
import com.telratix.mobilebank.activity.nfc.ReadNfcActivity;
import com.telratix.mobilebank.activity.qr.ShowPayQrActivity;
import com.telratix.mobilebank.activity.qr.ShowQrActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.brinevik.activity.CaptureActivity;
import com.brinevik.nfc.CardReader;
import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mbank.util.security.DataEncoder;
import com.brinevik.mbank.util.security.SignUtil;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SysPlugin {
	
	/**
	 * Log tag used by postAjax and encryptTransData.
	 */
	String tag = "SysPlugin";
	/**
	 * Context for every intent, dialog, toast and runOnUiThread below; no method checks it for
	 * null.
	 */
	Activity activity = null;
	/**
	 * Shared by alertinfo, GRC_SendPayResult and pageBack; the first two replace it on each call,
	 * while pageBack reuses whatever builder is already here.
	 */
	private AlertDialog.Builder alertBuilder = null;
	/**
	 * Host that performs UI work; many methods below are one-line forwards to it with the page's
	 * argument unchanged.
	 */
	PluginInterface plugin = null;
    public SysPlugin(Activity activity,PluginInterface plugin){
    	this.activity = activity;
    	this.plugin = plugin;
    }
    
    /**
     * Field initializers run before the constructor body, so when this instance is handed to
     * PluginMessageHandler, activity and plugin are still null.
     */
    Handler handler = new PluginMessageHandler(this);
    
	@JavascriptInterface
	public void checkNfcExist(String js){
		// A JSON parse failure returns before anything is posted; otherwise the callback goes into
		// nfcCallback and clientActiveFun into the static AppConfig.cardInfoCallback, which
		// queryCardInfo(Intent, CardReader) later logs.
		Logger.debug("checkNfcExist", js);
		try {
			JSONObject json = new JSONObject(js);
			nfcCallback = json.optString("callback");
			AppConfig.cardInfoCallback = json.optString("clientActiveFun");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Logger.debug("", "checkNfcExist 执行");
		Logger.debug("setCarInfoCallBack", AppConfig.cardInfoCallback);
		// JavaScript interface methods are invoked off the main thread, so the NFC status work is
		// posted to the UI thread with this instance, from which it can read nfcCallback.
		activity.runOnUiThread(new NfcStatusRunnable(this));
	
	}
	@JavascriptInterface 
	public void drawLottery(String js){
		// A missing rsaurl key gives an empty url extra; any failure is only printed.
		try {
			JSONObject json = new JSONObject(js);
			String rsaurl =json.optString("rsaurl");
			Intent intent = new Intent(activity,WebUrlActivity.class);
			intent.putExtra("url", rsaurl);
			intent.putExtra("PAGETITLE", "抽奖");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@JavascriptInterface
	public void updateDigitNumber(StringBuffer sb,int len)
	{
		plugin.updateDigitNumber(sb, len);
	}
	/**
	 * 更新标题
	 * @param message
	 */
	@JavascriptInterface
	public void updateTitleInfo(String message)
	{
		plugin.initTitleBar(message);
	}
	/**
	 * 打开数字键盘
	 * */
	@JavascriptInterface
	public void showNumberKeyBoard(String js)
	{
		plugin.showNumberKeyBoard(js);
	}
	/**
	 * 打开金额键盘
	 * */
	@JavascriptInterface
	public void showMoneyKeyBoard(String js)
	{
		plugin.showMoneyKeyBoard(js);
	}
	@JavascriptInterface
	public void closeKeyBoard()
	{
		plugin.closeKeyBoard();
	}
	
	@JavascriptInterface
	public void closeSysKeyBoard()
	{
		plugin.closeSysKeyBoard();
	}
	
	@JavascriptInterface
	public void gotoOtherWeb(String js)
	{
		plugin.gotoOtherWeb(js);
	}
	
	/**
	 * 提示
	 * */
	@JavascriptInterface
	public void confirm(String msg)
	{
		// Shows a short Toast; the page gets no answer and no button.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	@JavascriptInterface
	public void gotoLoginPage(){
		// Does nothing when a user is already logged in, and no callback is reported either way.
		if (UserSession.getInstance().isLoggedIn() == false) {// 未登录

			Intent loginIntent = new Intent(activity,LoginActivity.class);
			activity.startActivity(loginIntent);
		}
	}
	@JavascriptInterface
	public void getBankLoginInfo(String callback){
		try {
			if (UserSession.getInstance().isLoggedIn()) {// 已登录

				// The reply is a JSON string in single quotes; with callback f and session id s it
				// becomes javascript:f('{"login_status":"Y","req_session_id":"s"}').
				plugin.doJs("javascript:" + callback
						+ "('{\"login_status\":\"Y\"," +
								"\"req_session_id\":\""+UserSession.getInstance().getLoginVo().getSessionid()+"\"}')");
			} else {
				plugin.doJs("javascript:" + callback
						+ "('{\"login_status\":\"N\"}')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}
	
	@JavascriptInterface
	public void goBankLogin(String callback){
		try {
			Intent loginIntent = new Intent(activity,
					LoginActivity.class);
			loginIntent.putExtra("CallBack", callback);
			plugin.hideWaitPanel();
			// Request code 2006 is also used by isLoginFor9Ge; the callback name travels in the
			// CallBack extra. Any exception here is dropped without a log.
			activity.startActivityForResult(loginIntent, 2006);
		} catch (Exception e1) {

		}

	}
	
	@JavascriptInterface
	public void gotoLogin(String json){
		try {
			String callback = new JSONObject(json).optString("callback");
			if (UserSession.getInstance().isLoggedIn()) {// 已登录
				// Every "@" in the callback becomes 1, so "done(@)" runs as javascript:done(1).
				// When logged out, the callback is not passed on to the login screen.
				plugin.doJs("javascript:" + callback.replace("@", "1"));
			} else {
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
			}
		} catch (Exception e1) {

		}
	}
	/**
	 * 检查登录
	 */
	@JavascriptInterface
	public void isLogin(String param)
	{
		// Delegates entirely to the host's openLoginDialog with the raw parameter.
		plugin.openLoginDialog(param);
	}
	/**
	 * 关闭登录框
	 */
	@JavascriptInterface
	public void closeLoginDialog()
	{
		plugin.closeLoginDialog();
	}
	/**
	 * 关闭web
	 */
	@JavascriptInterface
	public void closeWeb()
	{
		plugin.close();
	}
	/**
	 * 公用弹出框（不可隐藏）
	 */
	@JavascriptInterface
	public void alertinfo(String json){
		try {
			alertBuilder = new AlertDialog.Builder(activity);
			JSONObject alertJson = new JSONObject(json);
			// Only the exact string "true" adds a cancel button; a missing key gives "" and a
			// single OK button.
			String two_btn = alertJson.optString("two_btn");
			
			alertBuilder.setTitle(alertJson.optString("title"))
				.setMessage(alertJson.optString("msg")).setPositiveButton(
						alertJson.optString("ok_text"),
						new OkClickListener(this, alertJson));
			if (two_btn.equals("true")) {

				alertBuilder.setNegativeButton(alertJson.optString("cancel_text"),
						new CancelClickListener(this,alertJson));
			
			}
			AlertDialog alertDialog = alertBuilder.create();
			// Neither outside touches nor the back key close it, so the only way out is one of its
			// buttons.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 发送支付结果
	 */
	@JavascriptInterface
	public void GRC_SendPayResult(String json){
		// Payment is reported as successful only once the result request has been sent.
		String payMessage = "支付失败";
		try {
			JSONObject jsonObj = new JSONObject(json);
			String PaRes = jsonObj.optString("PaRes");
			String res = jsonObj.optString("res");
			String url = jsonObj.optString("url");
			// Both values are URL-encoded as UTF-8 before being added as query parameters; PaRes
			// "a b" becomes "a+b", giving url?PaRes=a+b&res=....
			PaRes = URLEncoder.encode(PaRes, "UTF-8");
			res = URLEncoder.encode(res, "UTF-8");	
			url += "?PaRes="+PaRes+"&res="+res;
			HttpGet getRequest = new HttpGet(url);
			try {
				// Runs synchronously on the calling thread. The response is not read and its
				// status is not checked, so only a thrown exception leaves the failure message in
				// place.
				HttpTools.getHttpsClient(activity).getHttpClient().execute(getRequest);
				payMessage = "支付成功";
			}catch (ClientProtocolException e1) {
				e1.printStackTrace();
			}catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// The result dialog is always shown, including after a JSON or encoding failure; the
		// message is then the failure text.
		alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle("系统提示");
		alertBuilder.setMessage(payMessage);
		alertBuilder.setPositiveButton("确定", new OpenWeb9GeListener(this));
		AlertDialog alertDialog = alertBuilder.create();
		// Only outside touches are blocked here; the back key can still dismiss the dialog without
		// running OpenWeb9GeListener.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	/**
	 * 获取经纬度
	 */
	@JavascriptInterface
	public void GRC_GetLongitudeLatitude(String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			String callback = jsonObj.optString("callback");
			// Values are whatever was last stored in the static AppConfig fields, rendered with
			// String.valueOf, for example 116.4 becomes "116.4".
			String longitude = String.valueOf(AppConfig.longitude);
			String latitude = String.valueOf(AppConfig.latitude);
			String result = "{\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude + "\"}";
			plugin.doJs("javascript:" + callback + "('" + result + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取手机IP和设备号
	 */
	@JavascriptInterface
	public void GRC_GetDeviceNumberAndIp(String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			String callback = jsonObj.optString("callback");
			String deviceIp = AndroidUtil.getIp(activity);
			String deviceNumber = AndroidUtil.getDeviceId(activity);
			// Both values are put between quotes exactly as AndroidUtil returns them; a null
			// result would appear as the text null.
			String result = "{\"DEVICE_IP_ADDRESS\":\"" + deviceIp + "\",\"DEVICE_NUMBER\":\"" + deviceNumber + "\"}";
			plugin.doJs("javascript:" + callback + "('" + result + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取支付信息
	 */
	@JavascriptInterface
	public void GRC_GetPayInfo(String callback){
		// Unlike most methods, the argument is the bare callback name. The stored extra info (set
		// by payForInfo9Ge, payInfomation or getBankMallPayInfo) is turned into bytes with the
		// platform default charset and encoded by DataEncoder.
		DataEncoder encoder = new DataEncoder();		
		String result = encoder.encode(MBApplication.instance.getExtraInfo().getBytes());
		plugin.doJs("javascript:" + callback + "('" + result + "')");
	}
	@JavascriptInterface
	public void postAjax(String json){
		// Only the four keys are read on the calling thread; the request and the success or
		// failure callbacks are handled by PostRequestRunnable on the UI thread.
		Logger.debug(tag, "服务端HTTP请求" + System.currentTimeMillis());
		try {
			JSONObject jo = new JSONObject(json);
			String url = jo.optString("url");
			String params = jo.optString("params");
			String success = jo.optString("success");
			String failure = jo.optString("failure");

			activity.runOnUiThread(new PostRequestRunnable(this, success, failure, url, params));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openTelList(String json){
		plugin.openTelList(json);
	}

	/**
	 * Not exposed to pages; posts params to the /login.do service and lets PluginResponseHandler
	 * handle the reply, with LoginVo as the given response class.
	 */
	public void payforResult(String params){
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/login.do"), params,
				new PluginResponseHandler(this,
						LoginVo.class));
	}
	@JavascriptInterface
	public void openWaitPanel(String message)
	{
		plugin.openWaitPanel(message);
	}
	@JavascriptInterface
	public void hideWaitPanel()
	{
		plugin.hideWaitPanel();
	}
	@JavascriptInterface
	public void openFunctionButton(String json)
	{
		plugin.openFunctionButton(json);
	}
	/**
	 * Empty overload with no arguments; calling it has no effect.
	 */
	@JavascriptInterface
	public void alertinfo(){
	}
	/**
	 * 点击返回按钮上一页
	 */
	@JavascriptInterface
	public void returnToThePrevious() {
		// Finishes the activity directly rather than going through plugin.close.
		activity.finish();
	}
	
	/**
	 * 返回到扫描界面
	 */
	@JavascriptInterface
	public void backToScan()
	{
		// The wait panel is hidden before the scanner starts and the host is closed after it; the
		// flag value is passed exactly as spelled.
		plugin.hideWaitPanel();
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("fromFlag", "forReveice");
		activity.startActivity(intent);
		plugin.close();
	}
	@JavascriptInterface
	public void backToMenu()
	{
		// Clears the session before returning to the menu and sets the static slidingMenuOpen flag
		// before MenuActivity starts.
		UserSession.getInstance().clear();
		Intent intent = new Intent(activity, MenuActivity.class);
		AppConfig.slidingMenuOpen = true;
		activity.startActivity(intent);
		activity.finish();
	}
	
	@JavascriptInterface
	public void gotoScan()
	{
		Intent intent = new Intent(activity, CaptureActivity.class);
		// Same sequence as backToScan but with the "forPay" flag.
		intent.putExtra("fromFlag", "forPay");
		plugin.hideWaitPanel();
		activity.startActivity(intent);
		plugin.close();
	}

	/**
	 * 接收参数缓存
	 */
	@JavascriptInterface
	public void getMessage(String json) {
		// Stores the raw text in a static field; each call overwrites the previous one, and
		// nothing in this class reads it.
		AppConfig.pendingReservedMsg = json;
	}
	@JavascriptInterface
	public void makeQrCode(String json)
	{
		try {
			JSONObject jsonObj = new JSONObject(json);
			String name = jsonObj.optString("ACCT_NAME");
			String account = jsonObj.optString("ACCT_NO");
			String custId = jsonObj.optString("CUST_ID");
			// The customer id goes both into the static pendingCustId and into the intent, and
			// qrCardDeleted is reset on every call.
			AppConfig.pendingCustId = custId;
			AppConfig.qrCardDeleted = false;
			Intent intent = new Intent(activity, ShowQrActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("account", account);
			intent.putExtra("custId", custId);
			plugin.hideWaitPanel();
			activity.startActivity(intent);
			plugin.close();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@JavascriptInterface
	public void makePayDdc(String json)
	{
		try {
		JSONObject jsonObj = new JSONObject(json);
		String CORP_ID = jsonObj.optString("CORP_ID");
		String CORP_AMT = jsonObj.optString("CORP_AMT");
		String CORP_FLAG = jsonObj.optString("CORP_FLAG");
		String CORP_INTI_TIME = jsonObj.optString("CORP_INTI_TIME");
		String CORP_STATUS = jsonObj.optString("CORP_STATUS");
		Intent intent = new Intent(activity, ShowPayQrActivity.class);
		intent.putExtra("CORP_ID", CORP_ID);
		intent.putExtra("CORP_AMT", CORP_AMT);
		intent.putExtra("CORP_FLAG", CORP_FLAG);
		intent.putExtra("CORP_INTI_TIME", CORP_INTI_TIME);
		intent.putExtra("CORP_STATUS", CORP_STATUS);
		// Same extras as managePayDdc except type; this variant also closes the host after
		// starting the QR screen.
		intent.putExtra("type", "makePayDdc");
		plugin.hideWaitPanel();
		activity.startActivity(intent);
		plugin.close();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@JavascriptInterface
	public void managePayDdc(String json)
	{
		try {
			JSONObject jsonObj = new JSONObject(json);
			String CORP_ID = jsonObj.optString("CORP_ID");
			String CORP_AMT = jsonObj.optString("CORP_AMT");
			String CORP_FLAG = jsonObj.optString("CORP_FLAG");
			String CORP_INTI_TIME = jsonObj.optString("CORP_INTI_TIME");
			String CORP_STATUS = jsonObj.optString("CORP_STATUS");
			Intent intent = new Intent(activity, ShowPayQrActivity.class);
			intent.putExtra("CORP_ID", CORP_ID);
			intent.putExtra("CORP_AMT", CORP_AMT);
			intent.putExtra("CORP_FLAG", CORP_FLAG);
			intent.putExtra("CORP_INTI_TIME", CORP_INTI_TIME);
			intent.putExtra("CORP_STATUS", CORP_STATUS);
			// Unlike makePayDdc, the host is not closed here, so the calling page stays behind the
			// QR screen.
			intent.putExtra("type", "managePayDdc");
			plugin.hideWaitPanel();
			activity.startActivity(intent);
			} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 二维码支付页面
	 */
	@JavascriptInterface
	public void qrPayInfo(String js)
	{
		plugin.qrPayInfo(js);
	}
	@JavascriptInterface
	public void qrReceiveInfo(String js)
	{
		plugin.qrReceiveInfo(js);
	}
	
	@JavascriptInterface
	public void booking(String js)
	{
		plugin.booking(js);
	}
	/**
	 * 显示页面传入的数据
	 */
	@JavascriptInterface
	public void pageBack(String json) {
		// An existing builder is reused, so a cancel button set earlier by a two-button alertinfo
		// stays on this dialog too.
		if (alertBuilder == null) {
			alertBuilder = new AlertDialog.Builder(activity);
		}
		alertBuilder.setTitle("系统提示").setMessage("页面传入的数据--pageBack:" + json).setPositiveButton(
				"确定", new DismissClickListener(this));
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	@JavascriptInterface
	public void build55Field(String json){
		try {
			JSONObject jo = new JSONObject(json);
			// The runnable below is posted even when parsing fails, so it then sees values from an
			// earlier call, or null before any successful call.
			build55Callback = jo.optString("callback");
			transAmount = jo.optString("transAmount");
			transType = jo.optString("transType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new NfcField55Runnable(this));
	}
	@JavascriptInterface
	public void writeCard(String json){
		try {
			JSONObject jo = new JSONObject(json);
			Logger.info("TAG", "NFC=========="+jo);
			// Same pattern as build55Field: the fields are set first and the runnable is posted
			// whether or not parsing succeeded.
			writeCallback = jo.optString("callback");
			icst = jo.optString("icst");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new NfcWriteRunnable(this));
	}
	
	@JavascriptInterface
	public void queryCardInfo(String callback) {
		Intent intent = new Intent(activity,
				ReadNfcActivity.class);
		intent.putExtra("NFCCALLBACK", callback);
		intent.putExtra("FROMWEB", "fromInside");
		// Request code 2004; the callback name travels in NFCCALLBACK and FROMWEB marks the
		// request as coming from inside the web page.
		activity.startActivityForResult(intent, 2004);

	}
	/**
	 * Not annotated, so pages cannot call it; it posts the card reader and result data to the UI
	 * thread together with this instance.
	 */
	public void queryCardInfo(Intent data,CardReader cardReader){
		Logger.debug("queryCardInfo", "---------------------");
		Logger.debug("setCarInfoCallBack", "==="+AppConfig.cardInfoCallback);
		activity.runOnUiThread(new CardInfoRunnable(this, cardReader, data));
	}
	/**
	 * 日期选择器
	 */
	String dateCallback = "";
	/**
	 * Set by build55Field; null until its first successful parse, along with transType and
	 * transAmount.
	 */
	String build55Callback;
	String transType;
	String transAmount;
	/**
	 * Set by writeCard together with icst; null until its first successful parse.
	 */
	String writeCallback;
	String icst;
	/**
	 * Set by checkNfcExist.
	 */
	String nfcCallback = "";
	/**
	 * Bounds as yyyyMMdd-style integers built from the page's min and max text; in year-month mode
	 * max takes day 31 and min takes day 01.
	 */
	int maxDate = 0;//最大日期
	int minDate = 0;//最小日期
	String minDateText = "";//最小默认值
	String maxDateText = "";//最大默认值
	/**
	 * Set to true again right before each picker is created.
	 */
	boolean dateInitialized = true;
	/**
	 * True when the page's text has exactly two dash-separated parts.
	 */
	boolean isYearMonth = false;
	/**
	 * Replaced on every showdatepick call.
	 */
	public DatePickerDialog datePicker;
	@JavascriptInterface
	public void showdatepick(String json) {
		int year;
		int month;
		// Used only in year-month mode, where the day column is hidden; full-date text supplies
		// its own day.
		int day = 11;

		try {
			JSONObject jsonObj = new JSONObject(json);
			String date = jsonObj.optString("text");
			dateCallback = jsonObj.optString("callback");
			// dateCallback has already been overwritten at this point, even though no picker
			// opens.
			if(StringUtils.isEmpty(date)) return;
			String dateNum[] = date.split("-");
			// Two parts select year-month mode; otherwise at least three parts are needed, and a
			// one-part text throws ArrayIndexOutOfBoundsException, caught below. Months become
			// 0-based for DatePickerDialog, so "03" becomes 2. A non-numeric part throws
			// NumberFormatException, which this catch does not cover.
			if (dateNum.length==2) {
				year = Integer.parseInt(dateNum[0]);
				month = Integer.parseInt(dateNum[1]) - 1;
				isYearMonth = true;
			} else {
				isYearMonth = false;
				year = Integer.parseInt(dateNum[0]);
				month = Integer.parseInt(dateNum[1]) - 1;
				day = Integer.parseInt(dateNum[2]);
			}
			minDateText = jsonObj.optString("min");
			maxDateText = jsonObj.optString("max");
			if(isYearMonth){
				String[] maxDateSplit = maxDateText.split("-");
				String tempMaxDate = null;
				// A two-character month is kept as given, and a one-digit month is zero-padded, so
				// month "3" gives year + "03" + "31"; the minimum below gets "01" instead, so the
				// bounds span whole months.
				if (maxDateSplit[1].length() == 2) {
					tempMaxDate = new StringBuffer().append(maxDateSplit[0])
							.append(maxDateSplit[1]).append("31").toString();
				} else {
					if (Integer.parseInt(maxDateSplit[1]) < 10) {
						tempMaxDate = new StringBuffer().append(maxDateSplit[0])
								.append("0").append(maxDateSplit[1]).append("31")
								.toString();
					} else {
						tempMaxDate = new StringBuffer().append(maxDateSplit[0])
								.append(maxDateSplit[1]).append("31").toString();

					}
				}
				
				String[] minDateSplit = minDateText.split("-");
				String tempMinDate = null;
				if (minDateSplit[1].length() == 2) {
					tempMinDate = new StringBuffer().append(minDateSplit[0])
							.append(minDateSplit[1]).append("01").toString();
				} else {
					if (Integer.parseInt(minDateSplit[1]) < 10) {
						tempMinDate = new StringBuffer().append(minDateSplit[0])
								.append("0").append(minDateSplit[1]).append("01")
								.toString();
					} else {
						tempMinDate = new StringBuffer().append(minDateSplit[0])
								.append(minDateSplit[1]).append("01").toString();

					}
				}
				
				maxDate = Integer.parseInt(tempMaxDate);
				minDate = Integer.parseInt(tempMinDate);
			}else{
				// The three parts are joined unpadded, so month "3" and day "5" contribute "35"
				// rather than "0305".
				String[] maxDateSplit = maxDateText.split("-");
				String tempMaxDate = new StringBuffer().append(maxDateSplit[0])
						.append(maxDateSplit[1]).append(maxDateSplit[2]).toString();
				
				String[] minDateSplit = minDateText.split("-");
				String tempMinDate = new StringBuffer().append(minDateSplit[0])
						.append(minDateSplit[1]).append(minDateSplit[2]).toString();
				maxDate = Integer.parseInt(tempMaxDate);
				minDate = Integer.parseInt(tempMinDate);
			}
			
		} catch (JSONException | ArrayIndexOutOfBoundsException e) {
			// Like a request without text, one without min and max dates opens no picker.
			e.printStackTrace();
			return;
		}
		dateInitialized = true;
		// The listener gets this instance, so it can read dateCallback, isYearMonth and the
		// bounds.
		datePicker =  new DatePickerDialog(activity, new DateSetListener(this),year, month, day);
		datePicker.setTitle("");
		datePicker.setCanceledOnTouchOutside(false);
		datePicker.show();
		
		// 查找对话框中的datePicker控件
		DatePicker selectDP = findDatePicker((ViewGroup) datePicker
				.getWindow().getDecorView());

		if (isYearMonth) {
			datePicker.setTitle("");
			if (selectDP != null) {
				// 只选年月时隐藏日
				ViewGroup yearMonthLL = (ViewGroup) ((ViewGroup) selectDP
						.getChildAt(0)).getChildAt(0);
				View dayLL = yearMonthLL
						.getChildAt(2);
				dayLL.setVisibility(View.GONE);
			}
		}

		// Keeps the soft keyboard from appearing with the picker.
		datePicker.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Depth-first, in child order: it returns the first DatePicker found, or null for a null root
	 * or when none exists.
	 */
	public  DatePicker findDatePicker(ViewGroup v) {
		if (v != null) {
			int len = v.getChildCount();
			for (int i = 0; i < len; i++) {
				View child = v.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
			return null;
		}
		return null;
	}
	@JavascriptInterface
	public void isLoginFor9Ge(String callback)
	{
		if(UserSession.getInstance().isLoggedIn())
		{
			// The static flag is set only on the logged-in path.
			AppConfig.reopen9GeOnLogout = true;
			String result = "";
			try {
				String phone = UserSession.getInstance().getLoginVo().getSJHM();
				// The phone number is concatenated with a fixed suffix and signed; if anything
				// here throws, result stays "" and the callback receives ''.
				String sign = SignUtil.sign(phone + "SIGN_SALT_PLACEHOLDER");
				result = "{\"phone\":\"" + phone + "\",\"sign\":\"" + sign + "\"}";
			} catch (Exception e) {
				e.printStackTrace();
			}
			plugin.doJs("javascript:" + callback + "('" + result + "')");
		}else{
			Intent loginIntent = new Intent(activity,LoginActivity.class);
			loginIntent.putExtra("CallBack", callback);
			loginIntent.putExtra("TYPE", "9G");
			// Same request code as goBankLogin; TYPE "9G" is the only extra that sets this path
			// apart.
			activity.startActivityForResult(loginIntent, 2006);
		}
	}
	@JavascriptInterface
	public void payForInfo9Ge(String js){
		try {
			JSONObject jsonObj = new JSONObject(js);
			jsonObj.put("MALL_FLAG", "1");
			// Android's JSONObject.toString writes "/" as "\/", so removing every backslash turns
			// "a\/b" back into "a/b"; other escapes are removed too.
			js = jsonObj.toString().replace("\\", "");
			MBApplication.instance.setExtraInfo(js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, so the payment page then sees whatever extra info was
		// stored before.
		Intent intent = new Intent(activity, BankWebActivity.class);
		intent.putExtra("PAGEURL", ServiceCode.getURL("/page/payPlatform/main.html"));
		intent.putExtra("PAGETITLE", "支付信息");
		activity.startActivity(intent);
		activity.finish();
	}
	
	@JavascriptInterface
	public void payInfomation(String js){
		// Shows the raw text as a toast, then stores it without adding MALL_FLAG.
		toast(js);
		MBApplication.instance.setExtraInfo(js);
		Intent intent = new Intent(activity, BankWebActivity.class);
		intent.putExtra("PAGEURL", ServiceCode.getURL("/page/payPlatform/main.html"));
		intent.putExtra("PAGETITLE", "支付信息");
		activity.startActivity(intent);
		activity.finish();
	}
	
	
	@JavascriptInterface
	public void getBankMallPayInfo(String js){
		try {
			JSONObject jsonObj = new JSONObject(js);
			// MALL_FLAG "3" marks this path, and unlike payForInfo9Ge no backslashes are removed.
			jsonObj.put("MALL_FLAG", "3");
			MBApplication.instance.setExtraInfo(jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, BankWebActivity.class);
		intent.putExtra("PAGEURL", ServiceCode.getURL("/page/payPlatform/main.html"));
		intent.putExtra("PAGETITLE", "支付信息");
		activity.startActivity(intent);
		activity.finish();
	}
	
	
	
	@JavascriptInterface
	public void getDeviceNumber(String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			String callback = jsonObj.optString("callback");
			String deviceNumber = AndroidUtil.getDeviceId(activity);
			// Replies with the bare device number, not a JSON object.
			plugin.doJs("javascript:" + callback +"('"+deviceNumber+"')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void encryptTransData(String json,String strIndex){
		// strIndex is only logged; the ID key is passed back unchanged as the callback's second
		// argument.
		Logger.verbose(tag, "encryptTransData2:"+strIndex);
		
		try {			
			JSONObject jsonObj = new JSONObject(json);
			String strData = jsonObj.optString("data");
			String ID = jsonObj.optString("ID");
			String callback = jsonObj.optString("callback");
			
			String ret = CryptoUtil.encrypt(MBApplication.instance, strData);
			
			Logger.verbose(tag, "encryptData:"+ret);
			
			plugin.doJs("javascript:" + callback + "('" + ret + "','" + ID + "')");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Used by payInfomation.
	 */
	public void toast(String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Overloads Object.getClass by taking a parameter, always returns null, and is not exposed to
	 * pages.
	 */
	public Object getClass(Object object) {
		return null;
	}
}
