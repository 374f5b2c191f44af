/*
 * Lets the user pick a place from a list of strings supplied by the caller in the "ares" extra.
 * AreaAdapter and AreaItemClickListener are both built with this activity. The list is scrolled to
 * AppConfig.pageIndex when shown, and tapping the close view finishes the screen.
 */
package com.telratix.mobilebank.activity.node;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.constants.AppConfig;

import java.util.ArrayList;

/**
 * 地图地点选择 页面
 * 
 */
public class AresActivity extends BaseActivity implements View.OnClickListener {

	/** 地点数据  */
	ArrayList<String> aresList = new ArrayList<String>();
	/** 列表控件 */
	private ListView listView = null;
	private View closeView = null;
	private String tag="AresActivity";
	
	Handler handler=new Handler();

	AdapterView.OnItemClickListener itemClickListener = new AreaItemClickListener(this);// 列表监听
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_node_ares;
	}

	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.lvAres);
		closeView=findViewById(R.id.view1);
	}

	@Override
	public final void initData() {
		// Replaces the empty default list with whatever list the caller sent.
		aresList = (ArrayList<String>) getIntent().getSerializableExtra("ares");// 获取地点列表
		listView.setAdapter(new AreaAdapter(this));// 绑定地点数据
		listView.setOnItemClickListener(itemClickListener);
		// The starting position comes from a static value in AppConfig rather than from this
		// activity's state.
		listView.setSelection(AppConfig.pageIndex);
	}
	
	@Override
	public final void initListeners() {
		closeView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the close view is registered with this listener, so any click here ends the screen.
		finish();
	}

}
