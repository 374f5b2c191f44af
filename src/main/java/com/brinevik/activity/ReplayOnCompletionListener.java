/*
 * Rewinds the beep player to its start when playback ends, so the next start() on the same
 * prepared player plays the sound again.
 */
package com.brinevik.activity;

import android.media.MediaPlayer;

/**
 * 当声音播放完毕时调用的监听接口
 *
 */
final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final CaptureActivity activity;

	ReplayOnCompletionListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	/** 重新播放 置到起始位置 */
	public final void onCompletion(MediaPlayer mp) {
		// 这里的mp就是我们的MediaPlayer
		mp.seekTo(0);
	}
}
