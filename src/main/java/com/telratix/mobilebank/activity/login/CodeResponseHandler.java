/*
 * Receives the four signing codes for an ordinary login and hands them to
 * LoginActivity.startLogin. The failure and finish callbacks take no action, so nothing further
 * happens when this request fails.
 */
package com.telratix.mobilebank.activity.login;

import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class CodeResponseHandler extends APPResponseHandlerForNoStatus {
    final LoginActivity activity;

    CodeResponseHandler(LoginActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFailure(String code, String message) {
    }

    @Override
    public final void onSuccess(Object result) {
        CodeVo codeVo = (CodeVo) result;
        this.activity.startLogin(codeVo);
    }
}
