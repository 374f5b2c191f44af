/*
 * Handles the reply to HomeFragment.requestLottery. STATUS "1" opens the returned rsaurl in
 * WebUrlActivity under the 我的奖品 title, and any other status shows the server's MSG as a toast.
 * onFinish and onFailure do nothing, so a failed request shows the user nothing.
 */
package com.telratix.mobilebank.menu.home;

import android.content.Intent;

import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.entitiy.lottery.LotteryVo;
import com.brinevik.service.APPResponseHandler;

final class LotteryResponseHandler extends APPResponseHandler {
	final HomeFragment home;

	LotteryResponseHandler(HomeFragment home, @SuppressWarnings("rawtypes") Class responseType) {
		super(responseType);
		this.home = home;
	}
	
	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Object result) {
		// 进行摇奖之后，我们会得到一个中奖/没有中奖返回，假如中奖了返回一个地址，然后把这个地址转到一个界面
		LotteryVo lottery = (LotteryVo) result;

		if (lottery.getSTATUS().equals("1")) {
			// 中奖了
			Intent intent = new Intent(home.activity,
					WebUrlActivity.class);
			String activityUrl = lottery.getRsaurl();
			intent.putExtra("url", activityUrl);
			intent.putExtra("PAGETITLE", "我的奖品");
			home.activity.startActivity(intent);
		} else {
			// 未中奖
			home.showToast(lottery.getMSG());
		}
	}

	@Override
	public void onFailure(String code, String msg) {

	}
}
