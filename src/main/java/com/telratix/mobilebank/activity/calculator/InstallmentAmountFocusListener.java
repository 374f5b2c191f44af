/*
 * Focus listener for the installment calculator's amount field: it makes saveAmountEdit the
 * activity's input field, reads its amount through CommonUtil, and shows the 5元起存 toast when that
 * amount is under 5.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.ToastTools;

/** 分期金额输入框焦点监听器 */
final class InstallmentAmountFocusListener implements View.OnFocusChangeListener
{
    final CalculatorInstallmentActivity activity;

    InstallmentAmountFocusListener(final CalculatorInstallmentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on both gaining and losing focus, since hasFocus is not checked.
     */
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus)
    {
        activity.setInputField(activity.saveAmountEdit);
        final double amount = Double.parseDouble(CommonUtil.getMoneyByEditText(activity.saveAmountEdit));
        // For example, 4.99 shows the toast, while 5 or more passes without a message.
        if (amount < 5D)
        {
            ToastTools.showToast(activity, "5元起存");
            return;
        }
    }
}
