/*
 * Handles plugin messages on the handler's thread: what 0 sets the title bar from the text of
 * msg.obj, and every other code is ignored.
 */
package com.telratix.mobilebank.web;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义消息处理类
 **/
final class PluginMessageHandler extends Handler {
	final SysPlugin plugin;
	
	PluginMessageHandler(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			plugin.plugin.initTitleBar(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
