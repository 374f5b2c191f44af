/*
 * Routes taps on the part-repayment screen's custom keypad to the focused field. A key whose id is
 * among the activity's first 11 keyIds appends that button's label through appendKey, and the
 * delete key calls deleteKey.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/**
 * 自定义键盘单击事件监听器
 */
final class PartRepaymentKeypadListener implements View.OnClickListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentKeypadListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        this.activity = calculatorPartRepaymentActivity;
    }


    public final void onClick(View view) {
        // While focusedEdit is null, every key tap is ignored.
        if (this.activity.focusedEdit != null) {
            // 得到键盘的id
            int viewId = view.getId();
            // 遍历键盘的数量：循环赋值
            for (int j = 0; j < 11; j++) {
                if (viewId == this.activity.keyIds[j]) {
                    String keyValue = this.activity.keyButtons[j].getText().toString();
                    this.activity.appendKey(keyValue);
                    break;
                }
            }
            if (viewId == R.id.key_delete) {
                this.activity.deleteKey();
            }
        }
    }
}
