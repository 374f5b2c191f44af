/*
 * Checks how HttpTools builds its clients. The session test clears the static shared client and
 * checks that getHttpsClient then returns one instance on repeated calls. It posts twice through
 * that client and reads JSESSIONID from the client's cookie store after each call. The proxy test
 * sets the active network through the ConnectivityManager shadow and asks getNewHttpsClient for a
 * new client each time. It reads that client's default proxy parameter, which must come from the
 * http.proxyHost property on a mobile network and be absent on wifi.
 */
package com.brinevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinevik.http.AsyncHttpClient;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.APPRestClient;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.entitiy.BaseVo;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The shared client keeps the bank session: the cookie the server sets is sent back on the next call. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    /**
     * Blocks until onFinish has run, then returns the JSESSIONID value, or null when the store
     * holds no such cookie. The cast requires the wrapped client to be a DefaultHttpClient.
     */
    private static String sessionAfterCall(AsyncHttpClient client, String url) {
        boolean[] finished = new boolean[1];
        APPRestClient.post(client, null, url, "", new APPResponseHandler<BaseVo>(BaseVo.class) {
            @Override
            public void onSuccess(BaseVo vo) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        assertTrue(StandInServer.waitFor(() -> finished[0], 10000));
        for (Cookie cookie : ((DefaultHttpClient) client.getHttpClient()).getCookieStore().getCookies()) {
            if (cookie.getName().equals("JSESSIONID")) {
                return cookie.getValue();
            }
        }
        return null;
    }

    @Test
    public void sharedClientKeepsTheSessionCookie() {
        String base = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The shared client is a static field; clearing it makes this test build its own instead
        // of reusing one left by an earlier test.
        HttpTools.httpClient = null;
        AsyncHttpClient client = HttpTools.getHttpsClient(activity);
        assertSame(client, HttpTools.getHttpsClient(activity));
        String session = sessionAfterCall(client, base + "/common/bannerdata.do");
        assertNotNull(session);
        // The same id after the second call shows the stored cookie went back with it, rather than
        // a new session being handed out.
        assertEquals(session, sessionAfterCall(client, base + "/common/bannerdata.do"));
    }

    private static HttpHost proxyAfterSwitchTo(Activity activity, int type, String typeName) {
        // Arguments are detailed state, network type, subtype 0, available, and state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so mTypeName is set by reflection, and getTypeName()
        // reports "MOBILE" or "WIFI".
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The client is built after the network is set, so its proxy parameter reflects the
        // network of this step.
        AsyncHttpClient client = HttpTools.getNewHttpsClient(activity);
        return (HttpHost) client.getHttpClient().getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    /** A mobile network's proxy is used there, and no longer once the phone has moved to wifi. */
    @Test
    public void newClientOnWifiAfterProxiedMobileGoesDirect() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The property is set only around the mobile step and cleared in finally, so the wifi step
        // and later tests run without it.
        System.setProperty("http.proxyHost", "10.0.0.172");
        try {
            assertEquals("10.0.0.172", proxyAfterSwitchTo(activity, ConnectivityManager.TYPE_MOBILE, "MOBILE").getHostName());
        } finally {
            System.clearProperty("http.proxyHost");
        }
        // null means the client has no default proxy parameter at all.
        assertNull(proxyAfterSwitchTo(activity, ConnectivityManager.TYPE_WIFI, "WIFI"));
    }
}
