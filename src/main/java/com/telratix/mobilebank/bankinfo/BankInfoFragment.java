/*
 * Builds a home screen with an auto-advancing banner gallery above a reorderable grid of
 * first-level menus. initViews finds the views; initListeners and initData both use them, so
 * initViews must run first. initData fills the grid from DynamicMenuDao, builds the banner adapter
 * and one dot per banner, then starts a Timer whose CarouselTask posts to CarouselHandler every
 * seven seconds. The helper classes in this package read and change the package-visible fields
 * (menuList, menuAdapter, menuDao, handler, running, bannerList) directly, so those fields are
 * shared state.
 */
package com.telratix.mobilebank.bankinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.adapter.BannerAdapter;
import com.telratix.mobilebank.adapter.MenuAdapter;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.entitiy.lottery.LotteryVo;
import com.telratix.mobilebank.menu.BaseFragment;
import com.telratix.mobilebank.menu.FunctionMenuFragment;
import com.telratix.mobilebank.widget.DragGridView;
import com.telratix.mobilebank.widget.MyGallery;
import com.brinevik.log.Logger;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>功能：</b>广告轮播与可拖动排序的功能菜单<br>
 */
public final class BankInfoFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener {
	private RelativeLayout leftLayout, rightLayout;
	private ImageView headPoint;
	private ImageView logoView = null;
	private TextView titleView = null;
	private TextView rightTextView;
	private BannerAdapter bannerAdapter;

