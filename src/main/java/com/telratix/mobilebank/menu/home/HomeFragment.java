/*
 * Home screen fragment with a header, a banner gallery whose dot indicators advance every seven
 * seconds, and a draggable grid of menus read from the local menu database. initViews finds the
 * views, initListeners attaches them to this class and its helper classes, and initData loads the
 * menus and calls setupBanner, so initData needs the views already found. The package-private
 * fields are the state shared with the helpers: AutoScrollTask reads autoScrolling and handler,
 * BannerHandler moves gallery, BannerClickListener reads banners, and DragSortListener reorders
 * menus through menuDao and menuAdapter.
 */
package com.telratix.mobilebank.menu.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.telratix.mobilebank.adapter.BannerAdapter;
import com.telratix.mobilebank.adapter.MenuAdapter;
import com.telratix.mobilebank.activity.node.NodeActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.Web9GeActivity;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.menu.BaseFragment;
import com.telratix.mobilebank.menu.FunctionMenuFragment;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.entitiy.lottery.LotteryVo;
import com.telratix.mobilebank.widget.DragGridView;
import com.telratix.mobilebank.widget.MyGallery;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class HomeFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener {

	private RelativeLayout leftLayout = null; // 左边按钮布局
	private RelativeLayout rightLayout = null; // 右边按钮布局

	private TextView rightText = null; // 右边文字
	MyGallery gallery;

	Timer timer;

	List<TextView> pointViews = null;

	private ImageView headPoint;
	private TextView resultText;

	private BannerAdapter bannerAdapter;

	// 轮播图广告列表
	List<BannerDetailVo> banners = null;

	// 是否自动滚动广告
	boolean autoScrolling = true;

	private DragGridView menuGrid = null;

	MenuAdapter menuAdapter = null;
	List<MenuVo> menus = null;
	DynamicMenuDao menuDao;

	private ImageView logoView = null;
	private TextView titleText = null;
	private ImageView resultImage;

	private Animation shakeAnimation;

	/**
	 * Created with the fragment, so it uses the looper of the thread that constructs this
	 * fragment; AutoScrollTask posts to it from the timer thread.
	 */
	Handler handler = new BannerHandler(this);

	LinearLayout pointLayout;
	LayoutParams pointParams;
	/**
	 * Dot count. It stays 3 when there is no banner list to size it.
	 */
	int bannerCount = 3;

	// 首页广告栏轮播后，右滑动定时任务
	private TimerTask autoScrollTask = new AutoScrollTask(this);

	/**
	 * Requires initViews to have set gallery and pointLayout. Without a non-empty banner list, the
	 * adapter is built in its default mode with no list and three dots are drawn; otherwise there
	 * is one dot per banner.
	 */
	private void setupBanner() {
		pointViews = new ArrayList<TextView>();

		pointParams = new LinearLayout.LayoutParams(25, 25);
		pointParams.leftMargin = 10;
		pointParams.rightMargin = 10;

		BannerVo bannerVo = MBApplication.instance.getBanner();

		if (bannerVo == null) {
			bannerAdapter = new BannerAdapter(this.activity, true, null);
		} else {
			banners = bannerVo.getList();
			if (banners == null || banners.size() <= 0) {
				bannerAdapter = new BannerAdapter(this.activity, true, null);
			} else {
				bannerAdapter = new BannerAdapter(this.activity, false, banners);
				bannerCount = banners.size();
			}
		}

		gallery.setAdapter(bannerAdapter);
		// Starting far from 0 lets the user scroll left as well; BannerClickListener wraps
		// positions back with a modulo.
		gallery.setSelection(1000);

		for (int i = 0; i < bannerCount; i++) {
			TextView view = new TextView(this.getActivity());
			view.setLayoutParams(pointParams);
			// The dot at index 999 % bannerCount is drawn red: with 3 banners, 999 % 3 = 0, so the
			// first dot is red.
			if (999 % bannerCount == i) {
				view.setBackgroundResource(R.drawable.circle_red);
			} else {
				view.setBackgroundResource(R.drawable.circle_white);
			}
			view.setGravity(Gravity.CENTER);
			pointViews.add(view);
			pointLayout.addView(view);
		}
		gallery.setDots(pointViews);
		autoScrolling = true;

		// A TimerTask can be scheduled only once. When the view is rebuilt, the existing timer is
		// kept, and setting autoScrolling above resumes it. The first tick comes after 7 seconds,
		// then one every 7 seconds.
		if (null == timer) {
			timer = new Timer();
			timer.schedule(autoScrollTask, 7 * 1000, 7 * 1000);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_life;
	}

	@Override
	public void initViews() {

		// 绑定左右控件
		logoView = (ImageView) rootView.findViewById(R.id.ivLogo);
		titleText = (TextView) rootView.findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) rootView.findViewById(R.id.leftLayout);
		rightLayout = (RelativeLayout) rootView.findViewById(R.id.rightLayout);

		headPoint = (ImageView) rootView.findViewById(R.id.headPoint);
		rightText = (TextView) rootView.findViewById(R.id.rightTv);

		// 设置头部状态
		logoView.setVisibility(View.VISIBLE);
		leftLayout.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);

		rightText.setBackgroundResource(R.drawable.head_right_bg);
		rightLayout.setVisibility(View.VISIBLE);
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

		menuGrid.setDragListener(new DragSortListener(this));

	}

	@Override
	public void initData() {

		shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);

		menuDao = new DynamicMenuDao(activity);

		menus = new ArrayList<MenuVo>();
		menuAdapter = new MenuAdapter(activity, menus);
		menuGrid.setAdapter(menuAdapter);

		// 广告条禁用点击音效
		gallery.setSoundEffectsEnabled(false);

		// If the query returns null or nothing, menus stays empty and the grid shows no items.
		List<MenuVo> mainMenus = menuDao.queryMenusByLevel("1", "1");

		if (mainMenus != null && mainMenus.size() > 0) {

			menus.clear();
			Iterator<MenuVo> it = mainMenus.iterator();

			while (it.hasNext()) {
				MenuVo vo = it.next();
				menus.add(vo);
			}
			menuAdapter.notifyDataSetChanged();
		}

		setupBanner();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 2002 with RESULT_OK is handled; data must then carry a "result" string and
		// a "bitmap" parcelable.
		switch (requestCode) {
		case 2002:
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				resultText.setText(extras.getString("result"));
				resultImage.setImageBitmap((Bitmap) data.getParcelableExtra("bitmap"));
			}
			break;
		}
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
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		bannerAdapter = null;
		menuAdapter = null;
		// Auto-scroll stops here, but the timer keeps firing until onDestroy; each tick then finds
		// autoScrolling false and posts nothing.
		autoScrolling = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fragment is gone for good, so its timer thread ends with it.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// While the grid is in edit mode, a tap only leaves edit mode and opens nothing.
		if (menuAdapter.isEditMode()) {
			menuAdapter.setEditMode(false);
			menuAdapter.notifyDataSetChanged();
			return;
		}
		MenuVo vo = menus.get(position);

		List<MenuVo> subMenus = menuDao.queryAllMenusByParNo(1, "2", vo.getMENU_NO());
		// Maintenance status "1" is checked first, so a menu under maintenance never opens, even
		// one that has submenus.
		if (vo.getMENU_STATUS().equals("1")) {
			showToast("此功能正在维护");
		} else if (subMenus != null && subMenus.size() > 0) {
			// 不直接就调转功能，判断点击页面的下层是否有菜单
			FunctionMenuFragment fragment = new FunctionMenuFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("TYPE", 1);
			bundle.putString("MENU_NO", vo.getMENU_NO());
			bundle.putInt("LEVEL", 2);
			bundle.putString("NAME", vo.getMENU_NAME());
			fragment.setArguments(bundle);
			host.switchFragment(fragment, "");
		} else {
			// Three menus are matched by display name and opened directly, which skips the network
			// and login checks below.
			if (vo.getMENU_NAME().equals("网点查询")) {
				Intent intent = new Intent(activity, NodeActivity.class);
				startActivity(intent);
			} else if (vo.getMENU_NAME().equals("彩票")) {
				Intent btIntent = new Intent(activity, Web9GeActivity.class);
				btIntent.putExtra("PAGETITLE", vo.getMENU_NAME());
				btIntent.putExtra("PAGEURL", vo.getMENU_URL());

				startActivity(btIntent);
			} else if (vo.getMENU_NAME().equals("e代驾")) {
				String activityUrl = vo.getMENU_URL() + "?from=1050005";
				if(!activityUrl.contains("http://") && !activityUrl.contains("https://")){
					activityUrl = "http://" + activityUrl;
				}
				Uri uri = Uri.parse(activityUrl);
				// Opened by whichever app handles the view action, in a new task kept out of
				// recents and history.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				// 网络请求验证
				if (!checkNetwork()) {
					showNetworkError();
					return;
				}
				
				// Only when logged out: a menu with MENU_LOGIN "0" shows a toast and opens the
				// sliding menu instead.
				if (UserSession.getInstance().isLoggedIn() == false) {
					/** 需要登陆才能进入的界面 */

					if (vo.getMENU_LOGIN().equals("0")) {
						Toast.makeText(this.getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
						host.openSlidingMenu();
						return;
					}
				}
				
				// Checked after the network and login gates, so from here the lottery request is
				// sent only when both pass.
				if (vo.getMENU_NAME().equals("我的奖品")) {
					// 开奖查询
					requestLottery();
					return;
				}

				String url = ServiceCode.getURL(vo.getMENU_URL());
				url = url + "?v=" + AppConfig.versionSuffix;

				Intent intent = new Intent(activity, BankWebActivity.class);
				intent.putExtra("PAGETITLE", vo.getMENU_NAME());
				intent.putExtra("PAGEURL", url);

				startActivity(intent);

			}
		}
	}

	/**
	 * 摇奖
	 */
	public void requestLottery() {
		// Sent through the HTTPS client with an empty body; LotteryResponseHandler parses the
		// reply into a LotteryVo and acts on it. Also reached from a banner tap when the user is
		// logged in.
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/loadLotterydraw.do"), "",
				new LotteryResponseHandler(this, LotteryVo.class));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// Returning true consumes the long press, so no item click follows it.
		if (!menuAdapter.isEditMode()) {
			menuAdapter.setEditMode(true);
			menuAdapter.notifyDataSetChanged();
		}

		return true;
	}

}
