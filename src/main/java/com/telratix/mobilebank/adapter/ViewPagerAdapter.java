/*
 * Pages through a fixed list of prebuilt views, using each view itself as its page's key so that
 * isViewFromObject can match by identity. A page is added to the ViewPager container when created
 * and removed by position when the pager discards it. A null list gives zero pages.
 */
package com.telratix.mobilebank.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */
public final class ViewPagerAdapter extends PagerAdapter {
    // 用于完成滚动
    private ArrayList<View> views;

    /**
     * 构造方法
     * 
     * @param views
     */
    public ViewPagerAdapter(final ArrayList<View> views) {
        super();
        this.views = views;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views != null ? this.views.size() : 0;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        ((ViewPager) container).addView(this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
