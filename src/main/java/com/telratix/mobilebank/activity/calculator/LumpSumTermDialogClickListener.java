/*
 * Shows the deposit-term dialog for the lump-sum calculator: it inflates calculate_save_whole_type
 * into an AlertDialog titled 请选择储蓄存期 and pre-checks the radio button matching the activity's
 * current mode. It then hands selection handling to LumpSumTermCheckListener, which updates the
 * activity and closes the dialog.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telratix.mobilebank.R;

/** 点击后弹出储蓄存期选择对话框 */
final class LumpSumTermDialogClickListener implements View.OnClickListener
{
    final CalculatorLumpSumActivity activity;

    LumpSumTermDialogClickListener(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.calculate_save_whole_type, null);
        // show() returns the displayed dialog, which is kept so the check listener can cancel it.
        final AlertDialog dialog = (new android.app.AlertDialog.Builder(activity)).setTitle("请选择储蓄存期").setView(dialogView).show();
        final RadioGroup termGroup = (RadioGroup) dialogView.findViewById(R.id.save1PeRG);
        final RadioButton threeMonthsButton = (RadioButton) dialogView.findViewById(R.id.save1_1ZhengBtn);
        final RadioButton sixMonthsButton = (RadioButton) dialogView.findViewById(R.id.save1_2ZhengBtn);
        final RadioButton oneYearButton = (RadioButton) dialogView.findViewById(R.id.save1_3ZhengBtn);
        final RadioButton twoYearsButton = (RadioButton) dialogView.findViewById(R.id.save1_4ZhengBtn);
        final RadioButton threeYearsButton = (RadioButton) dialogView.findViewById(R.id.save1_5ZhengBtn);
        final RadioButton fiveYearsButton = (RadioButton) dialogView.findViewById(R.id.save1_6ZhengBtn);
        // Modes 1 to 6 map to the six buttons in order; any other mode leaves none checked.
        if (activity.mode == 1)
        {
            threeMonthsButton.setChecked(true);
        } else
        if (activity.mode == 2)
        {
            sixMonthsButton.setChecked(true);
        } else
        if (activity.mode == 3)
        {
            oneYearButton.setChecked(true);
        } else
        if (activity.mode == 4)
        {
            twoYearsButton.setChecked(true);
        } else
        if (activity.mode == 5)
        {
            threeYearsButton.setChecked(true);
        } else
        if (activity.mode == 6)
        {
            fiveYearsButton.setChecked(true);
        }
        // The listener is attached only after the pre-check, so restoring the current choice does
        // not fire onCheckedChanged and close the dialog at once. Tapping the option already
        // checked changes nothing, so the dialog stays open.
        termGroup.setOnCheckedChangeListener(new LumpSumTermCheckListener(this, dialog));
    }
}
