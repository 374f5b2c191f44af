package com.telratix.mobilebank.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

/**
 * Writes AppConfig.baseUrl and testBaseUrl from the two fields. Here they are only assigned to
 * static fields.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText addtressEdt = null;
    private EditText tortEdt = null;
    private Button okBtn = null;

    @Override
    public final int getLayoutId() {
        return R.layout.setting;
    }

    @Override
    public final void initViews() {
        addtressEdt = (EditText) findViewById(R.id.addtressEdt);
        tortEdt = (EditText) findViewById(R.id.addtressEdt99);
        okBtn = (Button) findViewById(R.id.okBtn);
    }

    @Override
    public final void initData() {
        activity = SettingActivity.this;
        addtressEdt.setText(AppConfig.baseUrl);
        tortEdt.setText(AppConfig.testBaseUrl);
    }

    @Override
    public final void initListeners() {
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String baseAddress = addtressEdt.getText().toString();
        final String port = tortEdt.getText().toString();

        // Text is stored as typed with no checks, so an empty field gives an empty URL.
        AppConfig.baseUrl = baseAddress;
        AppConfig.testBaseUrl = port;
        finish();
    }

}
