/*
 * Computes the maturity value of a single lump-sum deposit from an amount and an annual rate keyed
 * on an on-screen keypad, and a term in months chosen through a listener on linearSaveType.
 * updateResult adds simple interest for term months to the principal and writes it to txtFullAmt.
 * initViews finds the widgets and wires the keypad, initData sets defaults and attaches the
 * watchers and the date and term listeners, and initListeners adds the touch, focus, delete and
 * close listeners. inputDigit and deleteDigit edit whichever field setInputField last chose.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalculatorLumpSumActivity extends BaseActivity {

    private ImageButton deleteButton;

	DatePickerDialog datePicker;
	Button[] keyButtons;
	EditText inputField;
	TextView dateText;

	/**
	 * Term in months, used directly by updateResult as the number of months of interest.
	 */
	int term = 3; //默认选择三个月
	
	EditText yearRateEdit = null;
	EditText saveAmountEdit = null;
	private TextView titleText = null;
	private RelativeLayout leftLayout = null;
	// 格式化
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Date today = new Date();
	String todayText = dateFormat.format(today);

	int[] keyIds = { R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03,
 R.id.key_04, R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08,
 R.id.key_09, R.id.key_dot };

	int mode = 1;

	/**
	 * 计算到期本息
	 */
	static void updateResult(CalculatorLumpSumActivity activity) {
		// Commas are stripped from the amount before parsing. Interest is amount × rate% / 12 ×
		// months. Example: 10000 at rate 1.5 for the default 3 months gives 10000 × 1.5 / 100 / 12
		// × 3 = 37.5, so 10037.5 is rounded to two places before moneyCommaEdit formats it.
		try {
			String yearRateText = activity.yearRateEdit.getText().toString();
			String amountText = activity.saveAmountEdit.getText().toString().replaceAll(",", "");
			int months = activity.term;
			Double yearRate = Double.valueOf(yearRateText);
			Double amount = Double.valueOf(amountText);
			double principal = amount;
			String fullText = String.valueOf(amount.doubleValue() * yearRate.doubleValue() / 100.0 / 12.0 * months + principal);
			String fullAmount = CommonUtil.moneyCommaEdit(CommonUtil.RoundOf(fullText, 2));
			activity.setViewText(R.id.txtFullAmt, fullAmount);
		} catch (Exception e) {
			e.printStackTrace();
			activity.setViewText(R.id.txtFullAmt, "0.00");
		}
	}

        /**
         * 设置当前输入框
         */
		public void setInputField(EditText editText)
		{
			inputField = editText;
		}
    @Override
	public int getLayoutId() {
		return R.layout.calculator_lump_sum;
    }

    private void setViewText(Integer id,String value)
	{
		if(CommonUtil.isStringEmpty(value))
			value="";
		View v = findViewById(id);
		if(v instanceof EditText)
		{
			((EditText)v).setText(value);
		}else if(v instanceof TextView)
		{
			((TextView)v).setText(value);
		}
	}
    @Override
	public void initViews() {
		// clickListener is a field initialised at construction, so the keys can be wired here
		// before initData or initListeners run.
		keyButtons = new Button[keyIds.length];
		for (int i = 0; i < keyIds.length; i++) {
			keyButtons[i] = (Button) findViewById(keyIds[i]);
			keyButtons[i].setOnClickListener(clickListener);
		}
        deleteButton = (ImageButton) findViewById(R.id.key_delete);
		this.yearRateEdit = (EditText) findViewById(R.id.txtYearRate);
		this.saveAmountEdit = (EditText) findViewById(R.id.txtSaveAmt);
		this.dateText = (TextView) findViewById(R.id.txtDate);
		this.titleText = (TextView) findViewById(R.id.middleHeadTv);
		this.leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
	}
    @Override
	public void initData() {
		this.titleText.setText("整存整取");
		// Cleared before its watcher is attached, so the reset fires no watcher.
		saveAmountEdit.setText("");
		// The calendar is captured when initData runs and is handed to the date listener.
		Calendar c = Calendar.getInstance();
		this.dateText.setText(todayText);
		
		findViewById(R.id.linearDate).setOnClickListener(new LumpSumDateClickListener(this, c));
		findViewById(R.id.linearSaveType).setOnClickListener(new LumpSumTermDialogClickListener(this));

		yearRateEdit.addTextChangedListener(new LumpSumRateWatcher(this));
		
		// A view holds only one focus listener, so whichever of initData and initListeners runs
		// later decides whether this listener or focusListener stays on saveAmountEdit.
		saveAmountEdit.setOnFocusChangeListener(new LumpSumEmptyFocusListener(this));
		
		saveAmountEdit.addTextChangedListener(new LumpSumAmountWatcher(this));

	}
	@Override
	public void initListeners() {
	 deleteButton.setOnClickListener(clickListener);
		saveAmountEdit.setOnFocusChangeListener(focusListener);
		yearRateEdit.setOnTouchListener(touchListener);
		saveAmountEdit.setOnTouchListener(touchListener);
		this.leftLayout.setOnClickListener(new LumpSumCloseListener(this));
	}
	// 监听
	public View.OnTouchListener touchListener = new LumpSumEditTouchListener(this);

    // 监听焦点事件
	public View.OnFocusChangeListener focusListener = new LumpSumFocusListener(this);

    private View.OnClickListener clickListener = new LumpSumKeypadListener(this);

    /**
     * 输入
     * 
     * @param digit
     */
   public void inputDigit(String digit) {
        // Needs setInputField to have been called first. Text is inserted at the cursor, and a dot
        // only when the field has none, so the keypad never adds a second decimal point.
        Editable editable = inputField.getText();
		if (digit.equals(".")) {
            if (!editable.toString().contains(digit)) {
            	int start = inputField.getSelectionStart();
                editable.insert(start, digit);
            }
        } else {
        	int start = inputField.getSelectionStart();
            editable.insert(start, digit);
        }

    }

    /**
     * 删除
     */
    public void deleteDigit() {
        // Removes the character before the cursor; it does nothing on an empty field or with the
        // cursor at the start.
        Editable editable = inputField.getText();
        int start = inputField.getSelectionStart();
        if (!TextUtils.isEmpty(editable) && start > 0) {
            editable.delete(start - 1, start);
        }
        }


}
