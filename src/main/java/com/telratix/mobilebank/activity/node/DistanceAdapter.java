package com.telratix.mobilebank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

/**
 * Shows activity.distanceList as text rows and highlights the row at AppConfig.lastPosition.
 */
final class DistanceAdapter extends BaseAdapter {

    final DistanceActivity activity;

    DistanceAdapter(DistanceActivity distanceActivity) {
        super();
        activity = distanceActivity;
    }

    public final int getCount() {
        // A null list shows as empty instead of throwing.
        return activity.distanceList != null ? activity.distanceList.size() : 0;
    }

    public final Object getItem(int i) {
        // Returns the position itself, not the list entry.
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view1, ViewGroup viewgroup) {

        View view = view1;
        DistanceViewHolder distanceviewholder;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.ares_items, null);
            distanceviewholder = new DistanceViewHolder(this);
            distanceviewholder.textView = (TextView) view.findViewById(R.id.tvAres);
            view.setTag(distanceviewholder);
        } else {
            distanceviewholder = (DistanceViewHolder)view.getTag();
        }

        // Both branches set a background, so a recycled view never keeps the highlight of the row
        // it showed before.
        if(i == AppConfig.lastPosition){
            view.setBackgroundResource(R.drawable.areas_select);
        } else{
            view.setBackgroundResource(R.drawable.white_select);
        }

        distanceviewholder.textView.setText(((String) activity.distanceList.get(i)).toString());
        return view;

    }


}
