/*
 * Picks a rate from the number of days between the deposit and withdrawal dates, writes it into
 * the rate field and recalculates the sum. The day count is split into bands at 90, 180 and 360
 * days. A zero count moves the withdrawal date to the day after today and shows a warning instead.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.ToastTools;

import java.util.Date;

/** 判断存款天数  对应的利率 */
final class CurrentDepositInterestRateWatcher implements TextWatcher {
    final /* synthetic */ CalculatorCurrentDepositActivity activity;

    CurrentDepositInterestRateWatcher(CalculatorCurrentDepositActivity activity) { this.activity = activity; }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	Double rateAfter = null;
    	long days = activity.getDays();
    	if (days == 0) {//存入日期大于等于提取日期校验
    		// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, so the reset text is tomorrow in the
    		// activity's date format; the product still fits in an int.
    		String reset = activity.dateFormat.format(new Date(activity.today.getTime() + 24 * 60 * 60 * 1000));
    		if (!reset.contentEquals(s)) // the same text again would recurse without end
    			activity.extractDateText.setText(reset);
			ToastTools.showShort(activity, "存入日期不能大于提取日期");
    	} else if(0<days && days<=90){
			// From 1 to 90 days the rate field is emptied rather than filled.
			activity.rateEdit.setText("");
	        CalculatorCurrentDepositActivity.showMoneySum(activity);
    	}else if(days>90 && days<=180){
			// For example, 91 to 180 days gives 2.85 × 0.6, about 1.71, written in the Double's
			// own string form.
			rateAfter = Double.parseDouble("2.85") * 0.6;
			activity.rateEdit.setText(rateAfter.toString());
	        CalculatorCurrentDepositActivity.showMoneySum(activity);
    	}else if(days>180 && days<=360){
			rateAfter = Double.parseDouble("3.05") * 0.6;
			activity.rateEdit.setText(rateAfter.toString());
	        CalculatorCurrentDepositActivity.showMoneySum(activity);
    	}else {//days>360
			rateAfter = Double.parseDouble("3.25") * 0.6;
			activity.rateEdit.setText(rateAfter.toString());
	        CalculatorCurrentDepositActivity.showMoneySum(activity);
    	}
		
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
