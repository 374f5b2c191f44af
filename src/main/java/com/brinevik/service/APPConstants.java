/*
 * Holds process-wide settings and flags as static fields shared by every caller. A few are final
 * constants, but most are plain mutable statics that any code can reassign at run time. The two
 * server root URLs are assembled from the protocol, host, port and path fields when the class is
 * first loaded.
 */
package com.brinevik.service;

import android.view.View;

public class APPConstants {	
	//是否是调试
	public static final boolean isDebug = true;
	
	//密码控件
	public static View passwdview = null;
	
	//是cmwap网络标识
	public static boolean isCMWAP = false;
	
	public static String GewarasourceMsg = "";
	
	//网络异常标识
	public static boolean isNetAvailable = true;
	
	//网络异常标识
	public static boolean isShowed4NetNotAvailable = false;
	
	//是否有虚拟键盘
	public static Boolean hasKeyBord = false;
	
	public static boolean isInWebview = false;
	
	public static boolean isLoginRunning = false;
	
	//地区编码
	public static String FstAreaId = "330100";
	
	//APP版本号
	public static String APP_VERSION ="";
	
	//皮肤版本号
	public static String SKIN_VERSION = "4";
	
	//信用卡压缩包版本号
	public static String CREDIT_ZIP_VERSION = "1";
	
	//配置文件
	public static String SharedPreferences_URL = "ZJRC_SETTING_INFOS";
	public static String LOGIN_INFOS ="LOGIN_INFOS";
	//产品存储URI
	public static String PRODUCT_IMAGE_URL ="ZJRC_PRODUCT_IMAGE_CACHE";
	
	//服务器地址
	//协议
	public static  String SERVER_PROTOCOL="https://";
	public static String HTTP_SERVER_IP = "203.0.113.10";
	//端口
	public static String HTTP_SERVER_PORT = "8088";
	//工程名
	public static String PROJECT_PATH = "Example_MBank";
	public static String HTTP_SERVER_COMMONT_IP = "203.0.113.10";
	//端口
	public static String HTTP_SERVER_COMMONT_PORT = "8088";
	//工程名
	public static String COMMON_INFO_PATH = "Example_Cmnet";
	public static String bottomIdStr="1";
	public static String titleStr ="账户管理";
	/**
	 * Concatenated once during class initialization, so reassigning SERVER_PROTOCOL,
	 * HTTP_SERVER_IP, HTTP_SERVER_PORT or PROJECT_PATH later leaves this value unchanged. With the
	 * defaults it reads protocol + host + ":8088/Example_MBank/", always ending in a slash.
	 */
	public static String WEB_ROOT = SERVER_PROTOCOL + HTTP_SERVER_IP + ":" + HTTP_SERVER_PORT + "/" + PROJECT_PATH+"/";
	/**
	 * Built the same one-time way from the COMMONT host and port fields and COMMON_INFO_PATH,
	 * giving host + ":8088/Example_Cmnet/" with the defaults.
	 */
	public static String CMNET_ROOT = SERVER_PROTOCOL + HTTP_SERVER_COMMONT_IP + ":" + HTTP_SERVER_COMMONT_PORT + "/" + COMMON_INFO_PATH+"/";
	
	//WAP代理IP
	public static String WAP_PROXY_IP = "";
	
	//WAP代理端口
	public static int WAP_PROXY_port = 0;
	
	//获取首页底部滚动栏的内容
	public static String BOTTOMSCROLLSTR = "";
	
	//微博分享ShareUrl
	public static final String SINA="http://v.t.sina.com.cn/share/share.php?title="; 
	public static final String QQ="http://share.v.t.qq.com/index.php?c=share&a=index&title=";
	public static final String WANGYI="http://t.163.com/article/user/checkLogin.do?link=http://news.163.com/&info=";
	public static final String CREDITCARD="creditcard";
	public static final String FUNDING="funding";
	public static final String ACCOUNT_MANA="accountMana";
	public static final String MONEY_MANA="moneyMana";
	
	//SCREEN高度
	public static int ScreenHeight = 0;
	
	//调试设置
	public static boolean isLocalDemo = true;//测试
	public static boolean REMOTEDEMO = false;//测试
	//密码控件是否有输入
	public static boolean isPassEdit = false;
}
