/*
 * Handles a date picked in a DatePickerDialog for the page, but only while
 * SysPlugin.dateInitialized is set. The date is checked as a yyyyMMdd number against
 * plugin.minDate and maxDate. It is then either sent to the page callback or rejected with a
 * toast. Both outcomes clear dateCallback and dateInitialized, so each pending request is answered
 * once.
 */
package com.telratix.mobilebank.web;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

/**
 * 日期设置监听器
 **/
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final SysPlugin plugin;
	
	DateSetListener(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		if (this.plugin.dateInitialized) {
			// DatePicker months are zero-based, so the first month arrives as 0 and becomes 1
			// here.
			month += 1;
			StringBuffer datebuffer = new StringBuffer();
			datebuffer.append(year);
			if (month < 10)
				datebuffer.append("0");
			datebuffer.append(month);
			if (day < 10)
				datebuffer.append("0");
			datebuffer.append(day);
			// Zero-padding makes the number compare in date order: month 3 and day 5 add 0305
			// after the year digits.
			int selectDate = Integer.parseInt(datebuffer.toString());
			if ((selectDate >= this.plugin.minDate)&& (selectDate <= this.plugin.maxDate)) {
				String dateText;
				// isYearMonth produces yyyy-MM text and drops the day; otherwise the text is
				// yyyy-MM-dd, with each part padded to two digits.
				if (this.plugin.isYearMonth) {
					if (month < 10)
						dateText = String.valueOf(year) + "-0" + month;
					else {
						dateText = String.valueOf(year) + "-" + month;
					}
				} else if ((month < 10) && (day < 10))
					dateText = String.valueOf(year) + "-0" + month + "-0" + day;
				else if (month < 10)
					dateText = String.valueOf(year) + "-0" + month + "-" + day;
				else if (day < 10)
					dateText = String.valueOf(year) + "-" + month + "-0" + day;
				else {
					dateText = String.valueOf(year) + "-" + month + "-" + day;
				}
				// Every @ in dateCallback becomes the quoted date text, so fn(@) turns into
				// fn('yyyy-MM-dd').
				String jsFnStr = this.plugin.dateCallback.replace("@", "'" + dateText + "'");
				jsFnStr = "javascript:" + jsFnStr;
				this.plugin.plugin.doJs(jsFnStr);
				this.plugin.dateCallback = "";
				this.plugin.dateInitialized = false;
				InputMethodManager imm = (InputMethodManager) this.plugin.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			} else {
				this.plugin.toast("选择的日期有误，请选择"+ this.plugin.minDateText + "至"+ this.plugin.maxDateText + "之间的日期");
				this.plugin.dateCallback = "";
				this.plugin.dateInitialized = false;
			}
		}
	}
}
