/*
 * Shows the child menus of one parent menu as sliding rows, in the same layout as ListActivity.
 * initData takes the title, menu type, level and parent number from the launching intent, loads
 * the rows from the local database and binds ThirdMenuAdapter. The adapter and ThirdItemListener
 * work through this activity's package fields, such as menuList, openedSlide, openedPosition,
 * menuType and level.
 */
package com.telratix.mobilebank.activity.side;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 下级菜单列表页面
 */
public class ThirdActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout leftLayout=null, rightLayout=null;
	private TextView rightText=null;
	Intent intent = null;
	private ImageView logoView = null,headPoint = null;
	private TextView titleView = null;
	
	ThirdMenuAdapter adapter = null;
	ListViewCompat listView;
	private AsyncImageLoader imageLoader = null;
	SlideView openedSlide;
	/**
	 * Stays -1 until a row reports a slide state change.
	 */
	int openedPosition = -1;
	List<MenuVo> menuList;
	DynamicMenuDao menuDao;
	
	/**
	 * These are starting values only, since initData replaces both from the intent.
	 */
	int level = 1;
	int menuType = 0;
	private String menuNo = "";
	
	private LinearLayout warnLayout ;
	Handler refreshHandler = null;

	//提示打开网络
	static void showNetworkTip(ThirdActivity thirdActivity) {
		thirdActivity.showToastById(R.string.plase_open_network);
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
		warnLayout = (LinearLayout) findViewById(R.id.tvWarn);
	}
	
	//初始化数据
	@Override
	public final void initData() {
		refreshHandler= new Handler();
		menuDao = new DynamicMenuDao(activity);
		imageLoader = AsyncImageLoader.getController();
		
		
		titleView.setText(getIntent().getStringExtra("NAME"));
		// Missing extras default to type 1 and level 2; when launched from ListActivity they
		// arrive as 0 and 3, so the rows come from type 0, level "3".
		menuType = getIntent().getIntExtra("TYPE",1);
		level = getIntent().getIntExtra("LEVEL",2);
		// If there is no MENU_NO extra, menuNo becomes null and is passed to the query as it is.
		menuNo = getIntent().getStringExtra("MENU_NO");
		
		// level is not advanced here, so ThirdItemListener queries with the same level this page
		// was read with.
		menuList = menuDao.queryAllMenusByParNo(menuType, String.valueOf(level), menuNo);
	
		adapter = new ThirdMenuAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setMenuList( menuList);	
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
     * Created during construction, before initData runs, and shared by all rows.
     */
    SlideListener itemListener = new ThirdItemListener(ThirdActivity.this);

    
    public final void requestMenus(String apiUrl, String body) {
		// The same call as in ListActivity, except that replies go to ThirdResponseHandler.
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL(apiUrl), body, new ThirdResponseHandler(ThirdActivity.this, FunctionListVo.class));
    }

}
