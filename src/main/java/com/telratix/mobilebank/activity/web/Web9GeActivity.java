/*
 * Web page that remembers its URL and title in static fields shared by every instance in the
 * process. An intent without PAGEURL reopens the last page, and login results come back through
 * the plugin.
 */
package com.telratix.mobilebank.activity.web;

import android.content.Intent;

/**
 * 合作方（彩票）页面：extras PAGETITLE、PAGEURL；不带地址（支付完成、logout="1"退出后）时重新打开上次的页面
 */
public class Web9GeActivity extends WebUrlActivity {
    static String lastUrl;
    static String lastTitle;

    public Web9GeActivity() {
        // Runs after the WebUrlActivity constructor, replacing the WebUrlHandler installed there.
        messageHandler = new Web9GeHandler(this);
    }

    @Override
    public final void initData() {
        // Title is updated only together with a new URL, so a title-less intent with a URL clears
        // lastTitle.
        if (getIntent().getStringExtra("PAGEURL") != null) {
            lastUrl = getIntent().getStringExtra("PAGEURL");
            lastTitle = getIntent().getStringExtra("PAGETITLE");
        }
        titleText.setText(lastTitle);
        load(lastUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录页（isLoginFor9Ge）返回后把登录信息交给页面
        if (requestCode == 2006 && resultCode == RESULT_OK) {
            plugin.isLoginFor9Ge(data.getStringExtra("CallBack"));
        }
    }
}
