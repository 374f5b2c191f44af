package com.telratix.mobilebank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.UrlTestActivity;
import com.telratix.mobilebank.constants.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn test -Dtest=StartApp): the stand-in server on a loopback port, the app
 * pointed at it through the URL test screen, then the launcher activity through the guide and the
 * splash to the main screen, then a second start through the splash alone. Prints each activity
 * reached and the texts of the last screen, and saves it as target/start-screen.png. With
 * -Dstart.offline=true the app is pointed at a port where no server listens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = StandInServer.start();
        // Pulls the port out of the base URL: for a base ending in ":40123/svc", the greedy match
        // keeps "40123".
        String port = base.replaceAll(".*:(\\d+)/.*", "$1");
        if (Boolean.getBoolean("start.offline")) { // -Dstart.offline=true: a port where no server listens
            // Binding port 0 and closing it at once yields a port with no listener, so the app's
            // calls fail as they would offline.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = String.valueOf(closed.getLocalPort());
            }
        }

        // The URL test screen: IP, port and service make AppConfig.baseUrl.
        UrlTestActivity urls = Robolectric.buildActivity(UrlTestActivity.class).setup().get();
        ((EditText) urls.findViewById(R.id.edtIp)).setText("127.0.0.1");
        ((EditText) urls.findViewById(R.id.edtPort)).setText(port);
        ((EditText) urls.findViewById(R.id.edtService)).setText(base.substring(base.lastIndexOf('/') + 1));
        // OK builds AppConfig.baseUrl from the three fields, the service being the last path
        // segment of base. resourceUrl is derived from it right after, so both point at the same
        // server.
        urls.findViewById(R.id.btnOK).performClick();
        AppConfig.resourceUrl = AppConfig.baseUrl + "/resources/";
        System.out.println("App pointed at " + AppConfig.baseUrl);

        Activity current = null;
        for (int run = 1; run <= 2; run++) { // the first run shows the guide, a later one the splash alone
            System.out.println("Run " + run + ":");
            current = toMenu(app);
        }
        // One simulated second lets delayed work on the last screen run before the screen is read
        // and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("Texts on " + current.getClass().getSimpleName() + ": " + texts);
        save(root, new File(System.getProperty("start.png", "target/start-screen.png")));
        // Asserted last, so the texts and the picture are still produced when the run does not
        // reach the main screen.
        assertTrue("reached MenuActivity", current instanceof MenuActivity);
    }

    /** Launches the manifest's launcher activity and follows the screens it starts to MenuActivity. */
    private static Activity toMenu(Application app) throws Exception {
        Activity current = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A 60-second limit on the monotonic clock; the loop ends sooner as soon as MenuActivity
        // is current.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!(current instanceof MenuActivity) && System.nanoTime() < end) {
            View start = current.findViewById(R.id.startBtn);
            if (start == null) {
                ViewPager pager = current.findViewById(R.id.viewpager);
                // A pager with four pages is taken to be the guide. Its start button exists only
                // once the last page, index 3, is shown, so the pager moves there and the looper
                // is idled to lay that page out.
                if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 4) {
                    pager.setCurrentItem(3);
                    shadowOf(Looper.getMainLooper()).idle();
                    start = pager.findViewById(R.id.startBtn);
                }
            }
            // Clicking only a shown button keeps a button hidden on a screen still waiting from
            // being pressed early.
            if (start != null && start.isShown()) {
                start.performClick();
            }
            // Started activities queue on the application shadow, whichever activity started them.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            } else {
                // Nothing has started yet, so the main looper's clock is advanced by 100 ms to run
                // delayed posts. The short real sleep gives background threads time to finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        }
        return current;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Activity reached: " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void texts(View view, List<String> out) {
        // A view that is hidden or has no visible area is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // createBitmap rejects a width or height of 0, so a root that was never laid out still
        // gives a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative. Making it absolute first ensures getParentFile is never
        // null, even for a bare file name.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
