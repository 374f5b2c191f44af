/*
 * Receives the reply to loadLotteryDraw; on success it either opens the returned rsaurl as the
 * prize page or toasts the server's MSG, and failure and finish do nothing.
 */
package com.telratix.mobilebank.bankinfo;

import android.content.Intent;

import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.entitiy.lottery.LotteryVo;
import com.brinevik.service.APPResponseHandler;

final class LotteryResponseHandler extends APPResponseHandler {
	final BankInfoFragment outerFragment;
	
	LotteryResponseHandler(BankInfoFragment outerFragment, Class responseType) {
		super(responseType);
		this.outerFragment = outerFragment;
	}

	@Override
	public void onSuccess(Object result) {
		// The cast relies on LotteryVo.class being passed as responseType in loadLotteryDraw.
		LotteryVo lottery = (LotteryVo) result;
		if (lottery.getSTATUS().equals("1")) {
			
			Intent it = new Intent(outerFragment.activity, WebUrlActivity.class);
			it.putExtra("url", lottery.getRsaurl());
			it.putExtra("PAGETITLE", "我的奖品");
			outerFragment.activity.startActivity(it);
		} else {
			outerFragment.showToast(lottery.getMSG());
		}
	}

	@Override
	public void onFailure(String code, String msg) {
	}

	@Override
	public void onFinish() {
	}
}
