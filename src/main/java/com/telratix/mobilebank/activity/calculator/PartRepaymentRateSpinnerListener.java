/*
 * Responds to a choice in the part-repayment rate spinner. The activity's rateType picks the
 * businessRates tables or the publicRates tables, and totalMonths picks the band within them.
 * Position 0 unlocks rateInput for a custom rate. Any other matching position copies that table
 * entry, an annual percentage, into rateInput, locks the field and stores the monthly rate in the
 * activity. Every selection ends by calling the activity's calculate.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择不同贷款年限产生不同的贷款利率监听器
 */
final class PartRepaymentRateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentRateSpinnerListener(CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * position is the spinner index. Because each loop compares position with i, index n reads
     * entry n of the chosen table, and 0 always means the custom entry.
     */
    public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
        // 点击方式1
        if (this.activity.rateType == 1) {
            // 5年以上
            if (this.activity.totalMonths > 60) {
                // Bands for rateType 1: over 60 months, 37 to 60, 13 to 36, 7 to 12 and 1 to 6,
                // each with its own table. With totalMonths at zero or below, no
                // table is read. Indices 1 to 17 are read, so each table needs at least 18
                // entries. A higher index matches nothing and leaves rate unchanged.
                for (int i = 0; i <= 17; i++) {
                    // 如果选择了自定义利率
                    if (position == 0) {
                        // For a custom rate the field is unlocked and reset to "0", and dotCount
                        // is set to 1. rate itself is left as it was in this branch.
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // The field shows the table value as text and is locked. rate becomes the
                        // monthly fraction, for example 4.9 gives 4.9 / 100 / 12, about 0.004083.
                        this.activity.rateInput.setText(this.activity.businessRatesOver5Years[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.businessRatesOver5Years[i] / 100.0D / 12.0D);
                    }
                }
            } else if ((this.activity.totalMonths > 36)
                    && (this.activity.totalMonths <= 60)) {
                for (int i = 0; i <= 17; i++) {
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        this.activity.rateInput.setText(this.activity.businessRates3To5Years[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.businessRates3To5Years[i] / 100.0D / 12.0D);
                    }
                }
            } else if ((this.activity.totalMonths > 12)
                    && (this.activity.totalMonths <= 36)) {
                for (int i = 0; i <= 17; i++) {
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // With totalMonths 24 this band is chosen, so position 3 reads
                        // businessRates1To3Years[3].
                        this.activity.rateInput.setText(this.activity.businessRates1To3Years[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.businessRates1To3Years[i] / 100.0D / 12.0D);
                    }
                }
            } else if ((this.activity.totalMonths > 6)
                    && (this.activity.totalMonths <= 12)) {
                for (int i = 0; i <= 17; i++) {
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // totalMonths 12 falls in this band, not in the 13-to-36 band, because
                        // each upper bound is inclusive.
                        this.activity.rateInput.setText(this.activity.businessRates6To12Months[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.businessRates6To12Months[i] / 100.0D / 12.0D);
                    }
                }
            } else if ((this.activity.totalMonths > 0)
                    && (this.activity.totalMonths <= 6)) {
                for (int i = 0; i <= 17; i++) {
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // totalMonths 6 lands in this band; 7 would use the 7-to-12 table instead.
                        this.activity.rateInput.setText(this.activity.businessRatesUpTo6Months[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.businessRatesUpTo6Months[i] / 100.0D / 12.0D);
                    }
                }
            }
        } else if (this.activity.rateType == 2) {
            // 点击方式2
            if (this.activity.totalMonths > 60) {
                // rateType 2 has only two bands: over 60 months, and anything else, including
                // zero. Indices 1 to 9 are read, so each table needs at least 10
                // entries.
                for (int i = 0; i <= 9; i++) {
                    // 选择的时候产生自定义利率的效果
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // With totalMonths 61 and position 2, publicRatesOver5Years[2] is shown,
                        // and rate becomes that value / 100 / 12.
                        this.activity.rateInput.setText(this.activity.publicRatesOver5Years[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.publicRatesOver5Years[i] / 100.0D / 12.0D);
                    }
                }
            } else {
                for (int i = 0; i <= 9; i++) {
                    if (position == 0) {
                        this.activity.rateInput.setEnabled(true);
                        this.activity.rateInput.setText("0");
                        this.activity.dotCount = 1;
                    } else if (position == i) {
                        // totalMonths 60 reads this table, because only values above 60 use
                        // publicRatesOver5Years.
                        this.activity.rateInput.setText(this.activity.publicRatesUpTo5Years[i] + "");
                        this.activity.rateInput.setEnabled(false);
                        this.activity.rate = (this.activity.publicRatesUpTo5Years[i] / 100.0D / 12.0D);
                    }
                }
            }
        }
        // calculate runs on every selection, even when rateType is neither 1 nor 2 and nothing was
        // changed, so it then works with whatever rate is already set.
        this.activity.calculate();
    }

    /**
     * A cleared selection changes nothing; rate and rateInput keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
