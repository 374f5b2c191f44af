/*
 * Handles taps on the two repayment-method layouts of the personal-loan calculator. The tapped
 * layout gets the selected background, the other gets the unselected one, and the rate text is
 * reset. repayMethod and displayMode are stored on the activity, and calculate is then run with
 * those stored values. One listener serves both layouts and tells them apart by view id.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/** 还款方式点击监听器。 */
final class PersonalLoansRepayMethodClickListener implements View.OnClickListener {
    /**
     * Holds the layouts, the rate field and the mode fields that this listener writes.
     */
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansRepayMethodClickListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The two layouts work as a toggle. The tapped one is highlighted, the other is cleared,
        // and the rate text is reset to 7.05.
        if(view.getId() == R.id.inputLinearLayout31) {
            this.activity.inputLayout31.setBackgroundResource(R.drawable.calculator_select);
            this.activity.inputLayout21.setBackgroundResource(R.drawable.calculator_unselect);
            this.activity.rateEdit.setText("7.05");
            // inputLinearLayout31 maps to repayMethod 2, and inputLinearLayout21 maps to repayMethod
            // 1.
            this.activity.repayMethod = 2;
            // displayMode goes back to 1 whichever method is picked, so a displayMode of 2 set by
            // the schedule button is replaced.
            this.activity.displayMode = 1;
        }
        else if(view.getId() == R.id.inputLinearLayout21) {
            this.activity.inputLayout21.setBackgroundResource(R.drawable.calculator_select);
            this.activity.inputLayout31.setBackgroundResource(R.drawable.calculator_unselect);
            this.activity.rateEdit.setText("7.05");
            this.activity.repayMethod = 1;
            // Same reset as in the other branch, so both methods start again in display mode 1.
            this.activity.displayMode = 1;
        }

        // Recalculates even when the id matched neither layout, using the types as they already
        // were.
        CalculatorPersonalLoansActivity.calculate(this.activity, this.activity.repayMethod, this.activity.displayMode);
    }
}
