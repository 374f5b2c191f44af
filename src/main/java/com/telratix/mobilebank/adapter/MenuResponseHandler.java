/*
 * Handles the reply to the menu deletion post; the success and failure callbacks do nothing, so
 * only the base class's finish handling runs.
 */
package com.telratix.mobilebank.adapter;

import com.brinevik.service.APPResponseHandler;

final class MenuResponseHandler extends APPResponseHandler {

    final MenuAdapter adapter;

    MenuResponseHandler(MenuAdapter adapter, Class clazz) {
        super(clazz);
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFailure(String code, String msg) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
