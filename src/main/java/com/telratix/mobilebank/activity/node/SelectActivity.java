/*
 * Shows a two-item picker whose items depend on the "type" extra: the area choices for "ares" or
 * the node-type choices for "type". initData fills options before building SelectAdapter and then
 * posts a flag 1 request to the same endpoint NodeActivity uses, with AresResponseHandler taking
 * the reply. Item taps go to SelectItemClickListener, and a tap on the close view finishes the
 * activity.
 */
package com.telratix.mobilebank.activity.node;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.bank.AresDetailVo;
import com.telratix.mobilebank.entitiy.bank.AresVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 区域/网点类型选择页
 */
public class SelectActivity extends BaseActivity implements View.OnClickListener {

	ArrayList<String> options = new ArrayList<String>(); // 所有选项
	private ListView optionListView = null; // 选项列表
	private View closeView = null; // 隐藏选择框

	private String tag = "AresActivity";
	Handler handler = new Handler();

	List<AresDetailVo> aresDetails = null; // 所有区域
	ArrayList<String> areaNames = new ArrayList<String>();

	/**
	 * Created with this activity when the object is constructed, before initViews runs, and
	 * attached to the list in initData.
	 */
	AdapterView.OnItemClickListener itemClickListener = new SelectItemClickListener(
			this); // 选择项监听器

	@Override
	public final int getLayoutId() {
		return R.layout.activity_node_select;
	}

	@Override
	public final void initViews() {
		this.optionListView = (ListView) this.findViewById(R.id.lvAres);
		this.closeView = this.findViewById(R.id.view1);
	}

	@Override
	public final void initData() {
		
		// Exactly one of these blocks runs for the two values NodeActivity sends; any other value
		// leaves options empty.
		if(this.getIntent().getStringExtra("type").equals("ares")){
			options.add("我的附近");
			options.add("条件搜索");		
			
		}
		
		if(this.getIntent().getStringExtra("type").equals("type")){
			options.add("银行网点");
			options.add("ATM机");			
			
		}
		
		
		
		// 适配器，选项栏跟布局绑定
		SelectAdapter selectAdapter = new SelectAdapter(this);
		optionListView.setAdapter(selectAdapter);
		optionListView.setOnItemClickListener(itemClickListener); // 列表中选项监听器

		// 加载可搜索的区域表
		try {

			// The request carries only flag 1, with no coordinates, area or keyword fields.
			JSONObject requestParams = new JSONObject();
			requestParams.put("flag", "1");

			String params = requestParams.toString();
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
					ServiceCode.getURL("/common/selectIses.do"), params,
					new AresResponseHandler(this, AresVo.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void initListeners() {
		this.closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			// Only closeView is registered, so this runs just for that view and closes the picker
			// without setting a result.
			this.finish();
	}

}
