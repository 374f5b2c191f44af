/*
 * Shows page function buttons parsed from the "json" extra in a list. Item taps are handled by
 * FunctionItemClickListener. isFastDoubleClick is a process-wide tap throttle, shared through its
 * static timestamp.
 */
package com.telratix.mobilebank.activity.web;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.web.FunctionBtnVo;

import java.util.List;

/**
 * 页面功能按钮列表：extra json = [{"name","func"}]，选中按钮的func以RESULT_OK返回
 */
public class WebFunctionBtnActivity extends BaseActivity {
    private static long lastClickTime = 0L;
    List<FunctionBtnVo> buttons;
    private ListView listView;

    /**
     * Each call records its time, so it also counts as the previous tap for the next call. Taps at
     * 1000 and 1300 ms give 300 and return true. The first call compares against 0 and returns
     * false.
     */
    static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = time;
        return 0 < interval && interval < 500;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_function;
    }

    @Override
    public final void initViews() {
        listView = (ListView) findViewById(R.id.lvFunction);
    }

    @Override
    public final void initData() {
        // The type token keeps the generic element type, so buttons holds FunctionBtnVo objects,
        // not maps.
        buttons = new Gson().fromJson(getIntent().getStringExtra("json"), new TypeToken<List<FunctionBtnVo>>() {
        }.getType());
        listView.setAdapter(new FunctionBtnAdapter(this));
    }

    @Override
    public final void initListeners() {
        listView.setOnItemClickListener(new FunctionItemClickListener(this));
    }
}
