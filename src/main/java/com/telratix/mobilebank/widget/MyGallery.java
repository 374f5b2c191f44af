/*
 * Gallery for a banner with dot indicators. Each fling moves by one item instead of scrolling
 * freely, because it becomes a single D-pad left or right key press. Every key press stores the
 * selected position in AppConfig.bannerPosition and asks DotIndicatorHandler to recolour the dots
 * set through setDots.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.TextView;

import com.telratix.mobilebank.constants.AppConfig;

import java.util.List;

public class MyGallery extends Gallery {

    /**
     * Must be set through setDots before the first key press reaches the handler.
     */
    List<TextView> dots = null;

    int currentIndex = 0;

    Handler dotHandler = new DotIndicatorHandler(this);

    public final void setDots(List<TextView> dots) {
        this.dots = dots;
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A finger moving right shows the previous item, so it maps to DPAD_LEFT. Any other fling,
        // even one with no horizontal travel, maps to DPAD_RIGHT.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Read before super.onKeyDown acts on the key, and the dots are recoloured later when the
        // handler message is processed.
        AppConfig.bannerPosition = getSelectedItemPosition();
        dotHandler.sendEmptyMessage(0);
        return super.onKeyDown(keyCode, event);
    }
}
