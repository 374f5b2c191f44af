/*
 * Handles the branch-search reply for NodeActivity. On success it stores the whole reply in
 * nodeResult and refills nodeDetails from its data. It then notifies branchAdapter and refreshes
 * the empty state. On failure it hides the branch list, shows the not-found layout and toasts the
 * message. onFinish hides the loading indicator before the base handler's own finish.
 */
package com.telratix.mobilebank.activity.node;

import android.view.View;

import com.telratix.mobilebank.entitiy.bank.NodeDetailVo;
import com.telratix.mobilebank.entitiy.bank.NodeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class NodeResponseHandler extends APPResponseHandlerForNoStatus {
    final NodeActivity activity;

    NodeResponseHandler(NodeActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    public final void onFailure(String statusCode, String content) {

        activity.branchList.setVisibility(View.GONE);
        activity.notFoundLayout.setVisibility(View.VISIBLE);
        activity.showToast(content);
    }


    public final void onFinish() {
        activity.hideLoading();
        super.onFinish();
    }

    public final void onSuccess(Object data) {

        NodeVo nodeVo = (NodeVo) data;
        // A non-null MSG is toasted even when data is also present.
        if (nodeVo.getMSG() != null) {
            activity.showToast(nodeVo.getMSG().toString());
        }

        activity.nodeResult = nodeVo;
        // size() >= 0 always holds, so only a null data list skips the refresh, leaving
        // nodeDetails and the list as they were.
        if (nodeVo.getData() != null && nodeVo.getData().size() >= 0) {
            // Cleared first so results from an earlier search do not mix with this one.
            activity.nodeDetails.clear();
            // A nonzero maxDistance acts as a distance ceiling. With maxDistance 1000, an entry at 800
            // is kept and one at 1200 is dropped. Every distance must parse as an integer.
            if(activity.maxDistance!=0){
                for(NodeDetailVo nodeDetailVo:nodeVo.getData()){

                    if(activity.maxDistance>=Integer.parseInt(nodeDetailVo.getDistance())){
                        activity.nodeDetails.add(nodeDetailVo);
                    }

                }
            }else{
                // A maxDistance of 0 keeps every entry, unfiltered.
                for(NodeDetailVo nodeDetailVo:nodeVo.getData()){
                    activity.nodeDetails.add(nodeDetailVo);
                }
            }

            activity.branchAdapter.notifyDataSetChanged();
            activity.refreshEmptyState();
        }


    }


}
