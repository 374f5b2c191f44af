/*
 * Click listener that closes the personal loans calculator by finishing the activity given to its
 * constructor.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 关闭按钮点击监听器。 */
final class PersonalLoansCloseListener implements View.OnClickListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansCloseListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
