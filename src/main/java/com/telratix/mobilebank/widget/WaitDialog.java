/*
 * Non-cancelable dialog in the NoticeDialog style, centred, with the wait_dialog2 layout. Its
 * progress image plays the progress2 view animation while the dialog window has focus. The
 * animation is cleared when focus is lost.
 */
package com.telratix.mobilebank.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telratix.mobilebank.R;

public final class WaitDialog extends Dialog {
    public WaitDialog(Context context) {
        super(context, R.style.NoticeDialog);
        this.setCancelable(false);
        this.setContentView(R.layout.wait_dialog2);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) this.findViewById(R.id.progress);
        // Loaded anew on each focus change, so every regain of focus starts the animation from the
        // beginning.
        Animation roundAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.progress2);

        if (hasFocus) {
            imageView.startAnimation(roundAnim);
        } else {
            imageView.clearAnimation();
        }
    }
}
