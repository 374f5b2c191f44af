/*
 * Holds app-wide settings and runtime state as public static fields that any class can read and
 * overwrite. They cover server and page URLs, activity request codes, key strings, delay values,
 * location, list positions, network counters, and flags set during navigation and login.
 */
package com.telratix.mobilebank.constants;

/**
 * Mutable static fields shared across the app. Some hold state written at runtime, e.g. pendingPageUrl
 * and pendingPageTitle.
 */
public final class AppConfig
{
  public static boolean debugEnabled = false;
  
  public static String baseUrl = "https://mobile.example/ydyh";

  public static String resourceUrl = "https://mobile.example/ydyh/resources/";
  
  public static String testBaseUrl = "http://bobtest.99wuxian.com";
  
  public static String topMallUrl = "http://203.0.113.10:9083/TopMall/mmall/index/index.html";
  public static String partnerUrl = "http://t21.51mcp.com/partner";
  public static String driveUrl = "http://h5.edaijia.cn/app/index.html";
  
  /**
   * The request codes here run from 2007 to 2015, with requestCodeImage at 2011, and are all
   * different, so a returned result can be matched to the screen that asked for it.
   */
  public static int requestCodeFunctionButton = 2007;
  public static int requestCodeContact = 2008;
  public static int requestCodeArea = 2009;
  public static int requestCodeNodeType = 2015;
  public static int requestCodeAccountProtect = 2010;
  public static int requestCodeDistance = 2012;

  public static String gesturePwdKey = "GESTRUEPWD";
  public static int requestCodeImage = 2011;
  public static int screenWidth = 0;

  // 下载菜单
  public static String menuDownloadBankKey = "GZMENUDOWNLOADBANK";
  public static String menuDownloadLifeKey = "GZMENUDOWNLOADLIFE";

  public static boolean slidingMenuOpen = false;

  /**
   * Both start at 0.0, which is itself a valid coordinate, so the values alone cannot show that no
   * position was stored.
   */
  public static double latitude = 0.0;
  public static double longitude = 0.0;

  /**
   * Marks "no position". pageIndex, lastPosition, currentPosition and networkType start at this value.
   */
  public static int invalidIndex = -1;

  /**
   * Six banner image names, with index 0 holding pic1.png and index 5 holding pic6.png.
   */
  public static String[] bannerImageNames = {"pic1.png", "pic2.png", "pic3.png", "pic4.png", "pic5.png", "pic6.png"};

  public static long lastTime = 0L;
  public static long lastClickTime = 0L;

  public static long shortDelay = 1000L;
  public static long longDelay = 2000L;
  public static long tickDelay = 500L;
  public static int selectedDistance = 0;
  public static String selectedArea = "";

  public static boolean lockOnResume = false;

  public static boolean lockSetupShown = false;
  public static String pendingReservedMsg = "";
  public static boolean qrCardDeleted = false;
  public static String pendingCustId = "";
  public static String maskedAccount = "";
  public static boolean reopen9GeOnLogout = false;
  public static int bannerPosition = 1000;
  /**
   * These four are read from invalidIndex at class initialization, so they start at -1; a later
   * assignment to invalidIndex does not change them.
   */
  public static int pageIndex = AppConfig.invalidIndex;
  public static int lastPosition = AppConfig.invalidIndex;
  public static int currentPosition = AppConfig.invalidIndex;
  public static int networkType = AppConfig.invalidIndex;
  public static int onWifi = 0;
  public static int onMobile = 0;
  public static int networkCheckCount = 0;
  public static String pendingTag = "";
  public static int sessionTimedOut = 0;
  // 加载本地页面
  public static String assetBaseUrl = "file:///android_asset";
  /**
   * Appended after "?v=" to the server page URLs built in MenuSlideListener and
   * DdcAccountResponseHandler.
   */
  public static String versionSuffix = "";

  public static boolean isDragging = false;

  public static String cardInfoCallback = "";
  /**
   * pendingPageUrl and pendingPageTitle are set in MenuSlideListener to a page URL with "?v=" plus
   * versionSuffix, and that entry's menu name, when a menu needs login.
   */
  public static String pendingPageUrl = "0";
  
  public static String pendingPageTitle = "0";
  public static int loadTimedOut = 0;
}
