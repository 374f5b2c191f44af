/*
 * Caches one area row's text view and keeps a fixed reference to the AreaAdapter passed in at
 * construction.
 */
package com.telratix.mobilebank.activity.node;

import android.widget.TextView;

/**
 * 区域列表项容器
 */
final class ViewHolder {
	final AreaAdapter adapter;// 所属适配器
	TextView aresText; //区域文本控件


	ViewHolder(AreaAdapter adapter) {
		this.adapter = adapter;
	}
}
