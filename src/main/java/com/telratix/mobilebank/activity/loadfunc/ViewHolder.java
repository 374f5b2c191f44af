/*
 * Caches the name TextView of one grid cell, set once at inflation.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.widget.TextView;

final class ViewHolder {
	final SubMenuAdapter adapter;

	ViewHolder(SubMenuAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
}
