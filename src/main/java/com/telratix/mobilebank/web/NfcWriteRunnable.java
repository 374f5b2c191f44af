/*
 * Reads the NFC tag from the activity's latest intent, passes it with plugin.icst to the card
 * reader's initCard, and hands the int result to the page's plugin.writeCallback.
 */
package com.telratix.mobilebank.web;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.telratix.mobilebank.activity.web.BankWebActivity;

/**
 * 写卡线程
 **/
final class NfcWriteRunnable implements Runnable {
	final SysPlugin plugin;
	
	NfcWriteRunnable(SysPlugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public final void run() {
		// plugin.activity must be a BankWebActivity, or this cast throws.
		BankWebActivity activity = (BankWebActivity) this.plugin.activity;
		
		Intent intent = activity.getNewIntent();
		Tag tag = (Tag) intent
				.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		int result = activity.getCardReader().initCard(tag,
				this.plugin.icst);
		// The page gets the result as a quoted string: 1 gives ('1'), 5 would give ('5').
		if (result == 1) {
			this.plugin.plugin.doJs("javascript:"
					+ this.plugin.writeCallback + "('1')");
		} else {
			this.plugin.plugin.doJs("javascript:"
					+ this.plugin.writeCallback + "('" + result + "')");
		}

	}
}
