/*
 * Caches a settings row's name TextView in the row's tag so recycled rows skip findViewById.
 */
package com.telratix.mobilebank.activity.shake;

import android.widget.TextView;

/**
 * 摇一摇 设置 持有内部类
 */
final class SettingViewHolder {
	final SettingAdapter adapter;

	public TextView nameView;

	SettingViewHolder(SettingAdapter adapter) {
		this.adapter = adapter;
	}
}
