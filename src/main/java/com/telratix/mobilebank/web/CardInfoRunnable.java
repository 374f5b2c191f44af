/*
 * Reads card data from an NFC intent and reports it to the page through
 * AppConfig.cardInfoCallback. It passes the card info as JSON, '-1' when no card number was read,
 * or '-2' when the intent gives no result.
 */
package com.telratix.mobilebank.web;

import android.content.Intent;

import com.google.gson.Gson;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.nfc.CardReader;
import com.brinevik.nfc.card.CardReadResult;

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
		CardReadResult readResult = CardReader.getTagFromIntent(this.intent);
		if (readResult != null) {
			if (StringUtils.isNotEmpty(readResult.getCardInfo().getCardNo())) {
				if (AppConfig.debugEnabled)
					System.out.println(new Gson().toJson(readResult.getCardInfo()));
				// The JSON is wrapped in single quotes inside the script, so the callback receives
				// it as one string argument.
				plugin.plugin.doJs("javascript:" + AppConfig.cardInfoCallback + "('" + new Gson().toJson(readResult.getCardInfo()) + "')");
			} else {
				plugin.plugin.doJs("javascript:" + AppConfig.cardInfoCallback + "('-1')");
			}
		}else{
			plugin.plugin.doJs("javascript:" + AppConfig.cardInfoCallback + "('-2')");
		}
	}
}
