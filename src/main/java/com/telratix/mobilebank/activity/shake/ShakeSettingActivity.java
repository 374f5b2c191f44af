/*
 * Popup list where the user picks which page a shake opens. items gives the row labels that
 * SettingAdapter shows. A tap goes to SettingItemClickListener, which returns the position and
 * finishes. The close icon and the two surrounding views finish without a result, so ShakeActivity
 * gets no data and keeps its previous choice.
 */
package com.telratix.mobilebank.activity.shake;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;

/**
 * The order of items matters: an index is returned as "flag", and ShakeNavigateTask maps "0" to
 * "4" to pages in this same order.
 */
public class ShakeSettingActivity extends BaseActivity implements View.OnClickListener {
    // 关闭按钮
    private ImageView closeButton = null;
    // 摇一摇设置
    private ListView listView = null;
    // 设置项
    String[] items = { "我的账户", "智能转账", "主动收款", "信用卡账户查询", "网点查询" };
    // 设置适配器
    private SettingAdapter adapter = null;
    /**
     * Two tappable areas around the list; each one only closes the screen.
     */
    private View cancelView = null;
    private View outsideView = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_list;
    }

    @Override
    public final void initViews() {
        closeButton = (ImageView) findViewById(R.id.ivClose);
        listView = (ListView) findViewById(R.id.lvList);
        cancelView = findViewById(R.id.view1);
        outsideView = findViewById(R.id.view2);
    }

    @Override
    public final void initData() {
        adapter = new SettingAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void initListeners() {
        cancelView.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view1:
            finish();
            break;
        case R.id.ivClose:
            finish();
            break;
        case R.id.view2:
            finish();
            break;
        }
    }

}
