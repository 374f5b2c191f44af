/*
 * When delete is pressed while userEdit contains an asterisk, as in a masked value, the whole
 * field is emptied and the key is consumed. Any other key, or text without an asterisk, is not
 * consumed and gets normal handling.
 */
package com.telratix.mobilebank.activity.web;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入框删除键监听：内容含有掩码时整体清空
 */
final class MaskedInputKeyListener implements View.OnKeyListener {
    MaskedInputKeyListener(Web99Activity activity) {
        this.activity = activity;
    }

    private final Web99Activity activity;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean consumed = false;
        if ((keyCode == KeyEvent.KEYCODE_DEL) && activity.userEdit.getText().toString().contains("*")) {
            activity.userEdit.setText("");
            consumed = true;
        }
        return consumed;
    }
}
