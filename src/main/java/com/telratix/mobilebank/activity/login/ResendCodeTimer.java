/*
 * Locks the resend button for 90 seconds with one-second ticks. Each tick keeps it unclickable and
 * grey and shows the whole seconds left; for example, 45 500 ms left shows 45, by integer
 * division. On finish it becomes clickable again with a blue background and no count in its label.
 */
package com.telratix.mobilebank.activity.login;

import android.os.CountDownTimer;

import com.telratix.mobilebank.R;

final class ResendCodeTimer extends CountDownTimer {
    final AccountProtectActivity activity;

    public ResendCodeTimer(AccountProtectActivity activity) {
        super(90000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.getMsgButton.setText("重新获取");
        this.activity.getMsgButton.setBackgroundColor((this.activity.getResources().getColor(R.color.btn_bule)));
        this.activity.getMsgButton.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.activity.getMsgButton.setClickable(false);
        this.activity.getMsgButton.setBackgroundColor((this.activity.getResources().getColor(R.color.grey)));
        this.activity.getMsgButton.setText("重新获取(" + millisUntilFinished / 1000L + ")");
    }
}
