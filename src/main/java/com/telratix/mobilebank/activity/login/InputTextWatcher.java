/*
 * Shows or hides the clear icon according to whether the user name field holds text.
 */
package com.telratix.mobilebank.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final LoginActivity activity;

    InputTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The check reads userEdit directly rather than the editable passed in. So the icon
        // follows the user name field whichever view this watcher is attached to.
        if (this.activity.userEdit.getText().length() > 0) {
            this.activity.clearImage.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
