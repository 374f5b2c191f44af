/*
 * Computes principal plus simple interest for an agreement deposit, using the same date, rate and
 * keypad steps as the demand-deposit calculator but its own listener classes and a default rate of
 * 1.15. initData seeds the dates, rate and amount and attaches the watchers and click listeners.
 * initListeners wires the eleven keypad buttons and the delete key to keyClickListener, which
 * edits the field held in focusedEdit. showMoneySum formats the result of calculateTotal, itself
 * built on getDays, into the moneySum view.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.brinevik.utils.CommonUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 *               协议定期存款 利息计算器
 */
public class CalculatorDepositAgreementActivity extends BaseActivity {

    TextView storeDateText;
    TextView extractDateText;
    EditText rateEdit;
    EditText moneyEdit;
    /**
     * Filled in initListeners with one button per keyIds entry, in the same order.
     */
    Button[] keyButtons;
    /**
     * Keypad target read by insertText and deleteChar; it must be set via setFocusedEdit before a
     * key press reaches them.
     */
    EditText focusedEdit;
    private ImageButton deleteButton;

    DatePickerDialog datePicker;

    /**
     * Display format in the default zone; getDays reparses the same text in UTC.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date today = new Date();
    String todayText = dateFormat.format(today);
    private TextView titleText = null;
    private RelativeLayout backLayout = null;

    int[] keyIds = new int[]{R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03, R.id.key_04,
            R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08, R.id.key_09, R.id.key_dot};

    Calendar calendar = Calendar.getInstance();
    public View.OnTouchListener touchListener = new DepositAgreementEditTouchListener(this);
    public View.OnFocusChangeListener focusListener = new DepositAgreementFieldFocusListener(this);
    private View.OnClickListener keyClickListener = new DepositAgreementKeypadClickListener(this);


    /**
     * 计算本息合计并显示在金额合计栏
     */
    static void showMoneySum(CalculatorDepositAgreementActivity activity) {
        // The total is rounded to two places by DecimalFormat before moneyCommaEdit, and an empty
        // result is written as an empty string.
        double total = activity.calculateTotal();
        String totalText = CommonUtil.moneyCommaEdit(new DecimalFormat("0.00").format(total));
        if (CommonUtil.isStringEmpty(totalText)) {
            totalText = "";
        }
        View view = activity.findViewById(R.id.moneySum);
        // EditText is a TextView, so both branches set the text the same way; a missing view is
        // skipped.
        if (view instanceof EditText) {
            ((EditText) view).setText(totalText);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(totalText);
        }
    }

    /**
     * 获取存入日期/提前支取日期之间存入金额的本息合计
     *
     * @return 返回金额
     */
    final double calculateTotal() {
        // InterestRate / 360 * Principal * NumberOfDays
        double total = 0.00D;
        // Worked example: 36000 at 1.15 for 10 days gives 10 × 36000 × 0.0115 / 360 = 11.5 of
        // interest, a total of 36011.5 before formatting.
        String txtDepAmt = CommonUtil.getMoneyByEditText(moneyEdit);//存入金额
        String txtAPR = rateEdit.getText().toString();//利率
        long days = getDays();
        try {
            // Zero days, which getDays also returns for reversed or unparsable dates, yields the
            // bare amount without parsing the rate.
            if (days == 0) {
                total = Double.parseDouble(txtDepAmt);
            } else {
                double interest = (days
                        * (Double.parseDouble(txtDepAmt) * (Double.parseDouble(txtAPR) / 100)) / 360D);
                total = Double.parseDouble(txtDepAmt) + interest;
            }
        } catch (NumberFormatException e) {
        }
        // A NumberFormatException from either parse is swallowed and leaves total at 0.
        return total;
    }


    @Override
    public int getLayoutId() {
        return R.layout.calculator_deposit_agreement;
    }

    public final void setFocusedEdit(EditText editText) {
        focusedEdit = editText;
    }

