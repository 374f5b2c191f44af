/*
 * Handles a tap in the area list. It records the chosen area in static AppConfig fields, opens
 * NodeActivity and closes the picker. Nothing is passed in the intent; the receiver relies on
 * those shared fields.
 */
package com.telratix.mobilebank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telratix.mobilebank.constants.AppConfig;

/**
 * 区域列表监听器
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AresActivity activity;

	AreaItemClickListener(AresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			// The intent carries no extras; the static fields below carry the choice.
			Intent intent = new Intent(this.activity.activity, NodeActivity.class);
			// The chosen area name and its row number travel through static AppConfig fields.
			// NodeActivity.onResume reads selectedArea, and AreaAdapter highlights the row at
			// pageIndex.
			AppConfig.selectedArea=this.activity.aresList.get(position).toString();

			AppConfig.pageIndex= position;
			this.activity.startActivity(intent);
			// Finishing keeps the picker off the back stack once NodeActivity is shown.
			this.activity.finish();
	}
}
