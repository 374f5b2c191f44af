/*
 * Screen for editing the two server base addresses kept in static AppConfig fields. initData fills
 * the inputs from baseUrl and testBaseUrl, and pressing OK writes both texts back as typed, with
 * no check, and closes the screen.
 */
package com.telratix.mobilebank.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText addressEdt = null;
    private EditText testUrlEdt = null;
    private Button okBtn = null;

    @Override
    public final int getLayoutId() {
        return R.layout.setting;
    }

    @Override
    public final void initViews() {
        addressEdt = (EditText) findViewById(R.id.addtressEdt);
        testUrlEdt = (EditText) findViewById(R.id.addtressEdt99);
        okBtn = (Button) findViewById(R.id.okBtn);
    }

    @Override
    public final void initData() {
        // BaseActivity.onCreate already set this to the same instance before initData runs.
        activity = SettingActivity.this;
        addressEdt.setText(AppConfig.baseUrl);
        testUrlEdt.setText(AppConfig.testBaseUrl);
    }

    @Override
    public final void initListeners() {
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String baseAddress = addressEdt.getText().toString();
        final String testUrl = testUrlEdt.getText().toString();

        // Empty input is stored as an empty string.
        AppConfig.baseUrl = baseAddress;
        AppConfig.testBaseUrl = testUrl;
        finish();
    }

}
