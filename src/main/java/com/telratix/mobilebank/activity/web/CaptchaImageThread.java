/*
 * Downloads the captcha image on a worker thread, decodes it into captchaBitmap on the
 * Web99Activity reached through the CaptchaLoadRunnable, and then signals captchaHandler so the
 * image is displayed on that handler's thread. The bitmap field is the state the two threads
 * share, and the message is sent only after the field has been set or cleared.
 */
package com.telratix.mobilebank.activity.web;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 获取验证码图片
 */
final class CaptchaImageThread extends Thread {
    CaptchaImageThread(CaptchaLoadRunnable loadRunnable) {
        this.loader = loadRunnable;
    }

    private final CaptchaLoadRunnable loader;

    /**
     * Fetches the captcha image into activity.captchaBitmap. what 1 is always posted to
     * captchaHandler, even after a failure.
     */
    @Override
    public final void run() {
        InputStream is = null;
        // 获取验证码
        try {
            HttpGet httpGet = new HttpGet(ServiceCode.getURL("/common/ImageCode.do"));
            // The whole response body is read into a byte array before decoding, so the stream
            // closed in finally wraps memory rather than the network response.
            HttpEntity entity = HttpTools.getHttpsClient(loader.activity.activity).getHttpClient().execute(httpGet).getEntity();
            is = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = AndroidUtil.dip2px(loader.activity, 40.0F);
            // decodeStream returns null when the bytes are not a decodable image, and the handler
            // then skips the update.
            loader.activity.captchaBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            loader.activity.captchaBitmap = null;
            e.printStackTrace();
        } finally {
            Message msg = new Message();
            msg.what = 1;
            loader.activity.captchaHandler.sendMessage(msg);
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
