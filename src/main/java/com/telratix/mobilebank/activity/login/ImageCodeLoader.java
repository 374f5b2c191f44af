/*
 * Downloads the captcha image on a background thread and decodes it into the login activity's
 * captchaBitmap field. The whole response body is read into memory before decoding, and the stream
 * is closed at the end. Afterwards message 0 is always posted to loginHandler, which puts the
 * bitmap on screen only when it is not null.
 */
package com.telratix.mobilebank.activity.login;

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

final class ImageCodeLoader extends Thread {
    final ImageCodeRefreshTask task;

    ImageCodeLoader(ImageCodeRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        try {
            HttpGet get = new HttpGet(ServiceCode.getURL("/common/ImageCode.do"));
            HttpEntity entity = HttpTools.getHttpsClient(this.task.activity.activity).getHttpClient().execute(get)
                    .getEntity();
            inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = AndroidUtil.dip2px(this.task.activity, 40.0F);
            // decodeStream returns null when the bytes are not a decodable image. The UI handler
            // treats that as nothing to show.
            this.task.activity.captchaBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            this.task.activity.captchaBitmap = null;
            e.printStackTrace();
            return;
        } finally {
            Message message = new Message();
            message.what = 0;
            this.task.activity.loginHandler.sendMessage(message);

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
