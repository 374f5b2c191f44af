package com.telratix.mobilebank.activity.web;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.web.FunctionBtnVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面功能按钮列表：extra json = [{"name","func"}]，选中按钮的func以RESULT_OK返回
 */
public class WebFunctionBtnActivity extends BaseActivity {
    private static long lastClickTime = 0L;
    List<FunctionBtnVo> buttons = new ArrayList<FunctionBtnVo>();
    private ListView listView;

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
        try {
            buttons = new Gson().fromJson(getIntent().getStringExtra("json"), new TypeToken<List<FunctionBtnVo>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (buttons == null) {
            buttons = new ArrayList<FunctionBtnVo>();
        }
        listView.setAdapter(new FunctionBtnAdapter(this));
    }

    @Override
    public final void initListeners() {
        listView.setOnItemClickListener(new FunctionItemClickListener(this));
    }
}
