/*
 * Shows the menus of one parent menu, read from the local menu database, as a list whose rows
 * slide open to reveal delete and cancel actions. initData loads the rows and binds
 * ListMenuAdapter. The adapter, MenuItemListener and the delete listeners read and write this
 * activity's package fields, such as menuList, openedSlide and openedPosition, rather than
 * receiving them as arguments. requestMenus posts to the server, and onDestroy cancels any
 * requests still pending.
 */
package com.telratix.mobilebank.activity.side;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.delete.ListViewCompat;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyncImageLoader;

import java.util.List;

/**
 * 菜单列表页面
 */
public class ListActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout headLayout = null,leftLayout=null, rightLayout=null;
	private TextView rightText=null;
	Intent intent = null;
	private ImageView logoView = null,headPoint = null;
	private TextView titleView = null;
	
	ListMenuAdapter adapter = null;
	ListViewCompat listView;
	private AsyncImageLoader imageLoader = null;
	SlideView openedSlide;
	/**
	 * Stays -1 until a row reports a slide state change; the delete confirmation removes the item
	 * at this index.
	 */
	int openedPosition = -1;
	List<MenuVo> menuList;
	DynamicMenuDao menuDao;
	
	/**
	 * These two values first select this page's rows, and initData then moves them on to the
	 * values used to look up a tapped row's children.
	 */
	int level = 2;
	int menuType = 2;
	private String menuNo = "";
	Handler refreshHandler= null;
	
	//提示打开网络
	static void showNetworkTip(ListActivity listActivity) {
		listActivity.showToastById(R.string.plase_open_network);
	}
	
	/**
	 * 获取主页面布局ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_delete;
	}
	
	
	//初始化控件
	@Override
	public final void initViews() {
		logoView = (ImageView) findViewById(R.id.ivLogo);
		titleView = (TextView) findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		headPoint =(ImageView) findViewById(R.id.headPoint);
		rightText = (TextView) findViewById(R.id.rightTv);
		logoView.setVisibility(View.GONE);
		rightText.setBackgroundResource(R.drawable.head_right_bg);
		rightLayout.setVisibility(View.GONE);
		listView = (ListViewCompat) findViewById(R.id.list);
		
	}
	
	//初始化数据
	@Override
	public final void initData() {
		refreshHandler= new Handler();
		menuDao = new DynamicMenuDao(activity);
		imageLoader = AsyncImageLoader.getController();
		
		// The parent menu number comes from the "no" extra and the title from "title"; with the
		// starting values, the query runs with type 2 and level "2".
		menuList = menuDao.queryAllMenusByParNo(menuType, String.valueOf(level), getIntent().getStringExtra("no"));
		titleView.setText(getIntent().getStringExtra("title"));
		adapter = new ListMenuAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setMenuList( menuList);	
		// Trace: level goes from 2 to 3, which is above 2, so menuType becomes 0, and
		// MenuItemListener then looks up children with type 0 and level "3".
		level ++;
		if(level > 2) menuType = 0;
		else menuType = 1;
	}
	
	//初始化控件监听
	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.leftLayout:
			finish();
			break;
		}
	}

    /**
     * A field initializer, so this one listener exists before any row is bound, and every row
     * shares it.
     */
    SlideListener itemListener = new MenuItemListener(ListActivity.this);

    
    /**
     * Each call gets a new FunctionListResponseHandler expecting FunctionListVo, and
     * ServiceCode.getURL turns the path into the full address.
     */
    public final void requestMenus(String apiUrl, String body) {
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL(apiUrl), body, new FunctionListResponseHandler(ListActivity.this, FunctionListVo.class));
    }
    
	@Override
	public void onDestroy() {
		// 取消请求
		APPRestClient.cancelRequests(activity);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    
}
