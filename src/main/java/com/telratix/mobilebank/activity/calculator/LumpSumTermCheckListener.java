/*
 * Applies the deposit term picked in the lump-sum term dialog. Each of the six radio ids sets the
 * activity's term, the txtSaveType label, a preset rate string in yearRateEdit, and a mode from 1
 * to 6; the dialog is then cancelled. LumpSumTermDialogClickListener reads this mode the next time
 * it opens, to pre-check the same option, so the two classes must agree on which id pairs with
 * which mode.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telratix.mobilebank.R;

/** 单选框组或项内容变化监听器 */
final class LumpSumTermCheckListener implements RadioGroup.OnCheckedChangeListener
{

    final LumpSumTermDialogClickListener clickListener;
    private final AlertDialog dialog;

    LumpSumTermCheckListener(final LumpSumTermDialogClickListener dialogClickListener, final AlertDialog dialog)
    {
        clickListener = dialogClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        // This view is found in the activity's layout, not in the dialog view.
        final TextView termText = (TextView) clickListener.activity.findViewById(R.id.txtSaveType);
        if (checkedId == R.id.save1_1ZhengBtn)
        {
            // term is assigned before the rate text, so any watcher on yearRateEdit that fires on
            // setText already sees the new term. term follows the label, for example 3 for 三个月 and
            // 60 for 五年.
            clickListener.activity.term = 3;
            termText.setText("三个月");
            clickListener.activity.yearRateEdit.setText("2.820");
            clickListener.activity.mode = 1;
        } else
        if (checkedId == R.id.save1_2ZhengBtn)
        {
            clickListener.activity.term = 6;
            termText.setText("半年");
            clickListener.activity.yearRateEdit.setText("3.060");
            clickListener.activity.mode = 2;
        } else
        if (checkedId == R.id.save1_3ZhengBtn)
        {
            clickListener.activity.term = 12;
            termText.setText("一年");
            clickListener.activity.yearRateEdit.setText("3.300");
            clickListener.activity.mode = 3;
        } else
        if (checkedId == R.id.save1_4ZhengBtn)
        {
            clickListener.activity.term = 24;
            termText.setText("二年");
            clickListener.activity.yearRateEdit.setText("4.019");
            clickListener.activity.mode = 4;
        } else
        if (checkedId == R.id.save1_5ZhengBtn)
        {
            clickListener.activity.term = 36;
            termText.setText("三年");
            clickListener.activity.yearRateEdit.setText("4.400");
            clickListener.activity.mode = 5;
        } else
        if (checkedId == R.id.save1_6ZhengBtn)
        {
            clickListener.activity.term = 60;
            termText.setText("五年");
            clickListener.activity.yearRateEdit.setText("4.500");
            clickListener.activity.mode = 6;
        }
        dialog.cancel();
    }
}
