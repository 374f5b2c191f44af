/*
 * Offers two service-hotline entries, each asking for confirmation before opening the dialer, plus
 * a back button. Both entries build an ACTION_DIAL intent, which opens the dialer with the number
 * filled in rather than placing the call. The first entry confirms through DialConfirmListener,
 * which only starts the dialer. The second puts the exit text in front of the prompt and confirms
 * through ExitDialListener, which ends the banking session and clears the local session before
 * dialing.
 */
package com.telratix.mobilebank.activity.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;

/**
 * 银行服务热线
 */
public class ContactPhoneActivity extends BaseActivity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private String logTag = "ContactPhoneActivity";

	private LinearLayout bank1Layout = null;//银行热线
	private LinearLayout bank2Layout = null;//退出手机银行
	private RelativeLayout leftLayout = null;//返回按钮
	private TextView titleText = null;//标题
	
	Intent intent = new Intent();
	
	/**
	 * dialText and dialIntent are rebuilt on every click, so no prompt text carries over from an
	 * earlier tap.
	 */
	String dialText = "";
	Intent dialIntent = null;

	/**
	 * 获取页面布局ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_bank_tel;
	}

	/**
	 * 初始化控件对象
	 */
	@Override
	public final void initViews() {
		bank1Layout = (LinearLayout) findViewById(R.id.layoutBank1);
		bank2Layout = (LinearLayout) findViewById(R.id.layoutBank2);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		titleText = (TextView) findViewById(R.id.middleHeadTv);
	}

	/**
	 * 初始化页面数据
	 */
	@Override
	public final void initData() {
		titleText.setText("服务热线");
	}

	/**
	 * 初始化页面事件监听
	 */
	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(this);
		bank1Layout.setOnClickListener(this);
		bank2Layout.setOnClickListener(this);
	}

	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
			case R.id.leftLayout:
				finish();
				break;
			case R.id.layoutBank1:
				dialIntent = new Intent(
						Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
				// The message is built in two steps: "拨打" plus the number, then "?" appended
				// below, so the dialog reads as a question.
				dialText = "拨打" + "5550100";

				if (dialIntent != null) {
					dialText = dialText + "?";
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity).setMessage(dialText)
							.setPositiveButton("确定",
									new DialConfirmListener(this, dialIntent))
							.setNegativeButton("取消", null);
					// 设置对话框不可取消
					builder.setCancelable(false);
					// The negative button has a null listener, so cancelling only closes the
					// dialog and nothing is dialed.
					builder.show();
				}
				break;
		case R.id.layoutBank2:
			dialIntent = new Intent(
					Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
			dialText = "拨打" + "5550100";

			if (dialIntent != null) {
				// The exit text goes in front, giving "退出手机银行拨打5550100?".
				dialText = "退出手机银行" + dialText + "?";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity).setMessage(dialText)
						.setPositiveButton("确定",
								new ExitDialListener(this, dialIntent))
						.setNegativeButton("取消", null);
				// 设置对话框不可取消
				builder.setCancelable(false);
				builder.show();
			}
			break;
		default:
			break;
		}
	}
}
