/*
 * Handles the version check response. It first refreshes or deletes the cached splash.png from the
 * status page path, then acts on STATUS: "1" shows a notice with DESC when DESC is non-empty, "2"
 * shows an update dialog whose button opens DL_URL and finishes the activity, and "3" hands the
 * URL and description to showUpdateDialog. Other statuses and failures show nothing.
 */
package com.telratix.mobilebank.activity;

import android.app.AlertDialog;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.version.VersionVo;
import com.telratix.mobilebank.prefs.FileUtil;
import com.brinevik.service.APPResponseHandler;

/**
 * 更新
 */
final class VersionResponseHandler extends APPResponseHandler {
	final MenuActivity activity;

	VersionResponseHandler(final MenuActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final Object data) {
		VersionVo vo = (VersionVo) data;
		// The download starts before the empty check below, which then deletes splash.png when the
		// status page is empty or missing.
		if (vo.getStatuePage() != null)
		FileUtil.downloadFile(new StringBuilder(String.valueOf(AppConfig.resourceUrl)).append(vo.getStatuePage().toString()).toString(), FileUtil.getAppDir(this.activity.activity), "splash.png");
		// 状态页为空时删除启动图
		if (vo.getStatuePage() == null || vo.getStatuePage().equals("")) {
			FileUtil.deleteFile(this.activity.activity, "splash.png");
		}
		if (vo.getSTATUS().equals("1")) {
			if (!vo.getDESC().equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
				builder.setTitle(R.string.soft_nomal_title);
				builder.setMessage(vo.getDESC().toString());
				builder.setPositiveButton(R.string.soft_okbtn, new DismissClickListener(this));
				AlertDialog dialog = builder.create();
				// With touch-outside and back cancelling both off, the dialog closes only through
				// its button.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		} else if (vo.getSTATUS().equals("2")) {
			try {
				// DL_URL and DESC are read inside the try, so a missing value logs the exception
				// and no dialog is shown.
				final String url = vo.getDL_URL().toString();
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
				builder.setTitle(R.string.soft_update_title);
				builder.setMessage(vo.getDESC().toString());
				builder.setPositiveButton(R.string.soft_okbtn, new DownloadClickListener(this, url));
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (vo.getSTATUS().equals("3")) {
			try {
				// The status 3 dialog is built by the activity rather than here.
				this.activity.showUpdateDialog(vo.getDL_URL().toString(), vo.getDESC().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
	}
}
