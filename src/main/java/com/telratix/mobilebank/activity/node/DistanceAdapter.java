/*
 * Feeds DistanceActivity.distanceList to a list view, one ares_items row per entry showing that
 * entry's toString text. The row at AppConfig.lastPosition gets the areas_select background and
 * every other row gets white_select. DistanceItemListener sets lastPosition when a row is tapped,
 * so the earlier choice stands out when the list is shown again.
 */
package com.telratix.mobilebank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

final class DistanceAdapter extends BaseAdapter {

    final DistanceActivity activity;

    DistanceAdapter(DistanceActivity distanceActivity) {
        super();
        activity = distanceActivity;
    }

    public final int getCount() {
        // A null list reports zero rows.
        return activity.distanceList != null ? activity.distanceList.size() : 0;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        DistanceViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.ares_items, null);
            holder = new DistanceViewHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.tvAres);
            view.setTag(holder);
        } else {
            holder = (DistanceViewHolder)view.getTag();
        }

        // The background is set on every call, not only when a row is inflated, because a recycled
        // view may still carry the highlight from another position.
        if(position == AppConfig.lastPosition){
            view.setBackgroundResource(R.drawable.areas_select);
        } else{
            view.setBackgroundResource(R.drawable.white_select);
        }

        holder.textView.setText(activity.distanceList.get(position).toString());
        return view;

    }


}
