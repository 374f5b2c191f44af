/*
 * Runs activity actions posted by message code: 0 hides the middle image and finishes, 1 shows the
 * middle image, and 2 rebuilds the pages and hides the loading indicator. Other codes are ignored.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MenuHandler extends Handler {

    final MenuDownladActivity  activity;
    MenuHandler(MenuDownladActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0)// 关闭Activity页面
        {
            activity.middleImage.setVisibility(View.INVISIBLE);
            activity.finish();
        } else if (msg.what == 1)// 显示中间图片
        {
            activity.middleImage.setVisibility(View.VISIBLE);
        } else if (msg.what == 2)// 重新加载页面
        {
            activity.loadPages();
            activity.hideLoading();
        }
    }

}
