/*
 * Applies the rate picked in the repayment calculator's rate spinner. Position 0 unlocks rateEdit
 * for manual entry and sets it to 0. Any other position fills rateEdit from one of the activity's
 * rate tables, locks it and stores the monthly rate. The table is chosen by tabMode and by
 * totalMonths band. calculateRepayment runs at the end of every selection, so the result always
 * follows the spinner.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.AdapterView;

/** 利率选择监听器：第0项为手动输入，其余按贷款月数取对应利率表。 */
final class RepaymentRateSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Holds the rate tables, totalMonths and tabMode, and the rate fields written here.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentRateSpinnerListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Loop counter shared by all bands. Each loop only looks for the index that equals
        // position.
        int i;
        // tabMode 1 bands: more than 60 months, 37 to 60, 13 to 36, 7 to 12, and 1 to 6, each with
        // its own table. A totalMonths of 0 or less matches no band, so the
        // rate is left unchanged.
        if(this.activity.tabMode == 1) {
            // For example, 240 months reads businessRatesOver5Years, 48 reads
            // businessRates3To5Years, 24 reads businessRates1To3Years, 9 reads
            // businessRates6To12Months and 3 reads businessRatesUpTo6Months.
            if(this.activity.totalMonths > 60) {
                // Positions 1 to 17 are served. A higher position matches no i, so nothing is set.
                // The position 0 branch repeats on every pass with the same effect.
                for(i = 0; i <= 17; ++i) {
                    if(position == 0) {
                        // Manual entry makes rateEdit editable, sets it to 0 and sets
                        // decimalPlaces to 1. monthlyRate is not changed in this branch.
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        // String concatenation turns the double into text, so a table value of 6.0
                        // shows as "6.0".
                        this.activity.rateEdit.setText(this.activity.businessRatesOver5Years[i] + "");
                        // Disabled so that a rate taken from a table cannot be edited by hand.
                        this.activity.rateEdit.setEnabled(false);
                        // Turns an annual percent into a monthly fraction. For example, 6.0
                        // becomes 6.0 / 100 / 12 = 0.005.
                        this.activity.monthlyRate = this.activity.businessRatesOver5Years[i] / 100.0 / 12.0;
                    }
                }
            }
            else if(this.activity.totalMonths > 36 && this.activity.totalMonths <= 60) {
                // Same loop as above over businessRates3To5Years, for 37 to 60 months.
                for(i = 0; i <= 17; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.businessRates3To5Years[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        this.activity.monthlyRate = this.activity.businessRates3To5Years[i] / 100.0 / 12.0;
                    }
                }
            }
            else if(this.activity.totalMonths > 12 && this.activity.totalMonths <= 36) {
                // Same loop over businessRates1To3Years, for 13 to 36 months.
                for(i = 0; i <= 17; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.businessRates1To3Years[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        this.activity.monthlyRate = this.activity.businessRates1To3Years[i] / 100.0 / 12.0;
                    }
                }
            }
            else if(this.activity.totalMonths > 6 && this.activity.totalMonths <= 12) {
                // Same loop over businessRates6To12Months, for 7 to 12 months.
                for(i = 0; i <= 17; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.businessRates6To12Months[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        this.activity.monthlyRate = this.activity.businessRates6To12Months[i] / 100.0 / 12.0;
                    }
                }
            }
            else if(this.activity.totalMonths > 0 && this.activity.totalMonths <= 6) {
                // Same loop over businessRatesUpTo6Months, for 1 to 6 months.
                for(i = 0; i <= 17; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.businessRatesUpTo6Months[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        this.activity.monthlyRate = this.activity.businessRatesUpTo6Months[i] / 100.0 / 12.0;
                    }
                }
            }
        }
        else if(this.activity.tabMode == 2) {
            // tabMode 2 has only two bands. More than 60 months uses publicRatesOver5Years, so 120
            // months reads that table, and 24 months reads publicRatesUpTo5Years. A tabMode other
            // than 1 or 2 skips every table.
            if(this.activity.totalMonths > 60) {
                // Positions 1 to 9 are served here. A higher position sets nothing.
                for(i = 0; i <= 9; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.publicRatesOver5Years[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        // Same annual-to-monthly conversion as above. A rate of 4.5 gives 4.5 /
                        // 100 / 12 = 0.00375.
                        this.activity.monthlyRate = this.activity.publicRatesOver5Years[i] / 100.0 / 12.0;
                    }
                }
            }
            else {
                // This band has no lower bound, so even a totalMonths of 0 reads
                // publicRatesUpTo5Years.
                for(i = 0; i <= 9; ++i) {
                    if(position == 0) {
                        this.activity.rateEdit.setEnabled(true);
                        this.activity.rateEdit.setText("0");
                        this.activity.decimalPlaces = 1;
                    }
                    else if(position == i) {
                        this.activity.rateEdit.setText(this.activity.publicRatesUpTo5Years[i] + "");
                        this.activity.rateEdit.setEnabled(false);
                        this.activity.monthlyRate = this.activity.publicRatesUpTo5Years[i] / 100.0 / 12.0;
                    }
                }
            }
        }

        // Recalculates after every selection, including positions that matched no table.
        this.activity.calculateRepayment();
    }

    /**
     * When nothing is selected, every field and the shown result stay as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
