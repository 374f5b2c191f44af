package com.brinevik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevik.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.entitiy.BaseVo;
import com.telratix.mobilebank.entitiy.banner.BannerVo;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.version.VersionVo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The reply handlers' STATUS branches and error codes, through APPRestClient against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class APPResponseHandlerTest {

    /** Maps "list" onto a String, which the JSON array of a list reply does not fit. */
    static class ListAsText {
        /**
         * The bannerdata reply carries list as an array, so mapping it onto this String field
         * fails and yields -888.
         */
        String list;
    }

    private AsyncHttpClient client;
    private String base;

    @Before
    public void setUp() {
        // Also points AppConfig at the server. The returned base is the prefix the paths in the
        // tests are appended to.
        base = StandInServer.start();
        client = new AsyncHttpClient(20000, 30000, 0);
    }

    /** What a handler was called with: the VO or error code and message; finished once onFinish ran. */
    static final class Outcome {
        /**
         * Holds either the VO from onSuccess or the code string from onFailure; success tells
         * which one.
         */
        Object value;
        String msg;
        boolean success;
        boolean finished;
    }

    private <T> Outcome post(String url, String json, Class<T> type) {
        Outcome out = new Outcome();
        APPRestClient.post(client, null, url, json, new APPResponseHandler<T>(type) {
            @Override
            public void onSuccess(T t) {
                out.success = true;
                out.value = t;
            }

            @Override
            public void onFailure(String code, String msg) {
                out.value = code;
                out.msg = msg;
            }

            @Override
            public void onFinish() {
                // The base onFinish runs before the flag is set, so whatever it does is done
                // before the test reads the outcome.
                super.onFinish();
                out.finished = true;
            }
        });
        // waitFor idles the main looper between checks, so callbacks posted there can run, and ten
        // seconds bound a call that never finishes.
        assertTrue(StandInServer.waitFor(() -> out.finished, 10000));
        return out;
    }

    private <T> Outcome postNoStatus(String url, String json, Class<T> type) {
        Outcome out = new Outcome();
        APPRestClient.post(client, null, url, json, new APPResponseHandlerForNoStatus<T>(type) {
            @Override
            public void onSuccess(T t) {
                out.success = true;
                out.value = t;
            }

            @Override
            public void onFailure(String code, String msg) {
                out.value = code;
                out.msg = msg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                out.finished = true;
            }
        });
        assertTrue(StandInServer.waitFor(() -> out.finished, 10000));
        return out;
    }

    private static String closedPortUrl() throws Exception {
        int port;
        // Binding port 0 picks a free port. Closing the socket at once leaves nothing listening
        // there, so a call to it fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/ydyh/common/bannerdata.do";
    }

    /** A loopback server that answers every call with body, as a failing bank server may. */
    private static String serverReplying(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single context at "/" answers every path, including the one in the returned URL.
        server.createContext("/", exchange -> {
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body and 0 means a body of unknown length, so
            // the empty case uses -1 to end the reply at once.
            exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ydyh/common/bannerdata.do";
    }

    @Test
    public void statusOneMapsTheReplyOntoTheVo() {
        // An empty body is posted. The expected banner reply has STATUS "1" and three entries.
        Outcome out = post(base + "/common/bannerdata.do", "", BannerVo.class);
        assertTrue(out.success);
        BannerVo vo = (BannerVo) out.value;
        assertEquals("1", vo.getSTATUS());
        assertEquals(3, vo.getList().size());
    }

    @Test
    public void otherStatusGoesToOnFailureWithStatusAndMsg() {
        Outcome out = post(base + "/common/functionDownload.do", "{}", FunctionListVo.class);
        // When STATUS is not "1", the STATUS becomes the code and the server's message text
        // becomes msg.
        assertEquals("0", out.value);
        assertEquals("设备号为空", out.msg);
    }

    @Test
    public void requestBodyIsEncryptedAndReadByTheServer() {
        Outcome out = post(base + "/common/versionUpdate.do",
                "{\"appType\":\"1\",\"clientType\":\"1\",\"versionNumber\":\"0.8\"}", VersionVo.class);
        // The expected STATUS depends on the posted version fields reaching the server in a form
        // it can read.
        assertEquals("2", ((VersionVo) out.value).getSTATUS());
    }

    @Test
    public void errorCodes() throws Exception {
        Outcome mismatch = post(base + "/common/bannerdata.do", "", ListAsText.class);
        assertEquals("-888", mismatch.value);
        // The HTML resource page is not JSON at all.
        Outcome malformed = post(base + "/resources/update.html", "", BannerVo.class);
        assertEquals("-777", malformed.value);
        Outcome network = post(closedPortUrl(), "", BannerVo.class);
        assertEquals("-999", network.value);
        // A connection failure carries a fixed message instead of any server text.
        assertEquals("网络连接失败，请稍后重试", network.msg);
    }

    @Test
    public void emptyReplyGoesToOnFailure() throws Exception {
        // A reply with no body is treated like any other unreadable reply.
        assertEquals("-777", post(serverReplying(""), "", BannerVo.class).value);
    }

    @Test
    public void replyNotAnObjectGoesToOnFailure() throws Exception {
        assertEquals("-777", postNoStatus(serverReplying(""), "", BaseVo.class).value);
        // A JSON array is valid JSON but not an object, so it also gives -777.
        assertEquals("-777", post(serverReplying("[]"), "", BannerVo.class).value);
    }

    @Test
    public void sessionJsonHandlerReportsAReplyItCannotRead() throws Exception {
        // An HTML page and a bare array both reach the session JSON handler, which has to report
        // -777 for each instead of calling onSuccess.
        for (String url : new String[] {base + "/resources/update.html", serverReplying("[]")}) {
            Outcome out = new Outcome();
            APPRestClient.post(client, null, url, "", new APPJsonResponseHandler(null, true) {
                @Override
                public void onSuccess(JSONObject reply) {
                    out.success = true;
                }

                @Override
                public void onFailure(String code, String msg) {
                    out.value = code;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    out.finished = true;
                }
            });
            assertTrue(StandInServer.waitFor(() -> out.finished, 10000));
            assertEquals("-777", out.value);
        }
    }

    @Test
    public void noStatusHandlerMapsAnyObject() {
        Outcome version = postNoStatus(base + "/common/versionCaiDan.do", "", BaseVo.class);
        assertEquals("20141111", ((BaseVo) version.value).getDICTCODE());
        // The functionDownload reply that the status handler sends to onFailure above arrives here
        // as a success, with STATUS "0" and no list.
        Outcome refused = postNoStatus(base + "/common/functionDownload.do", "{}", FunctionListVo.class);
        assertTrue(refused.success);
        assertEquals("0", ((FunctionListVo) refused.value).getSTATUS());
        assertNull(((FunctionListVo) refused.value).getList());
    }

    @Test
    public void noStatusHandlerErrorCodes() throws Exception {
        // Without the STATUS check, the three failure kinds keep the same codes.
        assertEquals("-888", postNoStatus(base + "/common/bannerdata.do", "", ListAsText.class).value);
        assertEquals("-777", postNoStatus(base + "/resources/update.html", "", BaseVo.class).value);
        assertEquals("-999", postNoStatus(closedPortUrl(), "", BaseVo.class).value);
    }
}