    @Override
    public void initViews() {
        storeDateText = (TextView) findViewById(R.id.storeDate);
        extractDateText = (TextView) findViewById(R.id.extractDate);
        rateEdit = (EditText) findViewById(R.id.apr);
        moneyEdit = (EditText) findViewById(R.id.money);
        titleText = (TextView) findViewById(R.id.middleHeadTv);
        backLayout = (RelativeLayout) findViewById(R.id.leftLayout);
    }

    @Override
    public void initData() {
        titleText.setText("协定存款");
        storeDateText.setText(todayText);
        // The withdrawal date defaults to 24 hours ahead, giving a one-day range on first display.
        extractDateText.setText(dateFormat.format(new Date(today.getTime() + 24L * 60L * 60L * 1000L)));
        // Default annual rate in percent, divided by 100 in calculateTotal.
        rateEdit.setText("1.15");
        moneyEdit.setText("");
        storeDateText.setOnClickListener(new DepositAgreementStartDateClickListener(this));
        extractDateText.setOnClickListener(new DepositAgreementEndDateClickListener(this));
        storeDateText.addTextChangedListener(new DepositAgreementRecalcWatcher(this));
        extractDateText.addTextChangedListener(new DepositAgreementTermWatcher(this));
        rateEdit.addTextChangedListener(new DepositAgreementRateFormatWatcher(this));
        // It also makes moneyEdit the keypad's target, so initListeners leaves it in place.
        moneyEdit.setOnFocusChangeListener(new DepositAgreementMinimumAmountFocusListener(this));
        moneyEdit.addTextChangedListener(new DepositAgreementAmountWatcher(this));
    }

    @Override
    public void initListeners() {
        keyButtons = new Button[keyIds.length];
        for (int i = 0; i < keyIds.length; i++) {
            keyButtons[i] = (Button) findViewById(keyIds[i]);
            keyButtons[i].setOnClickListener(keyClickListener);
        }
        deleteButton = (ImageButton) findViewById(R.id.key_delete);
        deleteButton.setOnClickListener(keyClickListener);
        backLayout.setOnClickListener(new DepositAgreementCloseClickListener(this));
        // moneyEdit gets only the touch listener here; rateEdit gets both shared listeners.
        moneyEdit.setOnTouchListener(touchListener);
        rateEdit.setOnFocusChangeListener(focusListener);
        rateEdit.setOnTouchListener(touchListener);

    }


    public final void insertText(String str) {
        Editable txtFocused = focusedEdit.getText();
        // Only one decimal point is allowed per field. Text goes in at the selection start without
        // replacing a selection.
        if (str.equals(".") && txtFocused.toString().contains(str)) {
            return;
        }
        int index = focusedEdit.getSelectionStart();
        txtFocused.insert(index, str);
    }

    public final long getDays() {
        String txtSDate = storeDateText.getText().toString();
        String txtEDate = extractDateText.getText().toString();
        long iDays = 0L;
        Date startDate;
        Date endDate;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDate = format.parse(txtSDate);
            endDate = format.parse(txtEDate);
            long timeD = startDate.getTime() - endDate.getTime();
            // Both dates parse to midnight UTC, where no summer time shortens a day, so the
            // difference is a whole number of days. The division truncates toward zero.
            long days = timeD / (1000L * 60L * 60L * 24L);
            // A zero or negative start-minus-end means the withdrawal is on or after the deposit,
            // and the forward difference is returned; a deposit date after the withdrawal date
            // returns 0. Ten days apart gives -10, then 10.
            if (days <= 0L) {
                timeD = endDate.getTime() - startDate.getTime();
                days = timeD / (1000L * 60L * 60L * 24L);
                iDays = days;
                return iDays;
            } else {
                iDays = 0L;
                return iDays;
            }
        } catch (ParseException e) {
            // Unparsable date text also gives 0 days.
            return iDays;
        }
    }

    public final void deleteChar() {
        Editable txtFocused = focusedEdit.getText();
        int index = focusedEdit.getSelectionStart();
        // Guards against an empty field and a cursor at position 0 or with no selection (-1);
        // otherwise the one character before the cursor is removed.
        if (!TextUtils.isEmpty(txtFocused) && index > 0) {
            txtFocused.delete(index - 1, index);
        }
    }
}
