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

    LumpSumTermDialogClickListener(final CalculatorLumpSumActivity calculateractivity)
    {
        activity = calculateractivity;
    }

    @Override
    public final void onClick(final View view)
    {
        // The layout is inflated again on each click, so no button is checked until the mode is
        // applied below.
        final View view1 = LayoutInflater.from(activity).inflate(R.layout.calculate_save_whole_type, null);
        final AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity)).setTitle("请选择储蓄存期").setView(view1).show();
        final RadioGroup radiogroup = (RadioGroup) view1.findViewById(R.id.save1PeRG);
        final RadioButton radiobutton = (RadioButton) view1.findViewById(R.id.save1_1ZhengBtn);
        final RadioButton radiobutton1 = (RadioButton) view1.findViewById(R.id.save1_2ZhengBtn);
        final RadioButton radiobutton2 = (RadioButton) view1.findViewById(R.id.save1_3ZhengBtn);
        final RadioButton radiobutton3 = (RadioButton) view1.findViewById(R.id.save1_4ZhengBtn);
        final RadioButton radiobutton4 = (RadioButton) view1.findViewById(R.id.save1_5ZhengBtn);
        final RadioButton radiobutton5 = (RadioButton) view1.findViewById(R.id.save1_6ZhengBtn);
        // Modes 1 to 6 map to buttons save1_1 to save1_6, the same mapping
        // LumpSumTermCheckListener writes back. Any other mode leaves no button checked.
        if (activity.mode == 1)
        {
            radiobutton.setChecked(true);
        } else
        if (activity.mode == 2)
        {
            radiobutton1.setChecked(true);
        } else
        if (activity.mode == 3)
        {
            radiobutton2.setChecked(true);
        } else
        if (activity.mode == 4)
        {
            radiobutton3.setChecked(true);
        } else
        if (activity.mode == 5)
        {
            radiobutton4.setChecked(true);
        } else
        if (activity.mode == 6)
        {
            radiobutton5.setChecked(true);
        }
        // The listener is registered after the pre-check, so setChecked does not fire it and close
        // the dialog at once.
        radiogroup.setOnCheckedChangeListener(new LumpSumTermCheckListener(this, alertdialog));
    }
}
