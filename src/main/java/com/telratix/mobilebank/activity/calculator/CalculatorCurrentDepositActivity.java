/*
 * Computes principal plus simple interest for a demand deposit from a deposit date, a withdrawal
 * date, an annual rate and an amount. initData seeds the fields and attaches the date-click
 * listeners and text watchers. initListeners wires an on-screen keypad whose buttons edit
 * whichever field focusedEdit points at, through insertText and deleteChar. calculateTotal
 * combines getDays with the rate and the amount, and the static showMoneySum formats that result
 * into the moneySum view.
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
import com.telratix.mobilebank.callback.FragmentHost;
import com.brinevik.utils.CommonUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 活期存款  利息计算器
 */
public class CalculatorCurrentDepositActivity extends BaseActivity {

    TextView storeDateText;
    TextView extractDateText;
    EditText rateEdit;
    EditText moneyEdit;
    /**
     * Parallel to keyIds: entry i is the button found for keyIds[i], built in initListeners.
     */
    Button[] keyButtons;

    /**
     * Target of the keypad. insertText and deleteChar read it, so it must be set through
     * setFocusedEdit before any key press reaches them.
     */
    EditText focusedEdit;
    private ImageButton deleteButton;
    DatePickerDialog datePicker;

    /**
     * Formats dates in the device's default zone for display, while getDays parses the same text
     * in UTC.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date today = new Date();
    String todayText = dateFormat.format(today);
    FragmentHost calcHelper = null;

    private TextView titleText = null;
    private RelativeLayout backLayout = null;

    int[] keyIds = new int[]{R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03, R.id.key_04,
            R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08, R.id.key_09, R.id.key_dot};
    long dayCount = 0;  //存储相隔天数

    public View.OnTouchListener touchListener = new CurrentDepositTouchListener(this);
    public View.OnFocusChangeListener focusListener = new CurrentDepositFocusListener(this);
    private View.OnClickListener keyClickListener = new CurrentDepositKeypadListener(this);


    /**
     * 计算本息合计并显示在金额合计栏
     */
    static void showMoneySum(CalculatorCurrentDepositActivity activity) {
        // The total is rounded to two decimals before comma formatting, and an empty formatted
        // result is written as an empty string.
        double total = activity.calculateTotal();
        String totalText = CommonUtil.moneyCommaEdit(new DecimalFormat("0.00").format(total));
        if (CommonUtil.isStringEmpty(totalText)) {
            totalText = "";
        }
        View view = activity.findViewById(R.id.moneySum);
        // EditText is a TextView, so both branches set the text the same way; a missing view is
        // left alone.
        if (view instanceof EditText) {
            ((EditText) view).setText(totalText);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(totalText);
        }
    }

    /**
     * 获取存入日期/提前支取日期之间存入金额的本息合计
     *
     * @return 返回本金加利息
     */
    final double calculateTotal() {
        // Simple interest on a 360-day year: 36000 at 2.145 for 10 days gives 10 × 36000 × 0.02145
        // / 360, about 21.45, for a total of about 36021.45. With zero days the amount is returned
        // as is and the rate is never parsed.
        double total = 0.00D;
        String txtDepAmt = CommonUtil.getMoneyByEditText(moneyEdit);//存入金额
        String txtAPR = rateEdit.getText().toString();//利率
        long days = getDays();

        try {
            if (days == 0) {
                total = Double.parseDouble(txtDepAmt);
            } else {
                // InterestRate / 360 * Principal * NumberOfDays
                double interest = (days * (Double.parseDouble(txtDepAmt)
                        * (Double.parseDouble(txtAPR) / 100)) / 360D);
                total = Double.parseDouble(txtDepAmt) + interest;
            }
        } catch (NumberFormatException e) {
        }
        // If the amount fails to parse, or the days are non-zero and the rate fails to parse, the
        // swallowed exception leaves total at 0.
        return total;
    }


    @Override
    public int getLayoutId() {
        return R.layout.calculator_current_deposit;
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
        titleText.setText("活期储蓄");
        storeDateText.setText(todayText);
        // The withdrawal date defaults to 24 hours after now, so the range normally starts at one
        // day.
        extractDateText.setText(dateFormat.format(new Date(today.getTime() + 24L * 60L * 60L * 1000L)));
        // Default annual rate in percent; calculateTotal divides it by 100.
        rateEdit.setText("2.145");
        moneyEdit.setText("");
        storeDateText.setOnClickListener(new CurrentDepositStoreDateClickListener(this));
        extractDateText.setOnClickListener(new CurrentDepositExtractDateClickListener(this));
        storeDateText.addTextChangedListener(new CurrentDepositDateRangeWatcher(this));
        extractDateText.addTextChangedListener(new CurrentDepositInterestRateWatcher(this));
        rateEdit.addTextChangedListener(new CurrentDepositRateFormatWatcher(this));
        moneyEdit.addTextChangedListener(new CurrentDepositAmountWatcher(this));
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
        backLayout.setOnClickListener(new CurrentDepositCloseListener(this));
        // Both editable fields share one touch listener instance and one focus listener instance.
        moneyEdit.setOnFocusChangeListener(focusListener);
        moneyEdit.setOnTouchListener(touchListener);
        rateEdit.setOnFocusChangeListener(focusListener);
        rateEdit.setOnTouchListener(touchListener);
    }


    public final void insertText(String str) {
        Editable txtFocused = focusedEdit.getText();
        // A second decimal point is refused. Other keys insert at the selection start, and a
        // selected range is not replaced.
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
            // Start minus end is positive only when the deposit date falls after the withdrawal
            // date, and that case returns 0; otherwise end minus start is returned. A withdrawal
            // ten days after the deposit gives -10, then 10.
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
            // Text that does not parse as yyyy-MM-dd gives 0 days, which calculateTotal treats as
            // no interest.
            return iDays;
        }
    }

    public final void deleteChar() {
        Editable txtFocused = focusedEdit.getText();
        int index = focusedEdit.getSelectionStart();
        // Removes the character before the cursor. An empty field, a cursor at position 0 or no
        // selection (index -1) leaves the text unchanged.
        if (!TextUtils.isEmpty(txtFocused) && index > 0) {
            txtFocused.delete(index - 1, index);
        }
    }
}
