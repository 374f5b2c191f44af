package com.telratix.mobilebank.activity;

import android.graphics.BitmapFactory;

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
 * Fetches the captcha image from /common/ImageCode.do, reads the whole body into memory, then
 * decodes it into captchaBitmap.
 */
final class CaptchaFetchThread extends Thread {

	final LoadCaptchaTask task;

	CaptchaFetchThread(LoadCaptchaTask loadTask) {
		this.task = loadTask;
	}

	@Override
	public final void run() {
		InputStream is = null;
		try {
			HttpGet get = new HttpGet(ServiceCode.getURL("/common/ImageCode.do"));
			HttpEntity response = HttpTools.getHttpsClient(task.activity.activity).getHttpClient().execute(get).getEntity();
			is = new ByteArrayInputStream(EntityUtils.toByteArray(response));
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = AndroidUtil.dip2px(this.task.activity, 40.0F);
			this.task.activity.captchaBitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			this.task.activity.captchaBitmap = null;
			e.printStackTrace();
		} finally {
			// Message 1 goes to messageHandler in every case. The receiver must accept a null
			// captchaBitmap, which comes from an IOException or from bytes that do not decode.
			this.task.activity.messageHandler.sendEmptyMessage(1);
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}
}
