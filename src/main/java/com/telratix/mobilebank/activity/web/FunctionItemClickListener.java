/*
 * Its onItemClick has an empty body, so tapping a row does nothing by itself; selection goes
 * through FunctionBtnClickListener on each row's button.
 */
package com.telratix.mobilebank.activity.web;

import android.view.View;
import android.widget.AdapterView;

final class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    FunctionItemClickListener(WebFunctionBtnActivity activity) {
        this.activity = activity;
    }

    private final WebFunctionBtnActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }
}
