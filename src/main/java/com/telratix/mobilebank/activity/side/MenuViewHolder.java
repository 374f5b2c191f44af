/*
 * Holds a row's icon, title, delete area and cancel area, found once by id in the row view; the
 * adapter keeps it in the row's tag so later binds reuse these lookups.
 */
package com.telratix.mobilebank.activity.side;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.brinevik.utils.image.CommonImageView;

final class MenuViewHolder {
	public CommonImageView icon;
	public TextView titleText;
	public ViewGroup deleteHolder;
	public ViewGroup cancelHolder;

	MenuViewHolder(View view) {
		this.icon = (CommonImageView)view.findViewById(R.id.ivImage);
	    this.titleText = ((TextView)view.findViewById(R.id.tvText));
	    this.deleteHolder = ((ViewGroup)view.findViewById(R.id.holderDelete));
	    this.cancelHolder = ((ViewGroup)view.findViewById(R.id.holderCancle));
	}
}
