/*
 * On every change to the rate text, reformats yearRateEdit through CommonUtil and recomputes the
 * installment result. The before and after callbacks do nothing.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 利率文本框格式监控
 */
final class InstallmentRateFormatWatcher implements TextWatcher {
    final CalculatorInstallmentActivity activity;

    InstallmentRateFormatWatcher(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        CommonUtil.formatRateEditText(this.activity.yearRateEdit);
        // Runs after the formatting, so the result is computed from the reformatted rate text.
        CalculatorInstallmentActivity.updateResult(this.activity);
    }
}
