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
    	// The limit is 365 days, inclusive. A longer span shows a toast and moves the extract date
    	// to one day after today, with no recalculation.
    	if ((activity.getDays() <= 365)) {
			activity.doCal();
    	}else{
    		ToastTools.showShort(activity, "存取年限不能超过一年");
    		activity.extractDateText.setText(activity.dateFormat.format(new Date(activity.today.getTime() + 24 * 60 * 60 * 1000)));
    	}
    }
}
