/*
 * Non-cancelable dialog in the NoticeDialog style, centred, with the wait_dialog layout. The
 * progress image's background must be an AnimationDrawable. That animation runs while the dialog
 * window has focus and stops when focus is lost.
 */
package com.telratix.mobilebank.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telratix.mobilebank.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.NoticeDialog);
        this.setCancelable(false);
        this.setContentView(R.layout.wait_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    /**
     * Starting the animation here rather than in the constructor ties it to the window having
     * focus; it restarts on each regain of focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) this.findViewById(R.id.progress);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        if (hasFocus) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }
}
