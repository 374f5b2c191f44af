/*
 * Feeds SelectActivity.options to a list view, one ares_items row per option showing its toString
 * text; SelectItemClickListener reacts to the row tapped. A null options list reports zero rows.
 */
package com.telratix.mobilebank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;

final class SelectAdapter extends BaseAdapter {

    final SelectActivity activity;

    SelectAdapter(SelectActivity selectactivity) {
        super();
        activity = selectactivity;
    }

    public final int getCount() {
        return activity.options != null ? activity.options.size() : 0;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder;
        View view = convertView;
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.ares_items, null);
            holder = new SelectViewHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.tvAres);
            view.setTag(holder);
        } else {
            holder = (SelectViewHolder) view.getTag();
        }

        // Every row, recycled or new, gets the white_select background, since no row is
        // highlighted here as in the distance list.
        view.setBackgroundResource(R.drawable.white_select);

        holder.textView.setText(activity.options.get(position).toString());
        return view;
    }
}
