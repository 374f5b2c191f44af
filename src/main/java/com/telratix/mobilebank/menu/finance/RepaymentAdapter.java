/*
 * SimpleAdapter over the finance_count_view row layout that, after the normal value binding, makes
 * each row's textView4 visible so every row shows a fifth column.
 */
package com.telratix.mobilebank.menu.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;

import java.util.List;
import java.util.Map;

	public final class RepaymentAdapter extends SimpleAdapter {
		public RepaymentAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
			super(context, data, R.layout.finance_count_view, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Done on every call, recycled rows included, because SimpleAdapter itself only fills
			// in values.
			TextView fifthColumnText = (TextView) view.findViewById(R.id.textView4);
				fifthColumnText.setVisibility(View.VISIBLE);
			return view;
		}
	}
