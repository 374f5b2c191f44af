/*
 * Shows the bank's notices of one type as a list and opens a detail screen for the tapped row.
 * initData reads the type from the NOTICE_TYPE intent extra, titles the screen and posts the type
 * to /common/selectNotice.do. NoticeListHandler then fills the shared notices list, which the
 * adapter reads, and refreshes the adapter. A row tap passes the same type and the row's position
 * on, so the detail screen can rebuild the same filtered list and pick that entry.
 */
package com.telratix.mobilebank.activity.bankinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.adapter.NoticeAdapter;
import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.telratix.mobilebank.entitiy.notice.NoticeVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 资讯中心
 */
public class BankInfoActivity extends BaseActivity   implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView noticeListView = null;

	NoticeAdapter noticeAdapter = null;

	private RelativeLayout backLayout = null;

	private TextView titleText = null;

	private String tag = "BankInfo";
	
	String  noticeType =null;

	LinearLayout  emptyLayout = null;
	/**
	 * Backing list owned by this screen and handed to NoticeAdapter by reference;
	 * NoticeListHandler clears and refills it, then calls notifyDataSetChanged.
	 */
	ArrayList<NoticeDetailVo> notices = new ArrayList<NoticeDetailVo>();
	@Override
	public int getLayoutId() {
		return R.layout.fragment_bank_notice;
	}
	
	@Override
	public void initViews() {
		noticeListView = (ListView) findViewById(R.id.lvNotice);
		backLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		titleText = (TextView) findViewById(R.id.middleHeadTv);
		emptyLayout = (LinearLayout) findViewById(R.id.layoutNotFound);
	}
	
	@Override
	public void initData() {
		noticeAdapter = new NoticeAdapter(activity,notices);
		noticeListView.setAdapter(noticeAdapter);
		noticeType = getIntent().getStringExtra("NOTICE_TYPE");
		// Types 1, 2 and 3 get fixed titles; any other value falls back to the generic string
		// resource.
		if (noticeType.equals("1")) {
			titleText.setText("银行公告");
		} else if (noticeType.equals("2")) {
			titleText.setText("优惠快讯");
		} else if (noticeType.equals("3")) {
			titleText.setText("产品介绍");
		} else {
			titleText.setText(R.string.bankinfo_txt);
		}
		// 加载数据
		JSONObject json = new JSONObject();
		try {
			json.put("NOTICE_TYPE", noticeType);
			showLoadingWithTimeout("");
			String jsonStr = json.toString();
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
					ServiceCode.getURL("/common/selectNotice.do"),
					jsonStr, new NoticeListHandler(this, NoticeVo.class));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initListeners() {
		noticeListView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		
	}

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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(BankInfoActivity.this, BankInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		// Only the type and the index travel. The detail screen refetches and filters, so the
		// index must mean the same row there.
		bundle.putString("NOTICE_TYPE", noticeType);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
}
