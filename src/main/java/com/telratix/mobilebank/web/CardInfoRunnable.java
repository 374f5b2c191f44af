package com.telratix.mobilebank.web;

import android.content.Intent;

import com.google.gson.Gson;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.card.CardReader;
import com.brinevik.card.model.CardReadResult;

import org.apache.commons.lang.StringUtils;

/**
 * 获取银行卡信息线程
 **/
final class CardInfoRunnable implements Runnable {
	final SysPlugin plugin;
	private final CardReader cardReader;
	private final Intent intent;
	
	CardInfoRunnable(SysPlugin plugin, CardReader cardReader, Intent intent) {
		this.plugin = plugin;
		this.cardReader = cardReader;
		this.intent = intent;
	}

	@Override
	public final void run() {
		CardReadResult card = this.cardReader.readCard(this.intent);
		if (card != null) {
			if (StringUtils.isNotEmpty(card.getCardInfo().getCardNo())) {
				if (AppConfig.debugEnabled)
					System.out.println(new Gson().toJson(card.getCardInfo()));
				plugin.pluginInterface.doJs("javascript:" + AppConfig.sessionToken + "('" + new Gson().toJson(card.getCardInfo()) + "')");
			} else {
				plugin.pluginInterface.doJs("javascript:" + AppConfig.sessionToken + "('-1')");
			}
		}else{
			plugin.pluginInterface.doJs("javascript:" + AppConfig.sessionToken + "('-2')");
		}
	}
}
