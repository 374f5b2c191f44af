/*
 * Shows one level of a locally stored menu tree as a list whose rows slide sideways to reveal
 * delete and cancel buttons. initData reads the bundle arguments (NAME, TYPE, LEVEL, MENU_NO),
 * loads the child menus from DynamicMenuDao and hands the same list to the adapter and the list
 * view. A tap on a row blocks it, pushes a new instance of this fragment for the next level, opens
 * a web page, or asks the user to log in. The slide listener records openPosition and
 * openSlideView, which the cancel and delete handlers later read; a confirmed delete removes the
 * row locally, posts a removal request and refreshes the list.
 */
package com.telratix.mobilebank.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.imageloader.MenuIconLoader;
import com.telratix.mobilebank.widget.delete.ListViewCompat;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 下级菜单列表，列表项可滑动打开删除操作
 */
public final class MenuFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * 标题logo图标
	 */
	private ImageView logoImage = null;
	/**
	 * 标题名
	 */
	private TextView titleText = null;
	ListViewCompat listView;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private TextView rightText;
	private ImageView headPoint;
	
	SubMenuAdapter adapter = null;
	List<MenuVo> menus;
	DynamicMenuDao menuDao;
	SlideView openSlideView;// 按住后向左滑动打开删除操作界面

	private AsyncImageLoader imageLoader = null;
	private LinearLayout warnLayout;
	/**
	 * Index of the row whose slide state last changed; it stays -1 until a slide event arrives,
	 * and the delete confirmation removes the item at this index.
	 */
	int openPosition = -1;
	/**
	 * Overwritten in initData (default 2 there); passed unchanged both to the child query and to
	 * any child fragment.
	 */
	int menuLevel = 1;
	/**
	 * Read from TYPE in initData (default 1), but onItemClick resets it to 0 before querying
	 * children, so later queries from this instance use 0.
	 */
	int menuType = 0;
	private String parentMenuNo = "";
	Handler handler = null;
	SlideListener itemListener = new SubMenuSlideListener();

	/**
	 * Posts args as the request body to the URL built from path; the response goes to
	 * MenuListResponseHandler, whose success and failure callbacks do nothing, so the result never
	 * reaches the UI.
	 */
	public void postRequest(String path, String args) {
		APPRestClient.post(HttpTools.getHttpsClient(activity),
				activity, ServiceCode.getURL(path),args,new MenuListResponseHandler(this,FunctionListVo.class));
	}

	@Override
	public int getLayoutId() {

		return R.layout.fragment_delete;
	}

	@Override
	public void initViews() {
		logoImage = (ImageView) rootView.findViewById(R.id.ivLogo);
		titleText = (TextView) rootView.findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) rootView.findViewById(R.id.leftLayout);
		rightLayout = (RelativeLayout) rootView.findViewById(R.id.rightLayout);
		headPoint = (ImageView) rootView.findViewById(R.id.headPoint);
		rightText = (TextView) rootView.findViewById(R.id.rightTv);

		// Only the left title area stays usable: the logo and the right title button are hidden.
		logoImage.setVisibility(View.GONE);
		rightText.setBackgroundResource(R.drawable.head_right_bg);
		rightLayout.setVisibility(View.GONE);
		listView = (ListViewCompat) rootView.findViewById(R.id.list);
		warnLayout = (LinearLayout)rootView.findViewById(R.id.tvWarn);


	}


	@Override
	public void initListeners() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	
	}

	@Override
	public void initData() {	
		 // Created on the thread running initData and used for the 100 ms delayed list refreshes
		 // after a tap.
		 handler = new Handler();
		menuDao = new DynamicMenuDao(activity);
		imageLoader = AsyncImageLoader.getController();
		titleText.setText(getArguments().getString("NAME"));
		// The warning banner is shown only when the title equals this one menu name.
		if(getArguments().getString("NAME").equals("交通违法")){
			warnLayout.setVisibility(View.VISIBLE);
		}
		menuType = getArguments().getInt("TYPE", 1);
		menuLevel = getArguments().getInt("LEVEL", 2);
		parentMenuNo = getArguments().getString("MENU_NO");
		// The same list instance goes to the adapter and to setMenuList, and the delete handler
		// later removes items from it.
		menus = menuDao.queryAllMenusByParNo(menuType,String.valueOf(menuLevel),parentMenuNo);
		adapter = new SubMenuAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setMenuList(menus);
		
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
	}

	@Override
	public void onResume() {
		// Rebinding the rows closes every slide view and reapplies the alternating backgrounds,
		// which clears the gray highlight left by a tap.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private final class SubMenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Every row built here is a SlideView carrying its holder in the tag, so a recycled
			// convertView can be cast and its holder reused.
			SlideView slideView = (SlideView) convertView;
			SubMenuItemHolder holder = null;
			if (slideView == null) {
				View itemView = LayoutInflater.from(activity).inflate(
						R.layout.second_list_item, null);
				slideView = new SlideView(activity);
				slideView.setContentView(itemView);
				holder = new SubMenuItemHolder(slideView);
				slideView.setOnSlideListener(itemListener);
				slideView.setTag(holder);
			} else {
				holder = (SubMenuItemHolder) slideView.getTag();

			}
			MenuVo item = menus.get(position);
			// Closing on every bind stops a recycled view from showing its delete panel at a
			// different position.
			slideView.close();
			// Even rows get gray and odd rows white, e.g. row 0 gray, row 1 white; this also
			// overwrites the LTGRAY set in onItemClick.
			if (position % 2 == 0) {
				slideView.setBackgroundResource(R.drawable.gray_select);
			} else {
				slideView.setBackgroundResource(R.drawable.white_select);
			}

			MenuIconLoader.loadMenuIcon(activity, item, holder.iconView);
			// The icon is requested and then hidden, so rows show only their titles.
			holder.iconView.setVisibility(View.GONE);
			holder.titleView.setText(item.getMENU_NAME());

			// These listeners do not capture the row position; deletion relies on openPosition
			// from the slide listener instead.
			holder.deleteHolder.setOnClickListener(new SubMenuDeleteClickListener());
			holder.cancelHolder
					.setOnClickListener(new CloseSlideClickListener());

			return slideView;
		}

	}

	private static final class SubMenuItemHolder {
		public CommonImageView iconView;
		public TextView titleView;
		public ViewGroup deleteHolder;
		public ViewGroup cancelHolder;

		SubMenuItemHolder(View itemView) {
			iconView = (CommonImageView) itemView.findViewById(R.id.ivImage);
			titleView = (TextView) itemView.findViewById(R.id.tvText);
			deleteHolder = (ViewGroup) itemView.findViewById(R.id.holderDelete);
			cancelHolder = (ViewGroup) itemView.findViewById(R.id.holderCancle);
		}
	}

	private final class SubMenuSlideListener implements SlideListener {

		@Override
		public void onSlideStateChanged(View view, int status,int position) {
			// Updated on every state change, including closing, not only when a row opens.
			openPosition = position;
			// 如果有其他的item是打开状态, 则将其关闭
			if (openSlideView != null && openSlideView != view) {
				openSlideView.close();
			}
			// 状态2为已打开，更新openSlideView为新打开的view
			if (status == SlideListener.SLIDE_STATUS_ON) {
				openSlideView = (SlideView) view;
			}
		}

		@Override
		public void onItemClick(int position) {
			// getChildAt takes an index among visible children, e.g. position 12 with first
			// visible position 10 highlights child 2.
			listView.getChildAt(position - listView.getFirstVisiblePosition()).setBackgroundColor(Color.LTGRAY);
			menuType = 0;
			// Children are looked up by the tapped item's MENU_NO at the same level and type 0; a
			// non-empty result means another menu level exists.
			List<MenuVo> subMenus = menuDao.queryAllMenusByParNo(menuType, String.valueOf(menuLevel),  menus.get(position).getMENU_NO());
			
			// MENU_STATUS "1" blocks the item; the delayed refresh redraws the rows and removes
			// the highlight.
			if(menus.get(position).getMENU_STATUS().equals("1")){
				showToast("此功能正在维护");
				handler.postDelayed(new  Runnable() {
					
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
						
					}
				}, 100);
			
			}else if(subMenus!=null&&subMenus.size()>0){
				//继续加载下一级
				MenuFragment mcFragment = new MenuFragment();
				// The child fragment receives type 0, this level, and the tapped menu's number and
				// name, which its initData reads.
				Bundle bundle = new Bundle();
				bundle.putInt("TYPE", menuType);
				bundle.putString("MENU_NO", menus.get(position).getMENU_NO());
				bundle.putInt("LEVEL", menuLevel);
				bundle.putString("NAME", menus.get(position).getMENU_NAME());
				mcFragment.setArguments(bundle);
				host.switchFragment(mcFragment, "");
				
			}else{
				// Leaf items open network pages, so they need connectivity first.
				if(!checkNetwork()){
					showNetworkError();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							
						}
					}, 100);
				}else{
					
					// This one item opens BankWebActivity with extra query parameters and skips
					// the login check below.
					if(menus.get(position).getMENU_NAME().equals("卡片激活")){
						Intent intent = new Intent(activity,
								BankWebActivity.class);
						intent.putExtra("PAGEURL", ServiceCode.getURL(menus
								.get(position).getMENU_URL()) + "?KHHB=01" + "&v=" + AppConfig.versionSuffix);
						intent.putExtra("PAGETITLE", menus.get(position).getMENU_NAME());
						startActivity(intent);
					}else if(UserSession.getInstance().isLoggedIn()||!menus.get(position).getMENU_LOGIN().equals("0")){
						
						// These three items go to WebUrlActivity with the raw MENU_URL under the
						// key "url", not a ServiceCode address.
						if(menus.get(position).getMENU_NAME().equals("车辆预约")||menus.get(position).getMENU_NAME().equals("预约结果查询及取消")||menus.get(position).getMENU_NAME().equals("找回预约流水号及密码")){
							Intent intent = new Intent(activity,
									WebUrlActivity.class);
							intent.putExtra("url", menus
									.get(position).getMENU_URL());
							intent.putExtra("PAGETITLE", menus.get(position).getMENU_NAME());
							startActivity(intent);
						}else{
							Intent intent = new Intent(activity,
									BankWebActivity.class);
							// If getURL returns X, the page address is X followed by "?v=" and the
							// version suffix.
							intent.putExtra("PAGEURL", ServiceCode.getURL(menus
									.get(position).getMENU_URL()) + "?v=" + AppConfig.versionSuffix);
							intent.putExtra("PAGETITLE", menus.get(position).getMENU_NAME());
							startActivity(intent);
						}
					}else{
						Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
						host.openSlidingMenu();
						// The target page and title are kept in static AppConfig fields while the
						// sliding menu opens for login.
						AppConfig.pendingPageUrl =ServiceCode.getURL(menus
								.get(position).getMENU_URL()) + "?v=" + AppConfig.versionSuffix;
						AppConfig.pendingPageTitle = menus.get(position).getMENU_NAME();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
								
							}
						}, 100);
					}	
					
				}
			}
			

		}
	}

	private final class CloseSlideClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 关闭状态
			openSlideView.close();
		}

	}

	private final class SubMenuDeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(activity).setTitle("删除")
					.setMessage("确定要删除吗？")
					.setPositiveButton("确定", new SubMenuDeleteConfirmListener())
					.setNegativeButton("取消", null).create().show();

		}

	}

	private final class SubMenuDeleteConfirmListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Relies on openPosition from the last slide event; the local delete runs before the
			// server request.
			MenuVo menu = menus.get(openPosition);
			menuDao.deleteLoacalMenu(menu.getMENU_NO(), menu.getMENU_LEVEL());
	
			// 从服务端删除
			try {
				// MENU_NO_ARRAY is the array serialized as a string inside the body, e.g. number
				// "105" gives the text ["105"].
				JSONArray menuarray = new JSONArray();
				menuarray.put(menu.getMENU_NO());
				JSONObject reqBody = new JSONObject();
				reqBody.put("deviceuuid", AndroidUtil.getDeviceId(activity));
				reqBody.put("MENU_NO_ARRAY",
						menuarray.toString());
				postRequest("/common/deleteFunctionMenu.do",
						reqBody.toString());
			} catch (Exception e) {
				// A failure building or sending the request is only printed; the row is still
				// removed below.
				e.printStackTrace();
			}
			  
			// Removed after the request is built, so openPosition still points at the deleted menu
			// while it is read.
			menus.remove(openPosition);
			adapter.notifyDataSetChanged();
			
		}

	}
}
