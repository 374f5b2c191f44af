/*
 * Reacts to taps and slide changes on ThirdActivity rows. A tap flashes the row, checks the
 * network, then compares the menu name with a fixed set of names to open the matching calculator
 * screen. Any other name falls back to a web page built from the menu URL. Slide changes keep at
 * most one row open and record which row was touched last.
 */
package com.telratix.mobilebank.activity.side;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.telratix.mobilebank.activity.calculator.CalculatorCurrentDepositActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorDepositAgreementActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorInstallmentActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorLumpSumActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorNoticeDepositActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorPartRepaymentActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorPersonalLoansActivity;
import com.telratix.mobilebank.activity.calculator.CalculatorRepaymentActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.service.ServiceCode;

final class ThirdItemListener implements SlideListener {
	final ThirdActivity activity;
	ThirdItemListener(ThirdActivity activity){
		this.activity = activity;
	}
       public void onItemClick(int position) {
    		// The adapter position minus the first visible position gives the child index; for
    		// example, 12 and 10 give child 2.
    		activity.listView.getChildAt(position - activity.listView.getFirstVisiblePosition()).setBackgroundColor(Color.LTGRAY);
    		// After 100 ms the rows rebind and get their parity backgrounds back, which ends the
    		// light gray highlight.
    		activity.refreshHandler.postDelayed(new ThirdNotifyDataRunnable(this),100);
			// menuType is set to 0 on the activity itself, so later taps and any other reader of
			// the field see 0.
			activity.menuType = 0;
			activity.menuDao.queryAllMenusByParNo(activity.menuType, String.valueOf(activity.level), activity.menuList.get(position).getMENU_NO());
			// Every tap, whatever the item, first needs a passing network check; if it fails, only
			// the toast is shown.
			if(!activity.checkNetworkAndPrompt()){
				ThirdActivity.showNetworkTip(activity);
			}else{
				// Names are compared exactly with equals, so any other spelling or an extra space
				// falls through to the web page.
				if(activity.menuList.get(position).getMENU_NAME().equals("零存整取")){
				   activity.intent = new Intent(activity.activity,CalculatorInstallmentActivity.class);
				   activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("整存整取")){
				   activity.intent = new Intent(activity.activity, CalculatorLumpSumActivity.class);
				   activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("通知存款")){
				   activity.intent = new Intent(activity.activity,CalculatorNoticeDepositActivity.class);
				   activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("活期储蓄")){
				  activity.intent = new Intent(activity.activity,CalculatorCurrentDepositActivity.class);
				  activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("协定存款")){
				  activity.intent = new Intent(activity.activity,CalculatorDepositAgreementActivity.class);
				  activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("个人贷款")){
					activity.intent = new Intent(activity.activity,CalculatorPersonalLoansActivity.class);
					activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("一次性提前还款")){
					activity.intent = new Intent(activity.activity,CalculatorRepaymentActivity.class);
					activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("部分提前还款")){
					activity.intent = new Intent(activity.activity,CalculatorPartRepaymentActivity.class);
					activity.startActivity(activity.intent);
				}else{
				  // The address is ServiceCode.getURL(MENU_URL) + "?v=" + AppConfig.versionSuffix;
				  // a local Intent is used, so activity.intent is left as it was.
				  Intent intent = new Intent(activity.activity, BankWebActivity.class);
				  intent.putExtra("PAGEURL", ServiceCode.getURL(activity.menuList.get(position).getMENU_URL()) +"?v=" + AppConfig.versionSuffix);
				  intent.putExtra("PAGETITLE", activity.menuList.get(position).getMENU_NAME());		
				  activity.startActivity(intent);
				}
			}
		}
	
		public void onSlideStateChanged(View buttonView, int buttonState,
				int position) {
			// Recorded on every state change, open or closed, so it names the row touched last
			// even after that row has closed.
			activity.openedPosition = position;
			//关闭之前滑开的条目
			if (activity.openedSlide != null && activity.openedSlide != buttonView) {
				// Closing the previous row first keeps at most one row open.
				activity.openedSlide.close();
			}
			if (buttonState == SLIDE_STATUS_ON){
				// Stored only when a row opens; closing a row leaves the reference in place.
				activity.openedSlide = (SlideView) buttonView;
			}
			
		}
}
