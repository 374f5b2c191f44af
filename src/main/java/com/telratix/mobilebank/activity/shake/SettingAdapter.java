/*
 * Supplies the rows of the shake settings list in ShakeSettingActivity, one text row for each
 * entry of that activity's items array. getView builds a row or reuses a recycled one, keeping a
 * SettingViewHolder in the view's tag. The row whose position equals the shared
 * AppConfig.currentPosition is drawn blue and every other row gray, so the last choice saved by
 * SettingItemClickListener shows as selected.
 */
package com.telratix.mobilebank.activity.shake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

/**
 * 摇一摇设置列表适配器
 */
final class SettingAdapter extends BaseAdapter {
	final ShakeSettingActivity activity;
	// 布局加载器
	private LayoutInflater inflater = null;

	SettingAdapter(ShakeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Reads the array through the activity on every call, so the count is 0 while items is
		// null.
		return activity.items != null ? activity.items.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(activity.activity);
		// 定义持有者
		SettingViewHolder holder;
		// 判断当前view是否为空
		if (convertView == null) {
			holder = new SettingViewHolder(this);
			convertView = inflater.inflate(R.layout.item_shake_setting, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		// Recycled rows keep the color they had before, so both branches must set it. Example:
		// with currentPosition 2, only the third row turns blue.
		if (AppConfig.currentPosition == position) {
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.my_blue));
		} else {
			holder.nameView.setTextColor(activity.getResources().getColor(
					R.color.gray));
		}
		holder.nameView.setText(activity.items[position]);
		return convertView;
	}
}
