package com.brinevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinevik.http.AsyncHttpClient;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.APPRestClient;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.entitiy.BaseVo;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared client keeps the bank session: the cookie the server sets is sent back on the next call. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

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
        HttpTools.httpClient = null;
        AsyncHttpClient client = HttpTools.getHttpsClient(activity);
        assertSame(client, HttpTools.getHttpsClient(activity));
        String session = sessionAfterCall(client, base + "/common/bannerdata.do");
        assertNotNull(session);
        assertEquals(session, sessionAfterCall(client, base + "/common/bannerdata.do"));
    }
}
