/*
 * GridView that measures its full height, for use inside a scrolling parent. The AT_MOST spec with
 * Integer.MAX_VALUE >> 2 lets it take as many rows as it needs. The shift keeps the size clear of
 * the two mode bits of a MeasureSpec.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
