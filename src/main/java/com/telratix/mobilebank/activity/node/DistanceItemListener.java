package com.telratix.mobilebank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telratix.mobilebank.constants.AppConfig;

/**
 * Opens NodeActivity for the tapped row, then closes the distance list.
 */
final class DistanceItemListener implements android.widget.AdapterView.OnItemClickListener {

    final DistanceActivity activity;

    DistanceItemListener(DistanceActivity distanceActivity) {
        super();
        activity = distanceActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity.activity, NodeActivity.class);
        // The first four characters of the row text must parse as an integer. For example, a row
        // starting "1000" sets selectedDistance to 1000.
        AppConfig.selectedDistance = Integer.parseInt(activity.distanceList.get(position).toString().substring(0, 4));
        // Saved so DistanceAdapter highlights this row when the list is shown again.
        AppConfig.lastPosition = position;
        activity.startActivity(intent);
        activity.finish();
    }
}
