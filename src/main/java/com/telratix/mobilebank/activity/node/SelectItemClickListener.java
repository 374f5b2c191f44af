/*
 * Acts on a tap in SelectActivity's option list and always finishes that activity afterwards.
 */
package com.telratix.mobilebank.activity.node;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telratix.mobilebank.constants.AppConfig;

final class SelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SelectActivity activity;

    SelectItemClickListener(SelectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Options "银行网点" and "ATM机" are returned to the caller as the "option" extra with
        // RESULT_OK. "我的附近" opens DistanceActivity. "条件搜索" opens AresActivity with areaNames as
        // the "ares" extra. Each of these two is started for a result under its own AppConfig
        // request code. Any other option only closes the screen with no result set.
        if (!activity.options.get(position).equals("银行网点") && !activity.options.get(position).equals("ATM机")) {

            if (activity.options.get(position).equals("我的附近")) {
                Intent intent = new Intent(activity.activity, DistanceActivity.class);
                activity.startActivityForResult(intent, AppConfig.requestCodeDistance);
            } else if (activity.options.get(position).equals("条件搜索")) {
                Intent intent = new Intent(activity.activity, AresActivity.class);
                intent.putExtra("ares", activity.areaNames);
                activity.startActivityForResult(intent, AppConfig.requestCodeArea);

            }

        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("option", activity.options.get(position).toString());
            activity.setResult(Activity.RESULT_OK, mIntent);
        }


        activity.finish();
    }
}
