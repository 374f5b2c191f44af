/*
 * Returns the tapped contact's number to the caller under the extra key "contact", then closes the
 * contact list.
 */
package com.telratix.mobilebank.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.apache.commons.lang.StringUtils;

/**
 * 通讯录列表项点击监听器，返回选中的号码
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactActivity activity;

    ContactItemClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        Intent intent = new Intent();
        // A null or empty number is sent as "", so the caller always gets a non-null "contact"
        // extra along with RESULT_OK.
        if (StringUtils.isNotEmpty(activity.phoneNums.get(position).getNumber())) {
            intent.putExtra("contact", activity.phoneNums.get(position).getNumber());
        } else {
            intent.putExtra("contact", "");
        }
        activity.setResult(Activity.RESULT_OK, intent);
        // finish comes after setResult so the result set just above is the one delivered.
        activity.finish();
    }
}
