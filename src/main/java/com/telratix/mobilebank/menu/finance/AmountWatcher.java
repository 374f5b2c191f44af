/*
 * Keeps an EditText's number at 100 or below by putting back the text saved before each change;
 * text that does not parse as a number is cleared.
 */
package com.telratix.mobilebank.menu.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入值不超过100的监听器
 *
 */
public final class AmountWatcher implements TextWatcher {
	private EditText amountEditText;//输入控件
	private String tmpAmountStr;
	
	public AmountWatcher(EditText editText) {
		amountEditText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		tmpAmountStr = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!"".equals(s.toString())){
			try{
				double amount = Double.parseDouble(s.toString());
				if(amount > 100){
					// Example: with "10" shown, typing "5" gives "105", which is above 100, so
					// "10" comes back.
					amountEditText.setText(tmpAmountStr);
				}
			}catch(Exception e){
				// Parsing fails for text such as "." or "-", so input like that empties the field.
				amountEditText.setText("");
			}
			
			//设置光标位置到结尾
			amountEditText.setSelection(amountEditText.getText().toString().length());
		}
	}
}
