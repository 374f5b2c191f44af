/*
 * Offers a fixed choice of 1000, 2000 or 3000 metres as a list. DistanceAdapter and
 * DistanceItemListener are both built with this activity. The list is scrolled to
 * AppConfig.lastPosition when shown, and tapping the close view finishes the screen.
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
 *  距离选择
 * 
 * 
 */
public class DistanceActivity extends BaseActivity implements View.OnClickListener {
	
	ArrayList<String> distanceList = new ArrayList<String>();
	private ListView listView = null;
	private View closeView = null;
	private String tag="AresActivity";
	
	Handler handler=new Handler();

	AdapterView.OnItemClickListener itemClickListener = new DistanceItemListener(this);// 列表监听
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_node_diatance;
	}
	
	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.lvAres);
		closeView = findViewById(R.id.view1);
	}
	
	@Override
	public final void initData() {
		// The options are appended to the field's initially empty list, so a single initData call
		// yields exactly these three entries in this order.
		distanceList.add("1000米");
		distanceList.add("2000米");
		distanceList.add("3000米");
		
		listView.setAdapter(new DistanceAdapter(this));
		listView.setOnItemClickListener(itemClickListener);
		// The starting position comes from the static AppConfig.lastPosition rather than from this
		// activity's state.
		listView.setSelection(AppConfig.lastPosition);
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
