/*
 * Runnable posted by ShakeHandler that opens the page chosen in the shake settings. selectedItem
 * holds a list position as a string, "0" to "4", in the same order as ShakeSettingActivity.items.
 * Positions 0 to 3 open BankWebActivity with a title and a URL from ServiceCode.getURL for a page
 * path, and 4 opens NodeActivity.
 */
package com.telratix.mobilebank.activity.shake;

import android.content.Intent;

import com.telratix.mobilebank.activity.node.NodeActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.brinevik.service.ServiceCode;

final class ShakeNavigateTask implements Runnable {
	final ShakeHandler handler;

	ShakeNavigateTask(ShakeHandler handler) {
		this.handler = handler;
	}

	/**
	 * Runs on the main thread through the Handler that ShakeHandler creates. Example: picking the
	 * third row stores "2", which opens page 05/0502 titled 主动收款.
	 */
	@Override
	public final void run() {
		// 根据设置的选项跳转页面
		if (handler.activity.selectedItem.equalsIgnoreCase("0")) {
			// 我的账户
			Intent intent = new Intent(
					handler.activity.activity,
					BankWebActivity.class);
			intent.putExtra(
					"PAGEURL",
					ServiceCode
							.getURL("/page/01/0101.html"));
			intent.putExtra("PAGETITLE", "我的账户");
			handler.activity.startActivity(intent);
		} else if (handler.activity.selectedItem.equalsIgnoreCase("1")) {
			// 智能转账
			Intent intent = new Intent(
					handler.activity.activity,
					BankWebActivity.class);
			intent.putExtra(
					"PAGEURL",
					ServiceCode
							.getURL("/page/03/0301.html"));
			intent.putExtra("PAGETITLE", "智能转账");
			handler.activity.startActivity(intent);
		} else if (handler.activity.selectedItem.equalsIgnoreCase("2")) {
			// 主动收款
			Intent intent = new Intent(
					handler.activity.activity,
					BankWebActivity.class);
			intent.putExtra(
					"PAGEURL",
					ServiceCode
							.getURL("/page/05/0502.html"));
			intent.putExtra("PAGETITLE", "主动收款");
			handler.activity.startActivity(intent);
		} else if (handler.activity.selectedItem.equalsIgnoreCase("3")) {
			// 信用卡账户查询
			Intent intent = new Intent(
					handler.activity.activity,
					BankWebActivity.class);
			intent.putExtra(
					"PAGEURL",
					ServiceCode
							.getURL("/page/02/0202.html"));
			intent.putExtra("PAGETITLE", "信用卡账户查询");
			handler.activity.startActivity(intent);
		} else if (handler.activity.selectedItem.equalsIgnoreCase("4")) {
			// 网点查询
			Intent intent = new Intent(
					handler.activity, NodeActivity.class);
			// Position 4 is the only choice not shown in BankWebActivity, and it passes no extras.
			handler.activity.startActivity(intent);
		} else {
			// Any other value, such as "5", falls back to the account page, the same page
			// ShakeHandler opens when nothing is selected.
			Intent intent = new Intent(
					handler.activity.activity,
					BankWebActivity.class);
			intent.putExtra(
					"PAGEURL",
					ServiceCode
							.getURL("/page/01/0101.html"));
			intent.putExtra("PAGETITLE", "我的账户");
			handler.activity.startActivity(intent);
		}
	}
}
