/*
 * Lists bank branches or ATMs and reloads them whenever the user picks a node type, an area, a
 * distance or a keyword. Every query builds a fresh JSON object with a flag, optional area and
 * keyword fields and the device coordinates, and loadNodes then posts it to one endpoint with a
 * NodeResponseHandler bound to this activity. The type choice comes back through onActivityResult
 * from SelectActivity. Area and distance choices arrive through the static AppConfig.selectedArea
 * and AppConfig.selectedDistance fields, which onResume reads and clears. The list view, its
 * adapter and item clicks all share the one nodeDetails list, and refreshEmptyState switches
 * between the list and the not-found layout.
 */
package com.telratix.mobilebank.activity.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.adapter.NodeAdapter;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.bank.NodeDetailVo;
import com.telratix.mobilebank.entitiy.bank.NodeVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance serves as the click, key and item-click listener; initListeners registers it on
 * each view, and onClick dispatches on the view id.
 */
public class NodeActivity extends BaseActivity implements View.OnClickListener,
		View.OnKeyListener, AdapterView.OnItemClickListener {

	private LinearLayout leftHeadLayout = null; // 返回上一页控件
	ListView branchList = null; // 网点控件
	private EditText searchEdit = null; // 搜索编辑框
	private TextView titleText = null; // 标题控件
	private ImageView searchIcon = null; // 搜索图标

	NodeAdapter branchAdapter = null; // 网点列表适配器
	private String lastKeyword = "";

	/**
	 * Holds the text last sent as gjz; onClick and onKey both copy the search box into it just
	 * before building a keyword request.
	 */
	private String keyword = ""; // 搜索关键字

	NodeVo nodeResult = new NodeVo(); // 网点信息

	/**
	 * The same list instance is handed to every NodeAdapter built here, so its contents are both
	 * what the list shows and what onItemClick indexes; initData and onResume each wrap it in a
	 * new adapter without copying it.
	 */
	ArrayList<NodeDetailVo> nodeDetails = new ArrayList<NodeDetailVo>(); // 所有网点的详细信息

	/**
	 * Area chosen through the picker. Empty means no area, which makes a type change in
	 * onActivityResult fall back to the nearby query (flag 3 or 5). A value equal to the fixed
	 * sscs city is stored as empty.
	 */
	private String city = ""; // 所选区域名称

	private String tag = "NodeActivity";

	LinearLayout notFoundLayout = null; // 无网点时的提示布局
	/**
	 * True while the search box is hidden, so the next tap on rightlayout shows it.
	 */
	private Boolean searchHidden = false; // 搜索框是否隐藏

	/**
	 * Rebuilt from scratch for each request, so fields from an earlier query such as gjz or ssq
	 * are not carried into the next one.
	 */
	private JSONObject requestParams; // 提交参数
	private RelativeLayout rightLayout = null; // 右侧搜索图标按钮
	private Button aresButton; // 区域按钮
	private Button typeButton; // 网点类型按钮

	/**
	 * Reset to 0 before each fresh query. onResume may instead load it from AppConfig.selectedDistance.
	 */
	int maxDistance = 0; // 距离上限（米），0 为不限
	/**
	 * Raw option string from the type picker, forwarded as the "type" extra to NodeDetailActivity;
	 * it stays null until a type has been picked, and the detail page checks for null.
	 */
	private String selectedType = null; // 所选类型
	/**
	 * Only ever assigned one of the two picker literals, so the search paths always match one of
	 * their two branches; it starts as the branch option.
	 */
	private String selectedOption = "银行网点"; // 所选选项

	@Override
	public final int getLayoutId() {
		return R.layout.activity_node;
	}

	@Override
	public final void initViews() {
		this.leftHeadLayout = (LinearLayout) this.findViewById(R.id.leftHeadIbtn);
		this.branchList = (ListView) this.findViewById(R.id.lvBranch);
		this.titleText = (TextView) this.findViewById(R.id.tvTitle);
		this.searchEdit = (EditText) this.findViewById(R.id.edtSearch);
		this.searchIcon = (ImageView) this.findViewById(R.id.ivSearch);

		this.notFoundLayout = (LinearLayout) this.findViewById(R.id.layoutNotFound);
		this.rightLayout = (RelativeLayout) this.findViewById(R.id.rightlayout);
		this.aresButton = (Button) this.findViewById(R.id.btnAres);
		this.typeButton = (Button) this.findViewById(R.id.btnType);

	}

	@Override
	public final void initData() {
		// Each lifecycle entry point starts with an empty request object that the query paths
		// below then replace.
		requestParams = new JSONObject();

		nodeResult = new NodeVo();

		// Runs while nodeDetails is still empty, so the first refreshEmptyState call hides the
		// list and shows the not-found layout.
		branchAdapter = new NodeAdapter(activity, nodeDetails);
		branchList.setAdapter(branchAdapter);
		branchAdapter.notifyDataSetChanged(); // 数据更新
		this.refreshEmptyState();
	}

	@Override
	public final void initListeners() {
		this.leftHeadLayout.setOnClickListener(this); // 返回按钮监听器
		this.branchList.setOnItemClickListener(this); // 网点列表监听器
		this.rightLayout.setOnClickListener(this);
		searchEdit.setOnKeyListener(this); // 搜索框按键监听器

		this.typeButton.setOnClickListener(this);
		this.aresButton.setOnClickListener(this);
	}

	/**
	 * 刷新空状态
	 */
	public final void refreshEmptyState() {
		// After this call exactly one of the list and the not-found layout is visible; initData
		// and onResume call it after rebinding the adapter.
		if (nodeDetails.isEmpty() || nodeDetails == null) {
			this.branchList.setVisibility(View.GONE);
			this.notFoundLayout.setVisibility(View.VISIBLE);
		} else {
			this.notFoundLayout.setVisibility(View.GONE);
			this.branchList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理网点类型选择页返回的结果
	 * 
	 * @param requestCode
	 *            请求码，用于判断
	 * @param resultCode
	 *            返回值
	 * @param data
	 *            从别的activity传回来的数据
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the type picker with RESULT_OK are handled, so a cancelled picker
		// leaves the list, labels and selection unchanged.
		if (requestCode == AppConfig.requestCodeNodeType && resultCode == RESULT_OK) {  //网点类型

			selectedType = data.getStringExtra("option");


				// The option decides the flag pair (2/3 for branches, 4/5 for ATMs), and whether
				// city is set decides between area search and nearby search. Example: picking ATM
				// with city empty skips this block, and the ATM block sends flag 5 with
				// coordinates only and sets the area button to the nearby label.
				if (data.getStringExtra("option").equals("银行网点")) {
					selectedOption = "银行网点";
					typeButton.setText("银行网点");

					// An area picked earlier keeps scoping the search after a type change; without
					// one the nearby query runs.
					if (city != null && !city.equals("")) {
						try {
							// Same normalisation as in onResume: the fixed city name becomes an
							// empty ssq, while sscs still carries the city.
							if (city.equals("广州市")) {
								city = "";
							}
							// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
							maxDistance = 0;
							aresButton.setText("条件搜索");
							requestParams = new JSONObject();
							requestParams.put("flag", "2"); // 按位置和关键词搜索金融机构
							requestParams.put("sscs", "广州市");
							requestParams.put("ssq", city);

							// Coordinates are attached only when both are nonzero; if either is
							// 0.0, the request goes without longitude and latitude.
							if (AppConfig.longitude != 0.0
									&& AppConfig.latitude != 0.0) {

								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							// Every request path shows the loading indicator right before it hands
							// the JSON string to loadNodes.
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {

							// Nearby mode leaves maxDistance as it was, unlike the area branch
							// above, which resets it to 0.
							city = "";
							aresButton.setText("我的附近");
							// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
							requestParams = new JSONObject();
							requestParams.put("flag", "3"); // 获取附近的金融机构

							if (AppConfig.latitude != 0.0
									&& AppConfig.longitude != 0.0) {

								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
				// Mirrors the branch block with the ATM flags 4 and 5 and the same area-or-nearby
				// choice.
				if (data.getStringExtra("option").equals("ATM机")) {
					selectedOption = "ATM机";
					typeButton.setText("ATM机");

					if (city != null && !city.equals("")) {
						try {
							if (city.equals("广州市")) {
								city = "";
							}
							// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
							maxDistance = 0;
							aresButton.setText("条件搜索");
							requestParams = new JSONObject();
							requestParams.put("flag", "4"); // 按位置和关键词搜索ATM
							requestParams.put("sscs", "广州市");
							requestParams.put("ssq", city);
							if (AppConfig.longitude != 0.0
									&& AppConfig.latitude != 0.0) {

								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {

							city = "";
							aresButton.setText("我的附近");
							// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
							requestParams = new JSONObject();
							requestParams.put("flag", "5"); // 获取附近ATM

							if (AppConfig.longitude != 0.0
									&& AppConfig.latitude != 0.0) {
								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}

	}

	/**
	 * 加载区域网点
	 * 
	 * @param params
	 *            请求参数（JSON字符串）
	 */
	private void loadNodes(String params) {
		// Every query in this activity goes to this same endpoint; only the flag and fields inside
		// params differ. The handler gets this activity and NodeVo.class.
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/common/selectIses.do"), params,
				new NodeResponseHandler(this, NodeVo.class));
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// The decor view's application window token is used, so the keyboard is dismissed
		// whichever view has focus; HIDE_NOT_ALWAYS does not hide a keyboard shown with
		// SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftHeadIbtn:
		{ // 返回退出此页面
			hideKeyboard();
			NodeActivity.this.finish();
			break;
		}
		case R.id.rightlayout:
		{
			// Each tap flips the search box against the title; the search itself runs only on the
			// tap that collapses the box, and only if text was typed.
			if (searchHidden) {
				this.searchEdit.setVisibility(View.VISIBLE);
				this.titleText.setVisibility(View.GONE);
				this.searchIcon.setBackgroundResource(R.drawable.node_search_y);
				searchHidden = false;
			} else {
				this.searchEdit.setVisibility(View.GONE);
				this.titleText.setVisibility(View.VISIBLE);
				this.searchIcon.setBackgroundResource(R.drawable.node_search_n);
				searchHidden = true;

				// Example: the user types a keyword and taps the icon, the box hides, and flag 2
				// or 4 is posted with gjz. With an empty box the tap only collapses it.
				if (!searchEdit.getText().toString().equals("")) {
					try {

						// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
						maxDistance = 0;
						keyword = searchEdit.getText().toString();
						// No ssq is sent on the keyword path, so a keyword search ignores any area
						// held in city.
						if (selectedOption.equals("银行网点")) {
							requestParams = new JSONObject();
							requestParams.put("flag", "2"); // 按位置和关键词搜索金融机构
							requestParams.put("gjz", keyword);
							requestParams.put("sscs", "广州市");

							if (AppConfig.longitude != 0.0
									&& AppConfig.latitude != 0.0) {
								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						} else if (selectedOption.equals("ATM机")) {
							requestParams = new JSONObject();
							requestParams.put("flag", "4"); // 按位置和关键词搜索ATM
							requestParams.put("gjz", keyword);
							requestParams.put("sscs", "广州市");

							if (AppConfig.longitude != 0.0
									&& AppConfig.latitude != 0.0) {
								requestParams.put("longitude", String
										.valueOf(AppConfig.longitude));
								requestParams.put("latitude", String
										.valueOf(AppConfig.latitude));
							}
							showLoadingWithTimeout("");
							this.loadNodes(requestParams.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
			// Runs on both the opening and the collapsing tap.
			hideKeyboard();
			break;
		}

		case R.id.btnType: // 改变网点类型
		{
			// The type picker is started for a result, which returns through onActivityResult
			// under requestCodeNodeType.
			Intent optionIntent = new Intent(activity, SelectActivity.class);
			optionIntent.putExtra("type", "type");
			startActivityForResult(optionIntent, AppConfig.requestCodeNodeType); // 从指定的activity返回数据
			break;

		}

		case R.id.btnAres: // 条件搜索
		{
			// The area picker is started without a result code; onResume instead reads
			// AppConfig.selectedArea and selectedDistance when this screen returns.
			Intent optionIntent = new Intent(activity, SelectActivity.class);
			optionIntent.putExtra("type", "ares");
			startActivity(optionIntent);
			break;
		}

		}
	}

	/**
	 * Copies five fields of the clicked entry plus selectedType into the extras keys that
	 * NodeDetailActivity reads in initData.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes nodeDetails, the (distance-filtered) rows the adapter shows.
		Intent intent = new Intent(this, NodeDetailActivity.class);

		Bundle extras = new Bundle();
		extras.putString("type", selectedType);
		extras.putString("institution",
				nodeDetails.get(position).getJGMC());
		extras.putString("number",
				nodeDetails.get(position).getJGBH());
		extras.putString("time",
				nodeDetails.get(position).getYYSJ());
		extras.putString("tel",
				nodeDetails.get(position).getJGDH());
		extras.putString("address",
				nodeDetails.get(position).getJGDZ());
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter runs the keyword search even when the text is empty, unlike the search-icon path.
		// Only its key-down runs it, so one press posts one search.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Hides the keyboard through the key's own view token rather than the decor-view token
			// that hideKeyboard uses.
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// 搜索功能
			// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
			try {
				// Like the icon path, this sends no ssq, so the area in city is not applied to
				// keyword searches.
				maxDistance = 0;
				keyword = searchEdit.getText().toString();
				if (selectedOption.equals("银行网点")) {
					requestParams = new JSONObject();
					requestParams.put("flag", "2"); // 按位置和关键词搜索金融机构
					requestParams.put("gjz", keyword);
					requestParams.put("sscs", "广州市");
					if (AppConfig.longitude != 0.0
							&& AppConfig.latitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					loadNodes(requestParams.toString());

				} else if (selectedOption.equals("ATM机")) {
					requestParams = new JSONObject();
					requestParams.put("flag", "4"); // 按位置和关键词搜索ATM
					requestParams.put("gjz", keyword);
					requestParams.put("sscs", "广州市");
					if (AppConfig.longitude != 0.0
							&& AppConfig.latitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					loadNodes(requestParams.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the key event unconsumed, so the EditText still handles it
		// itself.
		return false;
	}

	/**
	 * Rebuilds the adapter over the same nodeDetails list each time the screen returns, then runs
	 * up to two one-shot queries in order: an area query if selectedArea is set, then a nearby
	 * query if selectedDistance is set. If both are set, both requests are posted and the area
	 * button ends with the nearby label.
	 */
	@Override
	protected void onResume() {
		requestParams = new JSONObject();
		branchAdapter = new NodeAdapter(activity, nodeDetails);
		// selectedArea carries the area name set by the area picker. It is cleared right after
		// reading, so one selection triggers one query.
		if (!AppConfig.selectedArea.equals("")) {

			try {
				aresButton.setText("条件搜索");
				maxDistance = 0;
				city = AppConfig.selectedArea;
				AppConfig.selectedArea = "";
				if (city.equals("广州市")) {
					city = "";
				}

				// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM

				if (selectedOption.equals("ATM机")) {
					if (city.equals("广州市")) {
						city = "";
					}
					// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
					maxDistance = 0;
					requestParams = new JSONObject();
					requestParams.put("flag", "4"); // 按位置和关键词搜索ATM
					requestParams.put("sscs", "广州市");
					requestParams.put("ssq", city);
					if (AppConfig.longitude != 0.0
							&& AppConfig.latitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					this.loadNodes(requestParams.toString());
				} else if (selectedOption.equals("银行网点")) {
					if (city.equals("广州市")) {
						city = "";
					}
					// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
					maxDistance = 0;
					requestParams = new JSONObject();
					requestParams.put("flag", "2"); // 按位置和关键词搜索金融机构
					requestParams.put("sscs", "广州市");
					requestParams.put("ssq", city);
					if (AppConfig.longitude != 0.0
							&& AppConfig.latitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					this.loadNodes(requestParams.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// selectedDistance is a one-shot signal. It is copied into maxDistance and reset to 0, so later
		// resumes do not repeat the nearby query.
		if (AppConfig.selectedDistance != 0) {
			try {
				aresButton.setText("我的附近");
				// Clearing city here means a later type change in onActivityResult takes the
				// nearby branch.
				city = "";
				// 功能号依次为1、2、3、4、5，功能号1为获取城市信息，功能号2为按位置和关键词搜索金融机构功能号3为获附近的金融机构，功能号4为按位置和关键词搜索ATM功能号5为获取附近ATM
				maxDistance = AppConfig.selectedDistance;
				AppConfig.selectedDistance = 0;

				if (selectedOption.equals("ATM机")) {
					city = "";
					requestParams = new JSONObject();
					requestParams.put("flag", "5"); // 获取附近ATM
					if (AppConfig.longitude != 0.0
							&& AppConfig.latitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					this.loadNodes(requestParams.toString());

				} else if (selectedOption.equals("银行网点")) {
					city = "";
					requestParams = new JSONObject();
					requestParams.put("flag", "3"); // 获取附近的金融机构

					if (AppConfig.latitude != 0.0 && AppConfig.longitude != 0.0) {
						requestParams.put("longitude",
								String.valueOf(AppConfig.longitude));
						requestParams.put("latitude",
								String.valueOf(AppConfig.latitude));
					}
					showLoadingWithTimeout("");
					this.loadNodes(requestParams.toString());

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Rebinding and the empty-state refresh run even when no query was posted, so every return
		// to this screen redisplays the current nodeDetails.
		branchList.setAdapter(branchAdapter);
		branchAdapter.notifyDataSetChanged(); // 数据更新
		this.refreshEmptyState();
		super.onResume();
	}

}
