/*
 * Holds the four child views of one list row, looked up once by id so that the row view can be
 * reused without calling findViewById again.
 */
package com.telratix.mobilebank.activity.side;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.brinevik.utils.image.CommonImageView;

final class ViewHolder{
		
		public CommonImageView image;
		public TextView text;
		public ViewGroup deleteHolder;
		public ViewGroup cancelHolder;
		
		/**
		 * Each cast assumes the view with that id has that type; if an id is missing from the row
		 * layout, findViewById returns null and the field stays null.
		 */
		ViewHolder(View view){
			image = (CommonImageView) view.findViewById(R.id.ivImage);
			text = (TextView) view.findViewById(R.id.tvText);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holderDelete);
			cancelHolder = (ViewGroup) view.findViewById(R.id.holderCancle);
		}
	}
