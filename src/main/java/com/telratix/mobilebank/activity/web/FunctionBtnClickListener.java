/*
 * On a button click, hands the chosen entry's func value back to whoever started
 * WebFunctionBtnActivity as the "func" extra with RESULT_OK, then closes that activity.
 */
package com.telratix.mobilebank.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class FunctionBtnClickListener implements View.OnClickListener {
    FunctionBtnClickListener(FunctionBtnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final FunctionBtnAdapter adapter;
    private final int position;

    @Override
    public void onClick(View v) {
        // Clicks that isFastDoubleClick reports as too rapid are ignored.
        if (!WebFunctionBtnActivity.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.putExtra("func", adapter.activity.buttons.get(position).getFunc().toString());
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        }
    }
}
