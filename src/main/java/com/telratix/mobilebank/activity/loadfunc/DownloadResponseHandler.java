/*
 * Response callback for the requests sent by MenuDownladActivity.sendRequest. It keeps the
 * activity reference, passes finish to the base handler, and ignores both success and failure
 * results.
 */
package com.telratix.mobilebank.activity.loadfunc;

import com.brinevik.service.APPResponseHandler;

final class DownloadResponseHandler extends APPResponseHandler {
    final MenuDownladActivity  activity;
    DownloadResponseHandler(MenuDownladActivity activity,Class clazz) {
        super( clazz);

        this.activity=activity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object response) {
    }

    @Override
    public final void onFailure(String stateCode, String error) {
    }

}