	// 滚动
	Timer timer;
	MyGallery gallery;
	LinearLayout pointLayout;
	List<TextView> pointViews;
	/**
	 * A single TimerTask instance for this fragment; a TimerTask can be scheduled only once, which
	 * is why initData guards the scheduling.
	 */
	private TimerTask timerTask = new CarouselTask(this);
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs the
	 * fragment; CarouselTask and MenuDragListener both post through it.
	 */
	Handler handler = new CarouselHandler(this);
	/**
	 * Read on the Timer thread by CarouselTask; cleared in onDestroyView so ticks stop moving the
	 * gallery while the Timer itself lives until onDestroy.
	 */
	boolean running = true;
	// 菜单
	private DragGridView menuGrid = null;
	private Animation shakeAnimation;
	MenuAdapter menuAdapter = null;
	DynamicMenuDao menuDao;
	/**
	 * The same list object is handed to MenuAdapter, so it is changed in place (clear, add, swap,
	 * set) and followed by notifyDataSetChanged rather than being replaced.
	 */
	List<MenuVo> menuList = new ArrayList<MenuVo>();
	LayoutParams pointParams;
	/**
	 * Number of dots drawn; stays 3 unless a non-empty banner list supplies its size.
	 */
	int bannerCount = 3;
	/**
	 * Stays null when the application has no banner object, and BannerClickListener ignores clicks
	 * while it is null.
	 */
	List<BannerDetailVo> bannerList = null;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_bank_info2;
	}

	@Override
	public void initViews() {
		logoView = (ImageView) rootView.findViewById(R.id.ivLogo);
		titleView = (TextView) rootView.findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) rootView.findViewById(R.id.leftLayout);
		rightLayout = (RelativeLayout) rootView.findViewById(R.id.rightLayout);
		headPoint = (ImageView) rootView.findViewById(R.id.headPoint);
		rightTextView = (TextView) rootView.findViewById(R.id.rightTv);

		logoView.setVisibility(View.VISIBLE);
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
		rightTextView.setBackgroundResource(R.drawable.head_right_bg);

		menuGrid = (DragGridView) rootView.findViewById(R.id.menuGv);
		gallery = (MyGallery) rootView.findViewById(R.id.gallery);
		pointLayout = (LinearLayout) rootView.findViewById(R.id.pointLayout);
	}

	@Override
	public void initListeners() {
		gallery.setOnItemClickListener(new BannerClickListener(this));
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		menuGrid.setOnItemClickListener(this);
		menuGrid.setDragListener(new MenuDragListener(this));
	}

	@Override
	public void initData() {
		shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
		// 菜单
		menuAdapter = new MenuAdapter(activity, menuList);
		menuGrid.setAdapter(menuAdapter);
		menuDao = new DynamicMenuDao(activity);

		// Rows are copied into the existing menuList because the adapter already holds it; a null
		// or empty result leaves the grid empty.
		List<MenuVo> menus = menuDao.queryMenusByLevel("1", "0");
		if (menus != null && menus.size() > 0) {
			menuList.clear();
			for (MenuVo menu : menus) {
				menuList.add(menu);
			}
			menuAdapter.notifyDataSetChanged();
		}

		// 滚动
		gallery.setSoundEffectsEnabled(false);
		pointViews = new ArrayList<TextView>();
		// LayoutParams take pixels, so each dot is 25 by 25 pixels with 10 pixels of margin on
		// each side.
		pointParams = new LayoutParams(25, 25);
		pointParams.leftMargin = 10;
		pointParams.rightMargin = 10;
		// 广告
		BannerVo bannerVo = MBApplication.instance.getBanner();
		// Three cases: no banner object, or an object whose list is null or empty, both give the
		// placeholder adapter (flag true); only a non-empty list is shown and changes bannerCount.
		if (bannerVo == null) {
			bannerAdapter = new BannerAdapter(activity, true, null);
		} else {
			bannerList = bannerVo.getList();
			if (bannerList != null && bannerList.size() > 0) {
				bannerAdapter = new BannerAdapter(activity, false, bannerList);
				bannerCount = bannerList.size();
			} else {
				bannerAdapter = new BannerAdapter(activity, true, null);
			}
		}
		gallery.setAdapter(bannerAdapter);
		gallery.setSelection(AppConfig.bannerPosition);// 初始选中位置
		for (int i = 0; i < bannerCount; i++) {
			TextView point = new TextView(getActivity());
			point.setLayoutParams(pointParams);// 设置圆点的大小
			// The highlighted dot is (AppConfig.bannerPosition - 1) % bannerCount. bannerCount is at
			// least 1 here, since it is either 3 or a non-empty list size.
			if ((AppConfig.bannerPosition - 1) % bannerCount == i) {
				point.setBackgroundResource(R.drawable.circle_red);// 当前圆点
			} else {
				point.setBackgroundResource(R.drawable.circle_white);// 其他圆点
			}
			point.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);// 设置居中
			pointViews.add(point);// 保留对该组件的引用
			pointLayout.addView(point);// 往容器里添加圆点
		}
		// 添加完成
		gallery.setDots(pointViews);
		// 每7秒钟执行一次图片更新操作
		running = true;
		// The null check keeps one Timer and one scheduling of timerTask if initData runs again,
		// since scheduling the same task twice throws IllegalStateException.
		if (timer == null) {
			timer = new Timer();
			// First tick after 7000 ms, then every 7000 ms.
			timer.schedule(timerTask, 7000, 7000);
		}
	}

	// 抽奖，STATUS为1时打开奖品页，否则提示MSG
	public final void loadLotteryDraw() {
		// Posts an empty body; LotteryResponseHandler parses the reply as LotteryVo. Both the
		// lottery menu item and the lottery banner call this.
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/loadLotterydraw.do"), "",
				new LotteryResponseHandler(this, LotteryVo.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			host.onTitleClick(R.id.leftLayout);
			break;
		case R.id.rightLayout:
			host.onTitleClick(R.id.rightLayout);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Timer keeps running after this; only the running flag stops it from advancing the
		// gallery until onDestroy cancels it.
		bannerAdapter = null;
		menuAdapter = null;
		running = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment is gone for good, so its Timer thread ends with it.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While editing, a tap only leaves edit mode and opens nothing.
		if (menuAdapter.isEditMode()) {
			menuAdapter.setEditMode(false);
			menuAdapter.notifyDataSetChanged();
		} else {
			MenuVo menu = menuList.get(position);
			// 如果Level是2,2级菜单
			List<MenuVo> subMenus = menuDao.queryAllMenusByParNo(1, "2",
					menu.getMENU_NO());

			Logger.log("", "menu.getMENU_STATUS:" + menu.getMENU_STATUS());
			// Checks run in order: maintenance status "1" blocks even menus with children; menus
			// with children open without network or login checks; then network; then login. A
			// logged-out user on a menu whose MENU_LOGIN is "0" gets the login toast and the
			// sliding menu, while any other MENU_LOGIN value opens.
			if (menu.getMENU_STATUS().equals("1")) {
				showToast("此功能正在维护");
			} else if (subMenus != null && subMenus.size() > 0) {
				// 有二级菜单时使用FunctionMenuFragment
				FunctionMenuFragment f = new FunctionMenuFragment();
				Bundle data = new Bundle();
				data.putInt("TYPE", 1);
				data.putString("MENU_NO", menu.getMENU_NO());
				data.putInt("LEVEL", 2);
				data.putString("NAME", menu.getMENU_NAME());
				f.setArguments(data);

				host.switchFragment(f, "");
			} else if (!checkNetwork()) {
				showNetworkError();
			} else if (UserSession.getInstance().isLoggedIn()
					|| !menu.getMENU_LOGIN().equals("0")) {
				if (menu.getMENU_NAME().equals("大额预约")) {
					Intent intent = new Intent(activity, BankWebActivity.class);
					// This fixed address already has a query string, so the version is added with
					// "&", while the general case below adds it with "?".
					String url = ServiceCode.getURL("/page/06/0601.html?from=1&KHHB=01");
					intent.putExtra("PAGEURL", url + "&v="+AppConfig.versionSuffix);
					intent.putExtra("PAGETITLE", "大额预约");
					startActivity(intent);
				}else if (menu.getMENU_NAME().equals("我的抽奖")) {
					loadLotteryDraw();
				}else {
					Intent it = new Intent(activity, BankWebActivity.class);
					it.putExtra("PAGETITLE", menu.getMENU_NAME());
					it.putExtra("PAGEURL", ServiceCode.getURL(menu.getMENU_URL()) +"?v="+AppConfig.versionSuffix);
					startActivity(it);
				}
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				host.openSlidingMenu();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so the normal item click is not fired for it as
		// well.
		if (!menuAdapter.isEditMode()) {
			menuAdapter.setEditMode(true);
			menuAdapter.notifyDataSetChanged();
		}
		return true;
	}

}
