/*
 * Checks that BankWebViewClient serves versioned page resources from a local file per URL, with a
 * WebCash row holding that file's digest, and fetches from StandInServer only when no file matches
 * the recorded digest. A load goes through shouldInterceptRequest and reads the returned stream.
 * The test then inspects or changes the cache file and its row directly to steer the next load.
 * URLs without ?v= and service .do URLs are left to the WebView.
 */
package com.telratix.mobilebank.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.db.DBUtil;
import com.telratix.mobilebank.prefs.FileUtil;
import com.brinevik.mbank.util.security.CipherUtil;
import com.brinevik.mbank.util.security.DigestUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Page resources with ?v= go through BankWebViewClient.shouldInterceptRequest and the WebCash-indexed file cache. */
@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {
    private BankWebViewClient client;
    private WebView view;
    private String base;
    private byte[] original;

    @Before
    public void setUp() throws Exception {
        // StandInServer.start returns the base URL the resources are fetched from.
        base = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client needs an Activity and a SysPlugin; the plugin's second argument is null here.
        client = new BankWebViewClient(activity, new SysPlugin(activity, null));
        view = new WebView(activity);
        // These are the bytes a fresh fetch of page.js must return.
        original = Files.readAllBytes(Path.of("stubs/server/resources/js/page.js"));
    }

    private byte[] load(String url) throws Exception {
        // Only for intercepted URLs; any other URL gives a null response, which would fail here.
        WebResourceResponse response = client.shouldInterceptRequest(view, url);
        return IOUtils.toByteArray(response.getData());
    }

    private static File cacheFile(String url) {
        // The file is named by the digest of the whole URL, query included, so each version gets
        // its own file; the .js suffix fits only the page.js tests.
        return new File(FileUtil.getStoragePath() + "/YTBank/cache/res/" + DigestUtil.digest(url.getBytes()) + ".js");
    }

    /** The FILE_MD of every WebCash row for url. */
    private static String records(String url) {
        // Rows are matched by CipherUtil.encrypt of the URL. Each digest is followed by ';', so ""
        // means no row and a single "digest;" means exactly one row.
        StringBuilder found = new StringBuilder();
        Cursor cursor = DBUtil.getInstance(MBApplication.instance).open()
                .rawQuery("select FILE_MD from WebCash where URL_MD=?", new String[] {CipherUtil.encrypt(url)});
        while (cursor.moveToNext()) {
            found.append(cursor.getString(0)).append(';');
        }
        cursor.close();
        return found.toString();
    }

    @Test
    public void versionedResourceIsFetchedOnceThenServedFromItsFile() throws Exception {
        String url = base + "/resources/js/page.js?v=1";
        assertArrayEquals(original, load(url));
        File file = cacheFile(url);
        assertTrue(file.exists());
        // On the first load the resource is fetched, written to its file and recorded with the
        // digest of the fetched bytes.
        assertEquals(DigestUtil.digest(original) + ";", records(url));

        // The file is served while the recorded digest matches it.
        byte[] local = "/* kept copy */".getBytes(StandardCharsets.UTF_8);
        // The file and its recorded digest change together, so a load that returns the new bytes
        // must have come from the file.
        Files.write(file.toPath(), local);
        DBUtil.getInstance(MBApplication.instance).open().execSQL("update WebCash set FILE_MD=? where URL_MD=?",
                new Object[] {DigestUtil.digest(local), CipherUtil.encrypt(url)});
        assertArrayEquals(local, load(url));
    }

    @Test
    public void changedFileOrNewVersionIsFetchedAgainWithOneRecord() throws Exception {
        String url = base + "/resources/js/page.js?v=2";
        load(url);
        // Changing only the file breaks the digest match, so the next load fetches again and still
        // leaves a single row.
        Files.write(cacheFile(url).toPath(), "tampered".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(original, load(url));
        assertEquals(DigestUtil.digest(original) + ";", records(url));

        String next = base + "/resources/js/page.js?v=3";
        assertArrayEquals(original, load(next));
        // Loading v=3 removes the row for v=2, leaving one row for the new version.
        assertEquals("", records(url));
        assertEquals(DigestUtil.digest(original) + ";", records(next));
    }

    @Test
    public void encryptedResourceIsServedDecrypted() throws Exception {
        String url = base + "/resources/js/page.encrypt.css?v=1";
        // A .encrypt. resource arrives decrypted; the second load of the same versioned URL must
        // decrypt the same way.
        String first = new String(load(url), StandardCharsets.UTF_8);
        assertTrue(first, first.contains("#balance { color: #1E88E5;"));
        assertEquals(first, new String(load(url), StandardCharsets.UTF_8));
    }

    @Test
    public void onlyVersionedNonServiceUrlsAreIntercepted() {
        // Without ?v= nothing is cached, and a .do service call is not cached even with one; null
        // lets the WebView load these itself.
        assertNull(client.shouldInterceptRequest(view, base + "/resources/js/page.js"));
        assertNull(client.shouldInterceptRequest(view, base + "/account/queryBalance.do?v=1"));
    }
}
