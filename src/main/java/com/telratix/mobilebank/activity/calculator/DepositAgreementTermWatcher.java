/*
 * Limits the deposit-agreement term to 365 days. Within that limit the sum is recalculated. Beyond
 * it, a warning says the term may not exceed one year and the withdrawal date is moved to the day
 * after today.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.ToastTools;

import java.util.Date;

/** 存取日期的按钮处理，需要重新计算活期存款结果*/
final class DepositAgreementTermWatcher implements TextWatcher {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementTermWatcher(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	if ((activity.getDays() <= 365)) {
			CalculatorDepositAgreementActivity.showMoneySum(activity);
    	}else{
    		ToastTools.showShort(activity, "存取年限不能超过一年");
    		// Adding 86,400,000 ms (24 × 60 × 60 × 1000) to today gives tomorrow, formatted with
    		// the activity's date format.
    		String reset = activity.dateFormat.format(new Date(activity.today.getTime() + 24 * 60 * 60 * 1000));
    		if (!reset.contentEquals(s)) // the same text again would recurse without end
    			activity.extractDateText.setText(reset);
    	}
    }
}
