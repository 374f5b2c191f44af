/*
 * Reports NFC availability to plugin.nfcCallback: '0' when there is no adapter, '1' when it is
 * enabled and '2' when it is disabled.
 */
package com.telratix.mobilebank.web;

import android.nfc.NfcAdapter;

import com.telratix.mobilebank.activity.web.BankWebActivity;

/**
 * NFC状态查询线程
 **/
final class NfcStatusRunnable implements Runnable {
	final SysPlugin plugin;
	
	NfcStatusRunnable(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void run() {
		((BankWebActivity) this.plugin.activity).setCardReady(false);
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.plugin.activity);
		if (nfcAdapter == null) {
			this.plugin.plugin.doJs("javascript:"+ this.plugin.nfcCallback+"('0')");
		} else if (nfcAdapter.isEnabled()) {
			((BankWebActivity) this.plugin.activity).setCardReady(true);
			this.plugin.plugin.doJs("javascript:" + this.plugin.nfcCallback + "('1')");
		} else {
			this.plugin.plugin.doJs("javascript:"+ this.plugin.nfcCallback + "('2')");
		}
	}
}
