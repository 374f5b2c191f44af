/*
 * Application subclass that publishes itself through the static instance when the process starts.
 * It then opens the database, initializes the map SDK and the image reader, and logs the app
 * signature. It also holds a banner object and an extra-info string for other code to share.
 */
package com.telratix.mobilebank.app;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.telratix.mobilebank.db.DBUtil;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.brinevik.log.Logger;
import com.brinevik.utils.image.AsyReadImage;
import com.brinevik.utils.brinevik.AndroidUtil;

public class MBApplication extends Application
{
  /**
   * Set in onCreate, so it stays null until the process's Application object has been created.
   */
  public static MBApplication instance = null;
  String tag = "--MBApplication--";

  private BannerVo banner = null;
  public final BannerVo getBanner()
  {
    return this.banner;
  }
  public final void setBanner(BannerVo banner)
  {
    this.banner = banner;
  }

  private String extraInfo = "";
  public final void setExtraInfo(String extraInfo)
  {
    this.extraInfo = extraInfo;
  }

  public final String getExtraInfo()
  {
    return this.extraInfo;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    DBUtil.getInstance(instance).open();
    SDKInitializer.initialize(instance);
    AsyReadImage.init();
    Logger.info(tag, AndroidUtil.getSign(instance));
  }
}
