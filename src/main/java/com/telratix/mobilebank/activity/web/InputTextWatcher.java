/*
 * Toggles the clear button for userEdit: after each text change it shows deleteImage while the
 * field holds text and hides it once the field is empty.
 */
package com.telratix.mobilebank.activity.web;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入文本监听
 */
final class InputTextWatcher implements TextWatcher {
    InputTextWatcher(Web99Activity activity) {
        this.activity = activity;
    }

    private final Web99Activity activity;

    /**
     * Reads userEdit directly instead of the Editable passed in, so the outcome is the same
     * whichever field this watcher is attached to.
     */
    @Override
    public void afterTextChanged(Editable sequence) {
        // 显示删除按键
        if (activity.userEdit.getText().length() > 0)
            activity.deleteImage.setVisibility(View.VISIBLE);
        else
            activity.deleteImage.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }
}
