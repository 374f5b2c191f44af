/*
 * Receives the key response, casts it to CodeVo and passes it to prepareLogin on the activity.
 * onFailure and onFinish have empty bodies, so a failed request produces no message or state
 * change from this class.
 */
package com.telratix.mobilebank.activity.web;

import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

/**
 * 密钥获取
 */
final class CodeResponseHandler extends APPResponseHandlerForNoStatus {
    CodeResponseHandler(Web99Activity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    private final Web99Activity activity;

    @Override
    public final void onSuccess(Object data) {
        CodeVo vo = (CodeVo) data;
        activity.prepareLogin(vo);
    }

    @Override
    public final void onFailure(String code, String msg) {

    }

    @Override
    public final void onFinish() {

    }
}
