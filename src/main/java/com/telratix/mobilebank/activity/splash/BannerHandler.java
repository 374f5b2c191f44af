/*
 * Handles the banner request that SplashActivity sends. On success it stores the banner data in
 * the application and downloads each banner image under the file name at the same index of
 * AppConfig.bannerImageNames. onFinish marks the banner step done and asks the activity to try
 * entering the main screen.
 */
package com.telratix.mobilebank.activity.splash;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.prefs.FileUtil;
import com.brinevik.service.APPResponseHandler;

//启动页开始的时候请求广告图片
@SuppressWarnings("rawtypes")
final class BannerHandler extends APPResponseHandler {

	final SplashActivity activity;
	
	BannerHandler(SplashActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object) {
		BannerVo bannerVo = (BannerVo) object;
		//将banner信息保存到application中
		MBApplication.instance.setBanner(bannerVo);
		//获取到图片名后下载图片
		for(int i=0;i<bannerVo.getList().size() && i<AppConfig.bannerImageNames.length;i++){
			String imgName = bannerVo.getList().get(i).getFILE_ADDR().toString();//图片名
			FileUtil.downloadFile(imgName, FileUtil.getAppDir(activity.activity),AppConfig.bannerImageNames[i]);//根据图片名下载图片
		}
	}

	/**
	 * A failed request does nothing here. The banner flag is set only in onFinish.
	 */
	@Override
	public final void onFailure(String statusCode, String content) {}

	@Override
	public final void onFinish() {
		//图片下载完成标志
		activity.bannerReady = true;
		activity.tryEnterMain();
	}
}
