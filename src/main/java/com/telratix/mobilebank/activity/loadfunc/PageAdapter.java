/*
 * Hosts a fixed list of prebuilt page views in the ViewPager. Instantiating a page adds the stored
 * view to the container and returns it as the key, and destroying removes it, so views are reused
 * rather than recreated.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配器
 * 
 */
public final class PageAdapter extends PagerAdapter {
    final MenuDownladActivity  activity;
    public PageAdapter(MenuDownladActivity activity, List pages) {
        this.activity=activity;
        this.pages = pages;
    }

    /**
     * The same list object as the activity's pageViews, so clearing it there changes getCount.
     */
    private List<View> pages;

    /**
     * 获得当前界面数
     */
    @Override
    public final int getCount() {
        return pages.size();
    }

    /**
     * 判断是否由对象生成界面
     */

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

}
