/*
 * Runs on the main thread and reacts to message 10 from ShakeSensorListener. A shake that passes
 * isShakeTooSoon starts the shake_x animation and replays the shake sound. It then opens a banking
 * page, either after 1.5 s through ShakeNavigateTask when an item is selected, or at once on the
 * account page when none is.
 */
package com.telratix.mobilebank.activity.shake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.brinevik.service.ServiceCode;

@SuppressLint("HandlerLeak")
final class ShakeHandler extends Handler {
	final ShakeActivity activity;

	ShakeHandler(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			if (!ShakeActivity.isShakeTooSoon()) {
				// 开启动画
				Animation shakeAnimation = AnimationUtils.loadAnimation(
						activity.activity, R.anim.shake_x);
				activity.shakeImage.startAnimation(shakeAnimation);

				// 播放音效; the player of the last shake is released first
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.release();
				}
				activity.mediaPlayer = MediaPlayer.create(activity.activity,
						R.raw.shake);
				try {
					if (activity.mediaPlayer != null) {
						// MediaPlayer.create returns a player that is already prepared, so it is
						// stopped first to make the following prepare call valid; a null from
						// create makes prepare throw, and the catch only logs it.
						activity.mediaPlayer.stop();
					}
					activity.mediaPlayer.prepare();
					activity.mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 加入页面跳转
				if (activity.selectedItem != null) {
					// The delay lets the animation and sound play before the new screen appears.
					new Handler().postDelayed(
							new ShakeNavigateTask(this), 1500);
				} else {
					Intent intent = new Intent(activity.activity,
							BankWebActivity.class);
					intent.putExtra(
							"PAGEURL",
							ServiceCode
									.getURL("/page/01/0101.html"));
					intent.putExtra("PAGETITLE", "我的账户");
					activity.startActivity(intent);
				}
			}
			break;
		}
	}
}
