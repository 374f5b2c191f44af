/*
 * Drives the branch and ATM finder under Robolectric against the server StandInServer starts,
 * going from the finder to its pickers and back, then reading the finder's result list, its rows
 * and the request parameters it builds. setUp resets the shared AppConfig fields before each
 * build, because the finder reads position, district, distance and paging from them, and one
 * test's choices would otherwise reach the next. District and distance picks come back as a new
 * Intent to the running finder, while a type pick comes back through onActivityResult. Replies
 * arrive asynchronously, so every check on the list polls with StandInServer.waitFor.
 */
package com.telratix.mobilebank.activity.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.map.GeoCoderDemo;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.bank.NodeDetailVo;
import com.telratix.mobilebank.entitiy.bank.NodeVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NodeActivityTest {

	/**
	 * Kept so tests can pause, resume and deliver new Intents to the same finder instance rather
	 * than building a second one.
	 */
	private ActivityController<NodeActivity> controller;
	private NodeActivity finder;

	@Before
	public void setUp() {
		// Started before the finder is built, so any request the finder sends while it is being
		// set up has a server to reach.
		StandInServer.start();
		// Resets every AppConfig field the finder reads; without this, a district or distance left
		// by an earlier test would change the flag and the list.
		AppConfig.latitude = 0;
		AppConfig.longitude = 0;
		AppConfig.selectedArea = "";
		AppConfig.selectedDistance = 0;
		AppConfig.pageIndex = AppConfig.invalidIndex;
		AppConfig.lastPosition = AppConfig.invalidIndex;
		// setup() runs the whole start sequence through resume, so the finder is already showing
		// when each test begins.
		controller = Robolectric.buildActivity(NodeActivity.class).setup();
		finder = controller.get();
	}

	/** Taps a picker row and returns what the picker started. */
	private static Intent pick(Activity picker, int row) {
		// All three pickers list their rows in a ListView with id lvAres; performItemClick with a
		// null view passes the row as both position and id.
		ListView list = (ListView) picker.findViewById(R.id.lvAres);
		list.performItemClick(null, row, row);
		// getNextStartedActivity removes the Intent from the shadow's queue, so a later call sees
		// only a later launch, or null.
		return shadowOf(picker).getNextStartedActivity();
	}

	/** The finder is singleTask: a picker's new Intent reaches the running finder again. */
	private void backToFinder(Intent intent) {
		assertEquals(NodeActivity.class.getName(), intent.getComponent().getClassName());
		// Pause, newIntent, then resume follows the order in which a new Intent reaches a resumed
		// activity, so the finder handles the pick as it comes back to the front.
		controller.pause().newIntent(intent).resume();
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Reads the finder's nodeDetails field directly; JGMC is the name field every test
		// compares.
		for (NodeDetailVo n : finder.nodeDetails) {
			names.add(n.getJGMC());
		}
		return names;
	}

	private TextView row(int position, int id) {
		ListView list = (ListView) finder.findViewById(R.id.lvBranch);
		// Asks the adapter for the row view itself, so the check does not depend on which rows the
		// ListView has laid out.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private SelectActivity picker(String type) {
		// Both buttons open SelectActivity and are told apart by the type extra; any type other
		// than "ares" clicks btnType.
		finder.findViewById(type.equals("ares") ? R.id.btnAres : R.id.btnType).performClick();
		Intent intent = shadowOf(finder).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra("type"));
		// The picker fills areaNames from a server reply, so the test waits up to 10 s for it
		// before it taps any row.
		final SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
		assertTrue(StandInServer.waitFor(() -> !select.areaNames.isEmpty(), 10000));
		return select;
	}

	@Test
	public void listsTheBranchesOfAPickedDistrict() {
		SelectActivity select = picker("ares");
		assertEquals(Arrays.asList("广州市", "天河区", "越秀区", "海珠区", "白云区"), select.areaNames);
		// Row 1 returns no district itself; it starts AresActivity, a second picker whose rows are
		// the districts.
		Intent ares = pick(select, 1); // 条件搜索
		AresActivity aresPicker = Robolectric.buildActivity(AresActivity.class, ares).setup().get();
		backToFinder(pick(aresPicker, 1)); // 天河区

		// Waiting on the size keeps the test from reading the list while the reply is still on its
		// way.
		assertTrue(StandInServer.waitFor(() -> finder.nodeDetails.size() == 2, 10000));
		assertEquals(Arrays.asList("天河支行", "体育西支行"), names());
		// No type was picked, so the row shows the default type's label.
		assertEquals("银行网点", row(0, R.id.tvType).getText().toString());
		assertEquals(View.VISIBLE, finder.branchList.getVisibility());
	}

	@Test
	public void listsTheAtmsNearTheDevicePositionNearestFirstCutAtThePickedDistance() {
		// Both location permissions are granted before the fix is simulated, so the finder may
		// read it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) finder.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.1300);
		here.setLongitude(113.3200);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		// A pause and resume makes the finder ask for the position again; it stores the fix in
		// AppConfig.latitude and longitude, which the wait checks.
		controller.pause().resume();
		assertTrue(StandInServer.waitFor(() -> AppConfig.latitude == 23.13 && AppConfig.longitude == 113.32, 5000));

		SelectActivity type = picker("type");
		((ListView) type.findViewById(R.id.lvAres)).performItemClick(null, 1, 1); // ATM机
		assertTrue(type.isFinishing());
		finder.onActivityResult(AppConfig.requestCodeNodeType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		// With a position set and no district, the ATM reply holds five machines.
		assertTrue(StandInServer.waitFor(() -> finder.nodeDetails.size() == 5, 10000));

		// Row 0 of the district picker starts DistanceActivity instead of a district list.
		Intent distance = pick(picker("ares"), 0); // 我的附近
		DistanceActivity distancePicker = Robolectric.buildActivity(DistanceActivity.class, distance).setup().get();
		backToFinder(pick(distancePicker, 1)); // 2000米
		assertTrue(StandInServer.waitFor(() -> finder.nodeDetails.size() == 2, 10000));
		// Only two of the five lie within the picked distance, nearest first; distances are shown
		// in kilometres with two decimals.
		assertEquals(Arrays.asList("天河北ATM", "珠江新城ATM"), names());
		assertEquals("距离:0.30KM", row(0, R.id.tvDistance).getText().toString());
		assertEquals("距离:1.50KM", row(1, R.id.tvDistance).getText().toString());
		// ATM rows label their type "ATM", not with the picker's option text.
		assertEquals("ATM", row(1, R.id.tvType).getText().toString());
	}

	private void search(String keyword) {
		EditText edit = (EditText) finder.findViewById(R.id.edtSearch);
		edit.setText(keyword);
		// Hands an Enter key-down straight to the finder's onKey, which starts the keyword search
		// without needing a focused window.
		finder.onKey(edit, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void keywordHitsOpenTheirDetailAndAnUnknownKeywordShowsNotFound() {
		// the box shows from the start: the first tap on 搜 searches its text and hides it
		EditText box = (EditText) finder.findViewById(R.id.edtSearch);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.setText("越秀");
		// rightlayout is the search tap target.
		finder.findViewById(R.id.rightlayout).performClick();
		assertEquals(View.GONE, box.getVisibility());
		assertTrue(StandInServer.waitFor(() -> names().equals(Arrays.asList("越秀支行")), 10000));
		// Tapping the only row opens the detail screen with that row's number and address as
		// extras.
		finder.branchList.performItemClick(null, 0, 0);
		Intent detail = shadowOf(finder).getNextStartedActivity();
		assertEquals(NodeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("0201", detail.getStringExtra("number"));
		assertEquals("广州市越秀区测试街20号", detail.getStringExtra("address"));

		search("不存在的网点");
		assertTrue(StandInServer.waitFor(() -> finder.nodeDetails.isEmpty(), 10000));
		// An empty reply swaps the list for the not-found layout and also shows a toast.
		assertEquals(View.VISIBLE, finder.notFoundLayout.getVisibility());
		assertEquals(View.GONE, finder.branchList.getVisibility());
		assertEquals("未查询到相关网点", ShadowToast.getTextOfLatestToast());
	}

	private NodeDetailActivity detail(String type) {
		// Builds the detail screen straight from the extras it reads, so these checks need no
		// server and no finder.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NodeDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("institution", "天河支行");
		intent.putExtra("number", "0101");
		intent.putExtra("time", "周一至周五 9:00-17:00  周六 9:00-12:00");
		intent.putExtra("tel", "020-5550101");
		intent.putExtra("address", "广州市天河区示例大道100号");
		return Robolectric.buildActivity(NodeDetailActivity.class, intent).setup().get();
	}

	@Test
	public void branchDetailShowsTheBranchAndOpensDialBookingAndMap() {
		NodeDetailActivity d = detail("银行网点");
		// The double space in the time extra becomes a line break, splitting the hours into two
		// lines.
		assertEquals("周一至周五 9:00-17:00\n周六 9:00-12:00", ((TextView) d.findViewById(R.id.tvTime)).getText().toString());
		d.findViewById(R.id.tvTel).performClick();
		// Tapping the number first asks for confirmation; only the positive button leads on to a
		// dial Intent.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出手机银行拨打020-5550101?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work, so a launch posted by the button's handler has happened
		// before the queue is read.
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-5550101", dial.getData().toString());

		// Each check builds its own screen, so the next started Intent is the one this tap made.
		d = detail("银行网点");
		d.findViewById(R.id.btnBook).performClick();
		Intent book = shadowOf(d).getNextStartedActivity();
		assertEquals(BankWebActivity.class.getName(), book.getComponent().getClassName());
		// The booking page also gets the branch number and name as extras, beside the query in the
		// URL.
		assertTrue(book.getStringExtra("PAGEURL").endsWith("/page/06/0601.html?from=2&KHHB=01"));
		assertEquals("0101", book.getStringExtra("number"));
		assertEquals("天河支行", book.getStringExtra("institution"));

		d = detail("ATM机");
		// An ATM detail hides the booking button, but the map icon still opens GeoCoderDemo with
		// the address.
		assertEquals(View.GONE, d.findViewById(R.id.btnBook).getVisibility());
		d.findViewById(R.id.ivMap).performClick();
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(GeoCoderDemo.class.getName(), map.getComponent().getClassName());
		assertEquals("广州市天河区示例大道100号", map.getStringExtra("address"));
	}

	private String sent(String key) throws Exception {
		// Reads the private requestParams JSON, the query the finder last built, by reflection; a
		// missing key gives null so a test can assert that a key was left out.
		JSONObject params = ReflectionHelpers.getField(finder, "requestParams");
		return params.has(key) ? params.getString(key) : null;
	}

	private void type(String option) {
		// Delivers a type choice as the type picker would, with RESULT_OK and the option extra,
		// without opening the picker.
		finder.onActivityResult(AppConfig.requestCodeNodeType, Activity.RESULT_OK, new Intent().putExtra("option", option));
	}

	/**
	 * Sets the values the pickers would leave in AppConfig, then pauses and resumes so the finder
	 * rebuilds its request from them.
	 */
	private void resumeWith(String district, int distance) {
		AppConfig.selectedArea = district;
		AppConfig.selectedDistance = distance;
		controller.pause().resume();
	}

	@Test
	public void theFlagFollowsTypeDistrictDistanceAndKeyword() throws Exception {
		type("银行网点"); // no district yet: nearby
		// The flags this test pins are "3" for branches nearby, "5" for ATMs nearby, "2" for
		// branches by district or keyword and "4" for ATMs by district or keyword.
		assertEquals("3", sent("flag"));
		// AppConfig.longitude is still 0 from setUp, and the request carries no longitude key.
		assertEquals(null, sent("longitude"));
		type("ATM机");
		assertEquals("5", sent("flag"));

		AppConfig.latitude = 23.13;
		AppConfig.longitude = 113.32;
		resumeWith("海珠区", 0);
		assertEquals("4", sent("flag"));
		assertEquals("海珠区", sent("ssq"));
		// Once a position is set, it is sent as text: 113.32 becomes "113.32".
		assertEquals("113.32", sent("longitude"));
		type("银行网点"); // district kept
		assertEquals("2", sent("flag"));
		assertEquals("海珠区", sent("ssq"));
		// Picking the city itself sends an empty ssq and keeps flag "2".
		resumeWith("广州市", 0); // the whole city
		assertEquals("2", sent("flag"));
		assertEquals("", sent("ssq"));

		// An empty district with a distance goes back to a nearby query, and the distance is kept
		// in maxDistance for cutting the reply.
		resumeWith("", 1000);
		assertEquals("3", sent("flag"));
		assertEquals(1000, finder.maxDistance);
		type("ATM机");
		resumeWith("", 3000);
		assertEquals("5", sent("flag"));

		// A keyword search overrides the distance: maxDistance drops to 0, so the reply is not
		// cut, and the keyword goes into gjz.
		search("天河");
		assertEquals("4", sent("flag"));
		assertEquals("天河", sent("gjz"));
		assertEquals(0, finder.maxDistance);
		type("银行网点");
		search("天河");
		assertEquals("2", sent("flag"));
		// A branch keyword search also sends sscs with the city name.
		assertEquals("广州市", sent("sscs"));
	}

	/**
	 * Builds a reply row with only a name and a distance in metres as text, the two fields this
	 * test needs.
	 */
	private static NodeDetailVo node(String name, String metres) {
		NodeDetailVo n = new NodeDetailVo();
		n.setJGMC(name);
		n.setDistance(metres);
		return n;
	}

	@Test
	public void thePickedDistanceCutsTheListAndATapOpensTheShownRow() {
		NodeVo reply = new NodeVo();
		reply.setData(Arrays.asList(node("far", "1200"), node("near", "300"), node("edge", "1000")));
		finder.maxDistance = 1000;
		// Calls the reply handler directly on the test thread, so no server is involved: far at
		// 1200 is dropped and edge at exactly 1000 is kept.
		new NodeResponseHandler(finder, NodeVo.class).onSuccess(reply);
		assertEquals(Arrays.asList("near", "edge"), names());

		finder.branchList.performItemClick(null, 0, 0);
		// Row 0 is near, the first shown row, not far, the reply's first entry, so the tap follows
		// the cut list.
		assertEquals("near", shadowOf(finder).getNextStartedActivity().getStringExtra("institution"));

		finder.maxDistance = 0;
		new NodeResponseHandler(finder, NodeVo.class).onSuccess(reply);
		// With maxDistance 0 nothing is dropped, and the reply order far, near, edge is kept as
		// sent.
		assertEquals(Arrays.asList("far", "near", "edge"), names());
	}
}
