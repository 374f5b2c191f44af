package com.telratix.mobilebank.activity.node;

import com.telratix.mobilebank.entitiy.bank.AresVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class AresResponseHandler extends APPResponseHandlerForNoStatus {

    final SelectActivity activity;
    AresResponseHandler(SelectActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    /**
     * A failure leaves aresDetails and areaNames unchanged.
     */
    public final void onFailure(String statusCode, String content) {
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    /**
     * Appends "广州市" first, then each entry's getSSQ() in server order.
     */
    public final void onSuccess(Object data) {
        AresVo aresVo = (AresVo) data;
        activity.aresDetails = aresVo.getData();
        // Nothing here clears areaNames, so each success appends to what is already there.
        activity.areaNames.add("广州市");


        for (int i = 0; i < aresVo.getData().size(); i++) {
            activity.areaNames.add(activity.aresDetails.get(i).getSSQ().toString());
        }
    }
}
