/*
 * On every focus change of the amount field, makes it the keypad target and warns when the entered
 * sum is under the 50 minimum, on losing focus as well as gaining it.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.ToastTools;

/** “起期金额”focus监听 */
final class DepositAgreementMinimumAmountFocusListener implements OnFocusChangeListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementMinimumAmountFocusListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.setFocusedEdit(activity.moneyEdit);
        // Double.parseDouble throws if the text returned for the field is not a number.
        double amount = Double.parseDouble(CommonUtil.getMoneyByEditText(activity.moneyEdit));
        if (amount < 50) {
            ToastTools.showShort(activity, "50元起存");
        }
    }
}
