/*
 * Shows the phone numbers returned by ContactLoader in a list and hands the tapped number back to
 * the caller as the activity result, through ContactItemClickListener. initData and initListeners
 * use the views looked up in initViews, so they must run after it.
 */
package com.telratix.mobilebank.activity.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.adapter.ContactAdapter;
import com.telratix.mobilebank.entitiy.contact.PhoneNum;
import com.telratix.mobilebank.prefs.contact.ContactLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {

	/**联系人列表*/
	private ListView listView;
	
	/**
	 * Package-private so ContactItemClickListener can read the entry at the tapped position.
	 * initData replaces the whole list, and list positions index into it.
	 */
	List<PhoneNum> phoneNums = new ArrayList<PhoneNum>();
	
	private RelativeLayout leftLayout = null;

	private TextView titleText = null;
	/**
	 * 获取页面ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_contact;
	}

	/**
	 * 初始化页面空间
	 */
	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.list);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		titleText = (TextView) findViewById(R.id.middleHeadTv);
	}

	/**
	 * 初始化页面数据
	 */
	@Override
	public final void initData() {
		ContactLoader.init();
		// ContactLoader.init runs first. The returned list backs the adapter and is also what the
		// item listener indexes, so the two stay in step.
		phoneNums = ContactLoader.loadPhoneNums(activity);
		ContactAdapter adapter = new ContactAdapter(activity, phoneNums);		
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		titleText.setText(R.string.contact_title_txt);
	}

	/**
	 * 初始化事件监听
	 */
	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(this);
		// The listener keeps this activity rather than the list, so it reads whatever list
		// initData assigned.
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftLayout:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
