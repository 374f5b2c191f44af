/*
 * Walks the app's start under Robolectric: the URL test screen, the launcher FirstActivity, the
 * guide on a first run, the splash with its menu and banner calls, then MenuActivity. Launches are
 * read from the application's started-activity queue, and each next screen is built from the
 * Intent found there, so the tests follow the app's own order of screens. The splash measures its
 * 4 s on the wall clock but posts its launch on the paused main looper. afterFourSeconds therefore
 * checks that nothing launched early, when that can still be known, and then idles the looper past
 * the delay.
 */
package com.telratix.mobilebank.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brinevik.utils.image.AsyReadImage;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.UrlTestActivity;
import com.telratix.mobilebank.activity.guild.FirstActivity;
import com.telratix.mobilebank.activity.guild.GuildActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.BaseVo;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.prefs.FileUtil;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start: launcher, guide on a first run, splash with its server calls, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Every test uses the same fixed ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-main-0001");
    }

    /**
     * Reads the next launch from the application shadow, so launches from any of the test's
     * screens are found in one place.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails at once if the launch is for another screen than the one the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** When the last splash was opened (wall clock, as the splash measures its 4 s). */
    static long opened;

    /** The splash until both its calls are answered; then it waits out its 4 s. */
    static SplashActivity ready(Intent intent) {
        // Taken before the splash is built, so the elapsed time afterFourSeconds measures is never
        // shorter than the splash's own.
        opened = System.currentTimeMillis();
        SplashActivity s = open(SplashActivity.class, intent);
        // endTime is set once tryEnterMain has gone on (the menu store may call it from its own thread)
        assertTrue(StandInServer.waitFor(() -> s.menuReady && s.bannerReady && s.endTime != 0, 15000));
        return s;
    }

    static Intent afterFourSeconds() {
        // Only when less than 3 s have passed is it certain the splash cannot have launched yet;
        // if the calls took longer, the early check is skipped.
        if (System.currentTimeMillis() - opened < 3000) {
            assertNull("not before 4 s", next());
        }
        // 4100 ms of looper time covers the 4 s delay with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        return next();
    }

    static String url(String name) {
        // Searches the stored menus from menuList(0) by name and returns the first match's URL, or
        // null if none matches.
        for (MenuVo m : new DynamicMenuDao(RuntimeEnvironment.getApplication()).menuList(0)) {
            if (m.getMENU_NAME().equals(name)) {
                return m.getMENU_URL();
            }
        }
        return null;
    }

    @Test
    public void firstRunThroughGuideThenLaterRunsStraightToSplash() {
        // pointed at the server through the URL test screen, as the start command does
        String base = AppConfig.baseUrl;
        UrlTestActivity urls = Robolectric.buildActivity(UrlTestActivity.class).setup().get();
        ((EditText) urls.findViewById(R.id.edtIp)).setText("127.0.0.1");
        ((EditText) urls.findViewById(R.id.edtPort)).setText(base.replaceAll(".*:(\\d+)/.*", "$1"));
        ((EditText) urls.findViewById(R.id.edtService)).setText("ydyh");
        // The port is cut out of the current baseUrl with a regex, so confirming rebuilds the same
        // URL; the asserts check that the screen writes it back unchanged and closes.
        urls.findViewById(R.id.btnOK).performClick();
        assertEquals(base, AppConfig.baseUrl);
        assertTrue(urls.isFinishing());

        // FirstActivity only launches the next screen, which on a first run is the guide.
        Robolectric.buildActivity(FirstActivity.class).setup();
        GuildActivity guide = open(GuildActivity.class, next());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The start button sits on the fourth and last guide page.
        pager.setCurrentItem(3);
        pager.findViewById(R.id.startBtn).performClick();
        // Leaving the guide stores these three secure preferences; the second launch below shows
        // they send later starts straight to the splash.
        assertEquals("1.0", PreferenceUtil.getSecureString("VERSION"));
        assertEquals("0", PreferenceUtil.getSecureString("FLAG"));
        assertEquals("1", PreferenceUtil.getSecureString("FIRSTFLAG"));
        ready(next());
        MenuActivity menu = open(MenuActivity.class, afterFourSeconds());
        // the server's menu tree is stored (its absolute links point at the server)
        assertTrue(url("彩票").startsWith(AppConfig.baseUrl));
        // The main screen's grid shows four entries.
        assertEquals(4, ((android.widget.GridView) menu.findViewById(R.id.menuGv)).getAdapter().getCount());

        // On the second launch, FirstActivity goes straight to the splash with no guide.
        Robolectric.buildActivity(FirstActivity.class).setup();
        ready(next());
        open(MenuActivity.class, afterFourSeconds());
    }

    @Test
    public void guideLeftWithBackStopsItsAnimation() {
        ActivityController<GuildActivity> controller = Robolectric.buildActivity(GuildActivity.class).setup();
        ImageView animation = controller.get().findViewById(R.id.animationIV);
        // Lets the frame animation run a little before the guide is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // getCreatedFromResId names the drawable of the current frame; the same id 200 ms later
        // means the animation no longer advances.
        int frame = shadowOf(animation.getDrawable()).getCreatedFromResId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(frame, shadowOf(animation.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serverDownMenusComeFromLocalTxt() throws Exception {
        // Binding port 0 and closing the socket at once gives a port nothing listens on, so every
        // server call fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/ydyh";
        }
        ready(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        open(MenuActivity.class, afterFourSeconds());
        // With the server unreachable, the menus are loaded from the app's local text file.
        assertEquals("http://wap.bank.example/page/lottery/index.html", url("彩票"));
        // That file also supplies the child menus of one parent, five of them.
        assertEquals(5, new DynamicMenuDao(RuntimeEnvironment.getApplication()).queryAllMenusByParNo(0, "3", "2401").size());
    }

    @Test
    public void skipButtonShowsWithSplashPictureAndEntersAtOnce() throws Exception {
        // A splash picture is copied into the app directory before the splash opens, since the
        // skip button shows only with a picture present.
        File dir = new File(FileUtil.getAppDir(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        java.nio.file.Files.copy(new File("stubs/server/resources/splash/splash.png").toPath(), new File(dir, "splash.png").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SplashActivity s = ready(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        View skip = s.findViewById(R.id.btnSkip);
        // the menu store's own thread may report ready a moment before it posts the button
        assertTrue(StandInServer.waitFor(() -> skip.getVisibility() == View.VISIBLE, 5000));
        skip.performClick();
        assertEquals(MenuActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The server's banners: pictures stored through the splash and shown on the bank tab; banner 1 opens its page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerPicturesArriveAndBannerOneOpensItsPage() throws Exception {
        ready(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        File dir = new File(FileUtil.getAppDir(RuntimeEnvironment.getApplication()));
        for (int i = 1; i <= 3; i++) {
            byte[] served = Files.readAllBytes(Path.of("stubs/server/resources/banner/banner" + i + ".png"));
            File pic = new File(dir, "pic" + i + ".png");
            // Each stored picture must equal the served file byte for byte; the wait covers
            // downloads still running on their own threads.
            assertTrue(pic.getName(), StandInServer.waitFor(() -> Arrays.equals(served, FileUtil.readBytes(pic)), 10000));
        }
        MenuActivity menu = open(MenuActivity.class, afterFourSeconds());
        Gallery gallery = menu.findViewById(R.id.gallery);
        // the shown banner has the colour of its stored picture (the placeholder has another)
        assertTrue(StandInServer.waitFor(() -> {
            ImageView banner = gallery.getSelectedView().findViewById(R.id.item_default_img);
            // Gallery positions wrap over the three pictures, so position modulo 3 plus 1 picks
            // the file; position 4 gives pic2.
            File pic = new File(dir, "pic" + (gallery.getSelectedItemPosition() % 3 + 1) + ".png");
            return banner.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0)
                    == BitmapFactory.decodeFile(pic.getPath()).getPixel(0, 0);
        }, 10000));

        // 999 is a multiple of 3, so under the same wrap it is the first banner.
        gallery.performItemClick(gallery.getSelectedView(), 999, 999);
        Intent page = next();
        assertEquals(BankWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL must answer 200 from the server.
        HttpURLConnection get = (HttpURLConnection) new URL(page.getStringExtra("PAGEURL")).openConnection();
        assertEquals(200, get.getResponseCode());
    }

    /** A picture download that breaks off leaves no cache file, so the picture is fetched again next time. */
    @Test
    public void brokenPictureDownloadLeavesNoCacheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A bare ServerSocket with a backlog of 1 on loopback acts as the picture host, so the
        // test controls every byte sent.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/banner/broken.png";
            // The cache file name is the controller's own disk hash of the URL plus .png, so it
            // matches what the loader would write.
            File cached = new File(AsyReadImage.getController().getCachePath(app), AsyReadImage.getController().hashKeyForDisk(url) + ".png");
            AsyReadImage.getController().readImage(app, url, R.drawable.banner, new ImageView(app));
            try (Socket reader = server.accept()) {
                reader.getInputStream().read(new byte[4096]);
                // The header promises 1000 bytes, but only ten are sent before the socket closes,
                // so the download breaks off early.
                reader.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
            }
            // Waits until no ReadImageThread is alive, that is, until the loader has given up,
            // before the cache is checked.
            assertTrue(StandInServer.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                    Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("ReadImageThread"))), 10000));
            assertFalse(cached.exists());
        }
    }

    /** A new menu version whose menu download fails is not taken as stored, so the next start downloads again. */
    @Test
    public void newMenuVersionIsKeptOnlyWithItsMenus() throws Exception {
        SplashActivity s = ready(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The closed port makes the menu download that follows the new version fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/ydyh";
        }
        BaseVo version = new BaseVo();
        version.setDICTCODE("next");
        // Cleared, so the wait below sees only the flag set by this handler call.
        s.menuReady = false;
        new MenuVersionHandler(s, BaseVo.class).onSuccess(version);
        assertTrue(StandInServer.waitFor(() -> s.menuReady, 10000));
        // The stored version stays as it was, because its menus were never stored.
        assertNotEquals("next", s.menuDao.menuVersion());
    }

    /** The ready flags: an empty or failed menu download with menus stored, and more banners than picture names. */
    @Test
    public void splashGoesOnWhateverTheRepliesAre() {
        SplashActivity s = ready(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        FunctionListVo empty = new FunctionListVo();
        empty.setList(new ArrayList<MenuVo>());
        s.menuReady = false;
        // An empty menu list still marks the menus ready, so the splash goes on.
        new FunctionListHandler(s, FunctionListVo.class).onSuccess(empty);
        assertTrue(s.menuReady);
        s.menuReady = false;
        // A failed download marks them ready too, since menus are already stored from the earlier
        // start.
        new FunctionListHandler(s, FunctionListVo.class).onFailure("-999", "");
        assertTrue(s.menuReady);

        BannerVo banners = new BannerVo();
        List<BannerDetailVo> list = new ArrayList<>();
        // Seven banners all point at the same served file, more than there are picture names.
        for (int i = 0; i < 7; i++) {
            BannerDetailVo b = new BannerDetailVo();
            b.setFILE_ADDR("banner/banner1.png");
            list.add(b);
        }
        banners.setList(list);
        new BannerHandler(s, BannerVo.class).onSuccess(banners);
        // All seven are kept in the application's banner list, with none dropped or failing.
        assertEquals(7, com.telratix.mobilebank.app.MBApplication.instance.getBanner().getList().size());
    }
}
