/*
 * Builds field 55 data from an NFC card and reports it through plugin.build55Callback. It reads
 * the Tag from the BankWebActivity's latest intent and runs the card reader transaction with
 * plugin.transAmount and transType. It passes the result as JSON, or '-2' when the result has no
 * field 55, or '-3' when the result is missing or its code is not 0.
 */
package com.telratix.mobilebank.web;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.google.gson.Gson;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.brinevik.nfc.card.NfcReadResult;
import com.brinevik.log.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * 产生55域的线程
 **/
final class NfcField55Runnable implements Runnable {
	final SysPlugin plugin;
	
	NfcField55Runnable(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void run() {
		Tag tag;
		Intent intent;
		BankWebActivity activity = (BankWebActivity) this.plugin.activity;

		// Any exception while getting the intent or tag, including a null intent, reports '-1' and
		// ends the run before the transaction starts.
		try {
			intent = activity.getNewIntent();
			tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		} catch (Exception e) {
			Logger.info("build55Field", "读卡异常");
			this.plugin.plugin.doJs("javascript:"+ this.plugin.build55Callback + "('-1')");
			return;
		}
		NfcReadResult result = activity.getCardReader().startTransaction(tag,this.plugin.transAmount, this.plugin.transType);
		if ((result != null) && (result.getResultCode().equals("0"))) {
			if (StringUtils.isNotEmpty(result.getField55())) {
				Logger.info("", new Gson().toJson(result));
				this.plugin.plugin.doJs("javascript:"+ this.plugin.build55Callback + "('"+ new Gson().toJson(result)
								+ "')");
			} else {
				this.plugin.plugin.doJs("javascript:"+ this.plugin.build55Callback + "('-2')");
			}
		} else {
			Logger.info("", "55域生成失败错误码："+ (result != null ? result.getResultCode() : null));
			this.plugin.plugin.doJs("javascript:"+ this.plugin.build55Callback + "('-3')");
		}
	}
}
