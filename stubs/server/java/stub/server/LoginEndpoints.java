/*
 * Stand-in bank server: sign-in, captcha, SMS check, login-password check and logout of the app's
 * login area. It is a sign-in stand-in: it can't read the password ciphertext (the secure field's
 * RSA key is the bank's), so any non-empty USER_PSW passes; everything else is checked for real:
 * the four codes it issued and their signatures (Wire.sign), the challenge, the captcha once it
 * asked for one, known devices (STATUS 3 for a new one), locked customers (STATUS 2) and the SMS
 * code. Customers come from data/login.json. What it "sends by SMS" and draws on the captcha can be
 * read with lastSms and lastCaptcha (kept as JVM system properties, so any class loader sees them).
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    /** The last SMS code sent to a phone (what the customer would read on it). */
    public static String lastSms(String phone) {
        return System.getProperty("standin.sms." + phone);
    }

    /** The code of the last captcha picture served (what the customer would read on it). */
    public static String lastCaptcha() {
        return System.getProperty("standin.captcha");
    }

    @SuppressWarnings("unchecked")
    static void register(Map<String, BankServer.Endpoint> routes) {
        Map<String, Map<String, Object>> customers = new ConcurrentHashMap<>();
        for (Object o : (List<Object>) ((Map<String, Object>) Data.load("login.json")).get("customers")) {
            Map<String, Object> c = new ConcurrentHashMap<>((Map<String, Object>) o);
            c.put("devices", new ArrayList<>((List<Object>) c.get("devices")));
            customers.put((String) c.get("USER_ID"), c);
        }

        routes.put("/common/notUpdate.do", call -> {
            Map<String, Object> reply = new HashMap<>();
            String[] codes = new String[4];
            for (int i = 0; i < 4; i++) {
                codes[i] = digits(8);
                reply.put("code" + (i + 1), codes[i]);
            }
            call.session.put("codes", codes);
            return reply;
        });
        routes.put("/common/creatDataTimeMilis.do", call -> {
            String challenge = String.valueOf(System.currentTimeMillis());
            call.session.put("challenge", challenge);
            return reply("1", "", "data", challenge);
        });
        routes.put("/common/ImageCode.do", call -> {
            String code = digits(4);
            call.session.put("imgCode", code);
            System.setProperty("standin.captcha", code);
            return captcha(code);
        });
        routes.put("/login.do", call -> {
            Map<String, Object> req = call.json();
            String[] codes = (String[]) call.session.remove("codes");
            String challenge = (String) call.session.remove("challenge");
            Map<String, Object> c = customers.get(call.param("USER_ID"));
            String fail = null;
            if (codes == null || !signed(call, codes)) {
                fail = "签名校验失败，请重新登录";
            } else if (Boolean.TRUE.equals(call.session.get("needImg"))
                    && !String.valueOf(req.get("IMG_CODE")).equals(call.session.get("imgCode"))) {
                fail = "图形验证码错误";
            } else if (c == null || isEmpty(call.param("USER_PSW")) || (challenge == null && call.param("dynamicPwd") == null)) {
                fail = "手机号或登录密码错误";
            }
            if (fail != null) {
                call.session.put("needImg", true);
                call.session.remove("imgCode");
                return reply("0", fail);
            }
            call.session.remove("needImg");
            String dynamicPwd = call.param("dynamicPwd");
            if (dynamicPwd != null) {
                if (!dynamicPwd.equals(call.session.get("smsCode")) || !c.get("USER_ID").equals(call.session.get("pending"))) {
                    return reply("0", "短信验证码错误");
                }
                call.session.remove("smsCode");
                c.remove("locked");
                ((List<Object>) c.get("devices")).add(call.param("DEVICE_UUID"));
            }
            if (Boolean.TRUE.equals(c.get("locked"))) {
                return pending(call, c, "2", "您输入错误密码次数过多，请进行短信验证");
            }
            if (!((List<Object>) c.get("devices")).contains(call.param("DEVICE_UUID"))) {
                return pending(call, c, "3", "您在新的设备上登录，请进行短信验证");
            }
            return loggedIn(call, c, Boolean.TRUE.equals(c.get("weakPassword")) ? "9090" : "1");
        });
        routes.put("/common/sendMsg.do", call -> {
            String user = call.param("USER_ID");
            if (user == null || !user.equals(call.session.get("pending"))) {
                return reply("0", "请先登录");
            }
            String code = digits(6);
            call.session.put("smsCode", code);
            System.setProperty("standin.sms." + user, code);
            return reply("1", "短信验证码已发送");
        });
        routes.put("/common/checkSendMsg.do", call -> {
            Map<String, Object> c = customers.get(call.param("USER_ID"));
            if (c == null || !c.get("USER_ID").equals(call.session.get("pending"))
                    || !String.valueOf(call.param("dynamicPwd")).equals(call.session.get("smsCode"))) {
                return reply("0", "短信验证码错误");
            }
            if (isEmpty(call.param("USER_PSW"))) {
                return reply("0", "登录密码错误");
            }
            call.session.remove("smsCode");
            ((List<Object>) c.get("devices")).add(call.param("DEVICE_UUID"));
            return loggedIn(call, c, "1");
        });
        routes.put("/checkLoginPwd.do", call -> {
            if (call.session.get("USER_ID") == null) {
                return reply("005", "会话已超时，请重新登录");
            }
            if (call.session.remove("challenge") == null || isEmpty(call.param("USER_PSW"))) {
                return reply("0", "登录密码错误");
            }
            return reply("1", "登录密码正确");
        });
        routes.put("/secureExit.do", call -> {
            call.session.keySet().removeIf(k -> !k.equals("id"));
            return reply("1", "已安全退出");
        });
    }

    /** Each SIGN_INFOn must be the signature of the n-th code issued to this session with RND_CODEn. */
    private static boolean signed(BankServer.Call call, String[] codes) throws Exception {
        for (int i = 1; i <= 4; i++) {
            String rnd = call.param("RND_CODE" + i);
            if (rnd == null || !Wire.sign(codes[i - 1], rnd).equals(call.param("SIGN_INFO" + i))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> pending(BankServer.Call call, Map<String, Object> c, String status, String msg) throws Exception {
        call.session.put("pending", c.get("USER_ID"));
        Map<String, Object> reply = customer(call, c);
        reply.put("STATUS", status);
        reply.put("MSG", msg);
        return reply;
    }

    private static Map<String, Object> loggedIn(BankServer.Call call, Map<String, Object> c, String status) throws Exception {
        call.session.remove("pending");
        call.session.put("USER_ID", c.get("USER_ID"));
        call.session.put("customer", c);
        Map<String, Object> reply = customer(call, c);
        reply.put("STATUS", status);
        reply.put("MSG", "9090".equals(status) ? "您的密码过于简单，请修改登录密码" : "登录成功");
        return reply;
    }

    /** The LoginVo fields of a customer for this request. */
    private static Map<String, Object> customer(BankServer.Call call, Map<String, Object> c) throws Exception {
        Map<String, Object> reply = new HashMap<>();
        for (String k : new String[] {"USER_ID", "KHXM", "ACCT_NAME", "MBKHH", "CUST_ID", "YLXX", "MESSAGE_COUNT", "SCDLSJ",
                "SCDEVICE_TYPE", "EWMFLAG", "flagpassword"}) {
            reply.put(k, c.get(k));
        }
        reply.put("SJHM", c.get("USER_ID"));
        reply.put("DEVICE_TYPE", call.param("DEVICE_TYPE"));
        reply.put("DEVICE_UUID", call.param("DEVICE_UUID"));
        reply.put("sessionid", call.session.get("id"));
        reply.put("CUST_ID_MD5", md5((String) c.get("CUST_ID")));
        return reply;
    }

    /** The MD5 of a customer id as 32 hex digits: the code of the customer's QR card in the side panel. */
    static String md5(String custId) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(custId.getBytes(StandardCharsets.UTF_8))));
    }

    private static Map<String, Object> reply(String status, String msg, Object... more) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("STATUS", status);
        reply.put("MSG", msg);
        for (int i = 0; i < more.length; i += 2) {
            reply.put((String) more[i], more[i + 1]);
        }
        return reply;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** 3x5 block shapes of the digits 0-9, one row of three bits per entry. */
    private static final int[][] FONT = {
        {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
        {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A PNG of the code, drawn with blocks (dark blue on light grey). */
    private static byte[] captcha(String code) throws Exception {
        int scale = 4;
        int w = (code.length() * 4 + 1) * scale;
        int h = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int bx = x / scale - 1;
                int by = y / scale - 1;
                boolean on = false;
                if (bx >= 0 && by >= 0 && by < 5 && bx % 4 < 3 && bx / 4 < code.length()) {
                    on = (FONT[code.charAt(bx / 4) - '0'][by] >> (2 - bx % 4) & 1) == 1;
                }
                raw.write(on ? 0x0D : 0xEE);
                raw.write(on ? 0x47 : 0xEE);
                raw.write(on ? 0xA1 : 0xEE);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        ihdr.write(new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write((int) (v >>> 24));
        out.write((int) (v >>> 16));
        out.write((int) (v >>> 8));
        out.write((int) v);
    }
}
