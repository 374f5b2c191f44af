/*
 * ScrollView that leaves mostly sideways drags to its children. It lets the gesture go to
 * ScrollView's own check only while the summed vertical travel is at least the horizontal travel.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private float horizontalDistance;
    private float verticalDistance;
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontalDistance = verticalDistance = 0;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Each move adds the absolute offset from the down point, not from the previous
                // move. For example, after a down at (100,100), moves to (130,110) and then
                // (150,105) give horizontal sums of 30 and 80 and vertical sums of 10 and 15.
                horizontalDistance += Math.abs(moveX - downX);
                verticalDistance += Math.abs(moveY - downY);
                // Returning false leaves the event with the child; a tie goes to ScrollView's own
                // check.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
