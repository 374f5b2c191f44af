/*
 * Treats a delete key on a user name containing '*' as clearing the whole field. It returns true
 * in that case, which consumes the key so the default one-character delete does not also run;
 * otherwise it returns false and normal editing proceeds.
 */
package com.telratix.mobilebank.activity.login;

import android.view.KeyEvent;
import android.view.View;

final class MaskedInputKeyListener implements View.OnKeyListener {
    final LoginActivity activity;

    MaskedInputKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Delete key on a masked user name clears the whole field
        if (keyCode == KeyEvent.KEYCODE_DEL && this.activity.userEdit.getText().toString().contains("*")) {
            handled = true;
            this.activity.userEdit.setText("");
        }

        return handled;
    }
}
