/*
 * Lists the areas of AresActivity.aresList, one text row per entry. Rows are recycled through a
 * ViewHolder, and the row whose index equals the shared AppConfig.pageIndex gets the selected
 * background. AreaItemClickListener writes that index, so the highlight marks the area last
 * chosen.
 */
package com.telratix.mobilebank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

/**
 * 区域列表适配器
 */
final class AreaAdapter extends BaseAdapter {
	final AresActivity activity;

	AreaAdapter(AresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null area list shows zero rows instead of failing.
		return this.activity.aresList == null ? 0
				: this.activity.aresList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the area entry.
		return position;
	}

	/**
	 * Row ids are the positions; they are not stable if the list changes.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflating with a null parent means the list does not apply layout params from the
			// row's root element.
			convertView = LayoutInflater.from(this.activity.activity).inflate(
					R.layout.ares_items, null);
			vh = new ViewHolder(this); // 具体的列表项容器类
			vh.aresText = (TextView) convertView.findViewById(R.id.tvAres);
			convertView.setTag(vh);
		} else {
			// A recycled row always carries the ViewHolder set by the inflate branch.
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set a background because recycled rows keep their previous one. Only the
		// row at AppConfig.pageIndex is highlighted.
		if(position==AppConfig.pageIndex){
			convertView.setBackgroundResource(R.drawable.areas_select);
		}else{
			convertView.setBackgroundResource(R.drawable.white_select);
			
		}
		// Each entry's toString is the row text. AreaItemClickListener stores that same string as
		// selectedArea.
		vh.aresText.setText(this.activity.aresList.get(position).toString());
		return convertView;
	}
}
