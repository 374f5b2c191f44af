/*
 * Robolectric tests that drive MenuActivity and the screens it opens (the download screen, the
 * side panel's ListActivity and ThirdActivity) through clicks, synthesized touches and dialog
 * buttons. They check the started intents, toasts, DynamicMenuDao rows and what StandInServer
 * reports. setUp rebuilds the local menu store from local.txt and resets static session and
 * AppConfig state before the activity is built, so every test starts from the same menus. settle
 * advances the looper clock past layout and the launch debounce, and pause sleeps real time for
 * the same debounce. started() consumes intents in launch order, so every launch a test causes
 * must be read before the next one is checked.
 */
package com.telratix.mobilebank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.login.LoginActivityTest;
import com.telratix.mobilebank.activity.loadfunc.MenuDownladActivity;
import com.telratix.mobilebank.activity.side.ListActivity;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.bankinfo.BankInfoFragment;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.entitiy.version.VersionVo;
import com.telratix.mobilebank.menu.home.HomeFragment;
import com.telratix.mobilebank.prefs.FileUtil;
import com.telratix.mobilebank.prefs.MenuUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, menu taps, menu management, version check, side panel and lottery. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The activity under test, built fresh in each setUp. shown(), tile() and list() always read
     * its current tab fragment.
     */
    MenuActivity m;
    /**
     * Opens the same menu database the activity reads, so tests can check what a UI action stored
     * with isInLocalMenu and queryMenusByLevel.
     */
    DynamicMenuDao dao;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, because creating MenuActivity already sends
        // requests such as the version check.
        StandInServer.start();
        // Fixes the secure ANDROID_ID for the run, so the device seen by requests is the same in
        // every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-known-0001");
        // These statics outlive a single test in the same JVM: the login, the side-panel flag read
        // by menuTapsFollowTheirChecks, and the drag flag read by the drag tests.
        UserSession.getInstance().clear();
        AppConfig.slidingMenuOpen = false;
        AppConfig.isDragging = false;
        AppConfig.lastTime = 0;
        // the menu store as the splash fills it from local.txt
        String local = IOUtils.toString(RuntimeEnvironment.getApplication().getAssets().open("local.txt"), "UTF-8");
        // Parses the "list" array of the asset into a menu tree, in the same way the splash fills
        // the store.
        List<MenuVo> tree = new Gson().fromJson(new JSONObject(local).optString("list"), new TypeToken<List<MenuVo>>() { }.getType());
        dao = new DynamicMenuDao(RuntimeEnvironment.getApplication());
        // The tree is flattened into one list and stored with type 0. updateLocalMenu then runs,
        // and both steps must finish before buildActivity, because the tabs read the store when
        // they are created.
        dao.createMenuTable(MenuUtil.flattenMenus(tree), 0);
        dao.updateLocalMenu();
        // setup() runs create, start and resume. The settle that follows lays out the first tab,
        // so its grid has children for getChildAt.
        m = Robolectric.buildActivity(MenuActivity.class).setup().get();
        settle();
    }

    /** Layout passes, and past BaseActivity's 1-s launch debounce. */
    public static void settle() {
        // Runs every main-looper task due within the next 1100 ms of looper time. That is enough
        // for layout and a little more than the 1000 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** BaseActivity drops a launch within 1 s (wall clock) of its last one. */
    static void pause() throws InterruptedException {
        // The debounce compares wall-clock time, which idleFor does not move, so only a real sleep
        // lets a second launch through.
        Thread.sleep(1000);
    }

    static Intent started() {
        // Removes the next recorded launch from the application's queue, or gives null if there is
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> cls) {
        Intent i = started();
        assertNotNull(cls.getSimpleName() + " started", i);
        // Compares full class names, so a same-named activity in another package would not pass.
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    Fragment shown() {
        // The fragment in the container at this moment. It changes when a tab layout is clicked.
        return m.getSupportFragmentManager().findFragmentById(R.id.contains);
    }

    /** Taps a tile of the shown tab's grid. */
    void tile(int position) {
        // getChildAt takes a child index, so position only matches the adapter position while the
        // grid is not scrolled.
        AdapterView<?> grid = shown().getView().findViewById(R.id.menuGv);
        // The position is passed as the id as well. The looper is then settled so any launch or
        // list change shows before the caller asserts.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    static void touch(View v, int action, float x, float y) {
        // The event gets downTime and eventTime 0 and meta state 0. It is recycled after dispatch
        // so the pooled event can be reused.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps a row of a slide list by touch, as a finger does. */
    public static void tap(ListView list, int position) {
        // Turns the adapter position into a child index. For example, after scrollTo(list, 2) the
        // first visible position is 2, so tap(list, 2) touches child 0.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Down and up land on the same point, a third of the way across and at the row's vertical
        // middle. With no move between them, the list sees a tap rather than a slide. row.getTop()
        // is already in list coordinates.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 3f, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 3f, row.getTop() + row.getHeight() / 2f);
        settle();
    }

    /** Slides a row left to show its delete button, then taps delete and confirms. */
    static void slideDelete(ListView list, int position) {
        // Uses the raw child index, so this is only for lists that have not been scrolled.
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger goes down 10 px from the right edge so that the moves below travel left.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        // With width w, moves go to w-40, w-80, w-120, w-160 and w-200. The loop stops at w-240
        // because w-240 > w-240 is false.
        for (int x = row.getWidth() - 40; x > row.getWidth() - 240; x -= 40) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        // The lift at w-240 makes the total travel 230 px to the left.
        touch(list, MotionEvent.ACTION_UP, row.getWidth() - 240, y);
        // A positive scrollX shows the row content has shifted left, which must happen before the
        // delete button can be clicked.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.holderDelete).performClick();
        // Confirms the delete dialog that the button opens. Without this the row stays in the
        // store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    ListView list() {
        return shown().getView().findViewById(R.id.list);
    }

    /** Makes the list one row high and scrolls it so that the row at position is the one shown. */
    static void scrollTo(ListView list, int position) {
        // Sets the list height to exactly one row, so only one child is visible and the first
        // visible position equals the selected row.
        list.getLayoutParams().height = list.getChildAt(0).getHeight();
        // Setting the params again requests a new layout. Changing the height field alone would
        // not resize the list.
        list.setLayoutParams(list.getLayoutParams());
        list.setSelection(position);
        settle();
        // Fails early if the list could not scroll that far, for example because it has fewer
        // rows.
        assertEquals(position, list.getFirstVisiblePosition());
    }

    /** How many runs of the grid's auto-scroll loop wait in the main looper's queue. */
    static int pendingAutoScrolls() {
        StringBuilder queue = new StringBuilder();
        // dump writes one text line per queued message, and each line is collected with a newline.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // Splitting with limit -1 keeps trailing empty pieces, so n matches always give n+1
        // pieces. For example, "x widget.AutoScrollTask y widget.AutoScrollTask" splits into 3
        // pieces, giving 2.
        return queue.toString().split("widget.AutoScrollTask", -1).length - 1;
    }

    /** The live threads of java.util.Timer (the banner carousels run on them). */
    static long timerThreads() {
        // java.util.Timer names its thread "Timer-" plus a number by default. Only live threads
        // appear in getAllStackTraces.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The stand-in's menu of that number for this device, as functionDownload.do gives the splash its menus. */
    MenuVo serverMenu(String no) throws Exception {
        final List<MenuVo> menus = new ArrayList<MenuVo>();
        // A one-element array, because the anonymous handler can only capture effectively final
        // locals but still has to set the flag.
        final boolean[] done = {false};
        // Sends the same FunctionDownload request with the activity's device id, so the answer
        // reflects the state the server keeps for this device.
        APPRestClient.post(HttpTools.getHttpsClient(m), m, ServiceCode.getURL(ServiceCode.FunctionDownload),
                new JSONObject().put("deviceuuid", AndroidUtil.getDeviceId(m)).toString(),
                new APPResponseHandler<FunctionListVo>(FunctionListVo.class) {
                    @Override
                    public void onSuccess(FunctionListVo vo) {
                        // Flattens the tree so that sub-menus such as "100501" can be found by
                        // number as well as top-level ones.
                        menus.addAll(MenuUtil.flattenMenus(vo.getList()));
                    }

                    // A failure adds nothing, so the method then returns null.
                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish() runs before the flag is set, so the handler's own
                        // end-of-request work is done when waitFor returns.
                        super.onFinish();
                        done[0] = true;
                    }
                });
        // Fails the test if no answer, success or failure, arrives within 10 s.
        assertTrue(StandInServer.waitFor(() -> done[0], 10000));
        for (MenuVo menu : menus) {
            if (no.equals(menu.getMENU_NO())) {
                return menu;
            }
        }
        // null when the server lists no menu with that number.
        return null;
    }

    /** Whether the stand-in comes to hold that state of the menu for this device. */
    boolean serverShows(String no, Predicate<MenuVo> state) {
        // Asks the server again and again until the predicate holds or 10 s pass. This covers the
        // server applying a report from the activity after a delay.
        return StandInServer.waitFor(() -> {
            try {
                return state.test(serverMenu(no));
            } catch (Exception e) {
                // Any exception, including one thrown by the predicate itself, fails the test at
                // once instead of being retried. The wrapping is needed because the lambda cannot
                // throw checked exceptions.
                throw new AssertionError(e);
            }
        }, 10000);
    }

    @Test
    public void tabsShowTheirMenusAndMiddleOpensDownload() {
        assertTrue(shown() instanceof BankInfoFragment);
        // The bank tab opens first and shows the 4 top-level menus stored from local.txt.
        assertEquals(4, ((AdapterView<?>) shown().getView().findViewById(R.id.menuGv)).getCount());
        m.findViewById(R.id.lifeLayout).performClick();
        settle();
        assertTrue(shown() instanceof HomeFragment);
        // The life tab shows 5 tiles.
        assertEquals(5, ((AdapterView<?>) shown().getView().findViewById(R.id.menuGv)).getCount());
        m.findViewById(R.id.middleLayout).performClick();
        settle();
        // The middle button starts an activity for a result with request code 2001, rather than a
        // plain launch.
        assertEquals(2001, shadowOf(m).getNextStartedActivityForResult().requestCode);
    }

    /** A tap: maintenance, children, network, login, special names, then the page. */
    @Test
    public void menuTapsFollowTheirChecks() {
        // The tile opens a level-2 list in place of a page, so the next tap goes to list().
        tile(1); // 转账汇款 -> its level-2 list
        tap(list(), 1); // 跨行转账 is in maintenance
        assertEquals("此功能正在维护", ShadowToast.getTextOfLatestToast());
        // Goes back from the level-2 list to the grid before the next tile tap.
        m.onTitleClick(R.id.leftLayout);
        settle();
        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both infos are saved before being cleared, so they can be put back below.
        NetworkInfo network = cm.getActiveNetworkInfo();
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tile(2); // 大额预约 offline: the network comes before the login
        // The offline toast, not the login toast, shows that the network check runs before the
        // login check.
        assertEquals(m.getString(R.string.plase_open_network2), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The Wi-Fi entry is restored as well as the active network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        tile(2); // 大额预约 needs login: the side panel opens
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.slidingMenuOpen);
        // Closes the panel that the login check opened, so the following clicks reach the tab.
        m.slidingMenu.closeMenu();

        m.findViewById(R.id.lifeLayout).performClick();
        settle();
        tile(0);
        assertStarted(com.telratix.mobilebank.activity.node.NodeActivity.class);
        tile(1);
        // The lottery tile starts a different web activity from the ordinary pages and passes its
        // address in PAGEURL.
        Intent lottery = started();
        assertEquals(com.telratix.mobilebank.activity.web.Web9GeActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals("http://wap.bank.example/page/lottery/index.html", lottery.getStringExtra("PAGEURL"));
        tile(4); // 便民服务 -> 交通违法 (level 3, warning shown) and 99无限
        // In this level-2 list, row 1 opens a web activity directly. Row 0 opens a level-3 list
        // and shows its warning text.
        tap(list(), 1);
        assertStarted(com.telratix.mobilebank.activity.web.Web99Activity.class);
        tap(list(), 0);
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.tvWarn).getVisibility());
        // list() now holds the level-3 list. Its first row needs login, so the toast repeats while
        // logged out.
        tap(list(), 0); // 车辆预约 needs login
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Once LoginActivityTest.logIn has run, the same kind of tap passes every check and
        // reaches the page.
        LoginActivityTest.logIn();
        m.findViewById(R.id.bankLayout).performClick();
        settle();
        tile(0); // 账户管理 -> 账户查询: the page with its title
        tap(list(), 0);
        Intent page = started();
        assertEquals("账户查询", page.getStringExtra("PAGETITLE"));
        // The page address is baseUrl plus the menu's path, followed by the version suffix as a
        // query parameter.
        assertEquals(AppConfig.baseUrl + "/page/01/0101.html?v=" + AppConfig.versionSuffix, page.getStringExtra("PAGEURL"));
    }

    /** Download and add in the download screen, delete in the grid's edit mode and by sliding a row, reorder by drag. */
    @Test
    public void menusAreDownloadedDeletedAndReordered() throws Exception {
        // The download screen is built directly. The main activity stays in m and sees the changes
        // through the shared store.
        MenuDownladActivity d = Robolectric.buildActivity(MenuDownladActivity.class).setup().get();
        settle();
        View page = d.findViewById(R.id.viewpager);
        page.findViewById(R.id.pageParentsImg1).performClick(); // 理财产品: new, with sub-menus
        // Opening a new parent menu is reported to the server, which then clears its NEW mark.
        assertTrue(serverShows("1005", menu -> "0".equals(menu.getNEW()))); // the server is told it was opened
        AdapterView<?> sub = page.findViewById(R.id.pageGv1);
        assertEquals(View.VISIBLE, sub.getVisibility());
        // Only the first sub-menu is selected, and no view is needed for the click.
        sub.performItemClick(null, 0, 0); // 理财查询
        d.findViewById(R.id.okBtn).performClick();
        settle();
        assertTrue(d.isFinishing());
        // The parent is stored with the one sub-menu that was picked, and the one that was not
        // picked is absent.
        assertTrue(dao.isInLocalMenu("1005") && dao.isInLocalMenu("100501"));
        assertFalse(dao.isInLocalMenu("100502"));
        assertTrue(serverShows("1005", menu -> "1".equals(menu.getDOWNLOADFLAG())));

        m.findViewById(R.id.bankLayout).performClick();
        settle();
        AdapterView<?> grid = shown().getView().findViewById(R.id.menuGv);
        // One tile more than the 4 at start: the downloaded menu.
        assertEquals(5, grid.getCount());
        // reorder: hold the first tile, drag it onto the second
        View a = grid.getChildAt(0);
        View b = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f);
        // A 1300 ms hold passes the long-press delay and puts the grid into drag mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        touch(grid, MotionEvent.ACTION_MOVE, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f);
        touch(grid, MotionEvent.ACTION_UP, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f);
        settle();
        // The first stored top-level menu is now the one that was the second tile, which shows the
        // drop was saved to the store.
        assertEquals("转账汇款", dao.queryMenusByLevel("1", "0").get(0).getMENU_NAME());
        // edit mode (entered by the hold): the downloaded tile has a delete button
        View delete = grid.getChildAt(4).findViewById(R.id.deleteImg);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(dao.isInLocalMenu("1005"));
        // Deleting locally also clears the server's download flag for the menu.
        assertTrue(serverShows("1005", menu -> !"1".equals(menu.getDOWNLOADFLAG())));

        // The first tap only ends edit mode, so a second tap on the same tile is needed to open
        // it.
        tile(0); // leaves edit mode
        tile(0); // 转账汇款: slide its first row away
        slideDelete(list(), 0);
        assertFalse(dao.isInLocalMenu("100201"));
        // Two rows were in the list before the slide, and one remains.
        assertEquals(1, list().getCount());
    }

    /** A tap on a row of a scrolled list acts on that row: the highlight takes the row's visible index. */
    @Test
    public void tapsOnAScrolledListActOnTheTappedRow() throws Exception {
        tile(1); // 转账汇款
        // The list is one row high and shows row 1, so tap() uses child 0 for position 1.
        scrollTo(list(), 1);
        // The maintenance toast of the second row, as in the unscrolled tap, shows that the
        // scrolled tap acted on row 1 and not on child 0's index.
        tap(list(), 1); // 跨行转账 is in maintenance
        assertEquals("此功能正在维护", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.lifeLayout).performClick();
        settle();
        tile(4); // 便民服务 -> 交通违法, a level-3 list
        tap(list(), 0);
        scrollTo(list(), 2);
        tap(list(), 2); // 找回预约流水号及密码 needs login
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Closes the panel that the login check opened.
        m.slidingMenu.closeMenu();

        // The same extras the side panel's tools button sends.
        Intent tools = new Intent(m, ListActivity.class).putExtra("title", "金融工具").putExtra("no", "24");
        ListActivity l = Robolectric.buildActivity(ListActivity.class, tools).setup().get();
        settle();
        ListView rows = l.findViewById(R.id.list);
        scrollTo(rows, 2);
        tap(rows, 2);
        assertEquals("外汇牌价", started().getStringExtra("PAGETITLE"));
        // The next launch comes within a second of the last one, so without this wait the debounce
        // would drop it.
        pause();
        // A fresh list that has never been scrolled, used to check that a tap on index 0 still
        // opens row 0.
        ListView unscrolled = Robolectric.buildActivity(ListActivity.class, tools).setup().get().findViewById(R.id.list);
        settle();
        tap(unscrolled, 0); // 存款计算器 -> its calculators
        Intent third = started();
        com.telratix.mobilebank.activity.side.ThirdActivity t =
                Robolectric.buildActivity(com.telratix.mobilebank.activity.side.ThirdActivity.class, third).setup().get();
        settle();
        ListView calcs = t.findViewById(R.id.list);
        // In the calculators list, row 4 is scrolled to the top and then tapped through child 0.
        scrollTo(calcs, 4);
        tap(calcs, 4);
        assertStarted(com.telratix.mobilebank.activity.calculator.CalculatorDepositAgreementActivity.class);
    }

    /** A tab left for another lets its banner timer go: switching tabs leaves no timer thread behind. */
    @Test
    public void tabSwitchesLeaveNoTimerThreads() {
        // Timer threads may already run from the activity's own banner, so the count is compared
        // with this baseline and not with zero.
        long before = timerThreads();
        for (int i = 0; i < 2; i++) {
            m.findViewById(R.id.lifeLayout).performClick();
            settle();
            m.findViewById(R.id.bankLayout).performClick();
            settle();
        }
        // The threads end after their timers are cancelled, so the count is polled for up to 5 s
        // instead of checked once.
        assertTrue(StandInServer.waitFor(() -> timerThreads() == before, 5000));
    }

    /** e代驾 at an https address opens that address, with its from code. */
    @Test
    public void designatedDriverOpensAnHttpsAddress() {
        MenuVo drive = null;
        // Menu "2003" is searched for among the rows of level "1" and type "1".
        for (MenuVo menu : dao.queryMenusByLevel("1", "1")) {
            if (menu.getMENU_NO().equals("2003")) {
                drive = menu;
            }
        }
        drive.setMENU_URL("https://wap.bank.example/page/drive/index.html");
        // The old row is deleted and the changed one is stored again, so the tab built after the
        // click reads the https address.
        dao.deleteLoacalMenu("2003", 1);
        List<MenuVo> one = new ArrayList<MenuVo>();
        one.add(drive);
        dao.createMenuTable(one, DynamicMenuDao.LOCAL_TYPE);
        m.findViewById(R.id.lifeLayout).performClick();
        settle();
        tile(2);
        // The address arrives as the intent's data with a from parameter added, not as a PAGEURL
        // extra.
        assertEquals("https://wap.bank.example/page/drive/index.html?from=1050005", started().getDataString());
    }

    /** A finger down on the middle of the bank tab's first tile, moved or lifted by the action given; returns the tile. */
    View firstTile(int action) {
        AdapterView<?> grid = shown().getView().findViewById(R.id.menuGv);
        View a = grid.getChildAt(0);
        // The coordinates are grid-relative: the centre of the first tile.
        touch(grid, action, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f);
        return a;
    }

    /** A parent taking the gesture (a cancel, not a lift) before the hold is up starts no drag. */
    @Test
    public void aCancelledPressStartsNoDrag() {
        firstTile(MotionEvent.ACTION_DOWN);
        // The cancel comes before any looper time passes, so the hold timer has not fired yet.
        firstTile(MotionEvent.ACTION_CANCEL);
        // The wait is longer than the 1300 ms that starts a drag in the other tests. No drag after
        // it means the cancel removed the pending hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(AppConfig.isDragging);
    }

    /** A drag that ends in a cancel ends drag mode and shows its tile again. */
    @Test
    public void aCancelledDragEndsDragMode() {
        firstTile(MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Confirms the drag really started, so the cancel below is tested mid-drag.
        assertTrue(AppConfig.isDragging);
        View a = firstTile(MotionEvent.ACTION_CANCEL);
        assertFalse(AppConfig.isDragging);
        // The tile must be visible again after the cancel.
        assertEquals(View.VISIBLE, a.getVisibility());
    }

    /** Several moves in the grid's bottom quarter during a drag keep one auto-scroll loop running. */
    @Test
    public void dragMovesNearTheEdgeRunOneAutoScroll() {
        View a = firstTile(MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        AdapterView<?> grid = shown().getView().findViewById(R.id.menuGv);
        for (int i = 0; i < 3; i++) {
            // The y values height-2, -3 and -4 all lie in the bottom quarter. Each move could
            // queue a scroll task, but the test expects one.
            touch(grid, MotionEvent.ACTION_MOVE, a.getLeft() + a.getWidth() / 2f, grid.getHeight() - 2 - i);
        }
        assertEquals(1, pendingAutoScrolls());
        touch(grid, MotionEvent.ACTION_UP, a.getLeft() + a.getWidth() / 2f, grid.getHeight() - 2);
        // Lifting the finger removes the queued task, so the loop stops.
        assertEquals(0, pendingAutoScrolls());
    }

    /** A long press on empty grid space starts no drag. */
    @Test
    public void longPressOnEmptyGridSpaceDoesNothing() {
        AdapterView<?> grid = shown().getView().findViewById(R.id.menuGv);
        // A point 5 px inside the bottom-right corner, where no tile is drawn.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getWidth() - 5, grid.getHeight() - 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(grid, MotionEvent.ACTION_UP, grid.getWidth() - 5, grid.getHeight() - 5);
        assertFalse(AppConfig.isDragging);
    }

    /** versionUpdate.do on create stores the splash picture; the statuses 1, 2, 3. */
    @Test
    public void versionCheckStatuses() {
        File splash = new File(FileUtil.getAppDir(m), "splash.png");
        // The expected size is the server's picture file, read relative to the working directory.
        long size = new File("stubs/server/resources/splash/splash.png").length();
        // Waits for the download that creation started to finish writing the whole picture.
        assertTrue(StandInServer.waitFor(() -> splash.length() == size, 10000));
        // The handler is driven directly with chosen replies. No request is sent.
        VersionResponseHandler h = new VersionResponseHandler(m, VersionVo.class);
        VersionVo vo = new VersionVo();
        vo.setSTATUS("1");
        vo.setDESC("notice");
        vo.setStatuePage(null);
        // Status 1 with no StatuePage deletes the stored picture and shows DESC in a dialog.
        h.onSuccess(vo); // no StatuePage: the picture is dropped
        assertFalse(splash.exists());
        assertEquals("notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        vo.setSTATUS("3");
        vo.setDESC("update?");
        // The same VersionVo is reused, so DESC and DL_URL carry over to the status 2 call below.
        vo.setDL_URL("http://download.example/app.apk");
        h.onSuccess(vo);
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以后再说", later.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // The negative button of status 3 only closes the dialog, and the activity keeps running.
        assertFalse(later.isShowing() || m.isFinishing());

        vo.setSTATUS("2");
        h.onSuccess(vo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://download.example/app.apk", open.getDataString());
        // The positive button of status 2 opens the download address in a viewer and finishes the
        // activity.
        assertTrue(m.isFinishing());
    }

    /** The side panel: open/close, its lists down to a calculator, a row slid away, its buttons, the exit dialogs. */
    @Test
    public void sidePanelItems() throws Exception {
        m.findViewById(R.id.ibtnIgnoredClick).performClick();
        settle();
        // Clicking the button sets the panel's menuOpen flag to true.
        assertTrue(m.slidingMenu.menuOpen);
        // Back with the panel open asks to log out rather than to leave the app.
        m.onBackPressed();
        assertEquals("请确认是否退出当前登录账户", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        m.findViewById(R.id.layoutTools).performClick();
        Intent tools = started();
        assertEquals("24", tools.getStringExtra("no"));
        ListActivity l = Robolectric.buildActivity(ListActivity.class, tools).setup().get();
        settle();
        ListView rows = l.findViewById(R.id.list);
        // The tools list "24" has three rows.
        assertEquals(3, rows.getCount());
        tap(rows, 0); // 存款计算器 -> its calculators
        Intent third = started();
        // The first row passes its own menu number to the next screen.
        assertEquals("2401", third.getStringExtra("MENU_NO"));
        com.telratix.mobilebank.activity.side.ThirdActivity t =
                Robolectric.buildActivity(com.telratix.mobilebank.activity.side.ThirdActivity.class, third).setup().get();
        settle();
        ListView calcs = t.findViewById(R.id.list);
        assertEquals(5, calcs.getCount());
        tap(calcs, 2);
        assertStarted(com.telratix.mobilebank.activity.calculator.CalculatorInstallmentActivity.class);
        // The tools list from above is still laid out, so its third row can be slid away after the
        // calculator launch.
        slideDelete(rows, 2);
        assertEquals(2, rows.getCount());

        // Each launch below waits out the wall-clock debounce first.
        pause();
        m.findViewById(R.id.layoutOnline).performClick();
        ListActivity service = Robolectric.buildActivity(ListActivity.class, started()).setup().get();
        settle();
        tap((ListView) service.findViewById(R.id.list), 0);
        assertStarted(com.telratix.mobilebank.activity.contact.ContactPhoneActivity.class);

        int[] buttons = {R.id.layoutCloud, R.id.ivShake, R.id.ivScan, R.id.ivBankIcon};
        Class<?>[] screens = {com.telratix.mobilebank.activity.gesture.GestureSettingActivity.class,
                com.telratix.mobilebank.activity.shake.ShakeActivity.class, com.brinevik.activity.CaptureActivity.class,
                com.telratix.mobilebank.activity.web.BankWebActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            pause();
            m.findViewById(buttons[i]).performClick();
            // Some buttons launch only after more work, so the queue is polled before the launch
            // is taken.
            assertTrue(StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
            assertStarted(screens[i]);
        }

        pause();
        m.findViewById(R.id.layoutShare).performClick();
        // Share goes through a system chooser rather than starting a screen directly.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        m.slidingMenu.closeMenu();
        m.onBackPressed();
        // With the panel closed, back asks to leave the app instead.
        assertEquals(" 您确定要退出系统么？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** 我的抽奖 and the FILE_ID 99 banner when logged in: /loadLotterydraw.do, then the link. */
    @Test
    public void lotteryOpensTheUsersLink() throws Exception {
        // A banner with FILE_ID "99" is set on the application before login, so the bank tab's
        // gallery shows it.
        BannerVo banners = new BannerVo();
        List<BannerDetailVo> list = new ArrayList<>();
        BannerDetailVo b = new BannerDetailVo();
        b.setFILE_ADDR("banner/banner2.png");
        b.setPIC_FROM("1");
        b.setFILE_ID("99");
        list.add(b);
        banners.setList(list);
        MBApplication.instance.setBanner(banners);
        LoginActivityTest.logIn();
        m.findViewById(R.id.bankLayout).performClick();
        settle();
        // This tile asks /loadLotterydraw.do for the link first, so the launch happens after the
        // reply and is polled for.
        tile(3);
        assertTrue(StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent link = started();
        assertEquals(com.telratix.mobilebank.activity.web.WebUrlActivity.class.getName(), link.getComponent().getClassName());
        // The link is built from baseUrl with the customer number the server gave for this login.
        assertEquals(AppConfig.baseUrl + "/page/lottery/draw.html?MBKHH=MB00010001", link.getStringExtra("url"));

        pause();
        AdapterView<?> gallery = shown().getView().findViewById(R.id.gallery);
        // Gallery item 0 is the FILE_ID 99 banner, and it must lead to the same link.
        gallery.performItemClick(null, 0, 0);
        assertTrue(StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertEquals(link.getStringExtra("url"), started().getStringExtra("url"));

        pause();
        m.findViewById(R.id.lifeLayout).performClick();
        settle();
        // The life tab's tile 3 uses the same request and the same link.
        tile(3); // 我的奖品
        assertTrue(StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertEquals(link.getStringExtra("url"), started().getStringExtra("url"));

        m.findViewById(R.id.btnLogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging out clears the session asynchronously, so it is polled for.
        assertTrue(StandInServer.waitFor(() -> !UserSession.getInstance().isLoggedIn(), 10000));
    }
}
