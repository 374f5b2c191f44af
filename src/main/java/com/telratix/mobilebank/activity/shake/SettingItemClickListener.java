/*
 * Handles a tap on a settings row. The position goes back to ShakeActivity as a string "flag"
 * extra with RESULT_OK, and is also stored in AppConfig.currentPosition, which the adapter
 * highlights and ShakeSensorListener reads on each shake.
 */
package com.telratix.mobilebank.activity.shake;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telratix.mobilebank.constants.AppConfig;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final ShakeSettingActivity activity;

	SettingItemClickListener(ShakeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("flag", position + "");
		activity.setResult(Activity.RESULT_OK, intent);
		AppConfig.currentPosition = position;
		activity.finish();
	}
}
