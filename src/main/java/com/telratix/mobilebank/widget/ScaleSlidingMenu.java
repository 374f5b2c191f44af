/*
 * Side menu built on horizontal scrolling. Measuring gives the content pane the screen width and
 * the menu pane the screen width minus menuOffset. Each scroll change rescales both panes, and a
 * finger lift snaps to fully open or fully closed. openMenu, closeMenu and toggleMenu move the
 * same scroll. Overlay visibility changes go through MenuHandler, which also copies menuOpen to
 * AppConfig.slidingMenuOpen. Interception is off, so touches arrive only when the children leave
 * them unhandled.
 */
package com.telratix.mobilebank.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telratix.mobilebank.ResourceIds;
import com.telratix.mobilebank.constants.AppConfig;
import com.nineoldandroids.view.ViewHelper;
import com.sa.isecurity.plugin.SAEditText;
import com.brinevik.utils.ScreenUtils;

/**
 * Horizontal scroll view over a LinearLayout holding the content at index 0 and the menu at index
 * 1. menuOpen is true at scroll maxScroll and false at scroll 0.
 */
public class ScaleSlidingMenu extends HorizontalScrollView {

    /**
     * 菜单展开时保留的偏移宽度，单位为像素
     */
    private int menuOffset;

    /**
     * Becomes true on the first layout with changed bounds and is never reset here; onMeasure sets
     * the pane widths only while it is false.
     */
    private boolean laidOut;

    private int screenWidth;

    /**
     * Scroll position with the menu fully shown, which is also the menu pane's width. A screen
     * 1080 px wide with a 150 px offset gives 930.
     */
    private int maxScroll;

    /**
     * A third of maxScroll, so 930 gives 310; it is halved when deciding on a release from the
     * open state.
     */
    private int snapThreshold;

    /**
     * Written by the touch, open, close and toggle paths. CloseMenuTask and MenuHandler read it.
     */
    public boolean menuOpen;

    private ViewGroup contentView, menuView;

    /**
     * Cleared by CloseMenuTask when toggleMenu closes the menu.
     */
    SAEditText editText;

    /**
     * Optional. While it is null, the show and hide calls send no messages, so toggleMenu never
     * updates slidingMenuOpen.
     */
    View overlayView;

    String logTag = "ScaleSlidingMenu";

    int touchDownX = 0;

    /**
     * Bound to the constructing thread's looper. It also carries the delayed CloseMenuTask, so the
     * close runs after any overlay message already queued.
     */
    Handler overlayHandler = new MenuHandler(this);

    public ScaleSlidingMenu(Context context) {
        this(context, null, 0);
    }

    public ScaleSlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        screenWidth = ScreenUtils.getScreenWidth(context);

        // Only attribute index 0 is read. Its 50 dp default applies only when that attribute is
        // present; without it menuOffset stays 0 and maxScroll equals screenWidth.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                ResourceIds.scaleSlidingMenuAttrs, defStyle, 0);
        int n = a.getIndexCount();

        for (int i = 0; i < n; ++i) {
            int index = a.getIndex(i);
            switch (index) {
                case 0:
                    menuOffset = a
                            .getDimensionPixelSize(
                                    index,
                                    (int) TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 50f,
                                            getResources().getDisplayMetrics()));
                    break;
            }
        }

        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A layout with changed bounds scrolls back to 0, showing the content; menuOpen is not
        // touched here.
        if (changed) {
            this.scrollTo(0, 0);
            laidOut = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!laidOut) {
            // Needs exactly one LinearLayout child whose first two children are ViewGroups: the
            // content at index 0 and the menu at index 1.
            final LinearLayout wrapper = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) wrapper.getChildAt(1);
            contentView = (ViewGroup) wrapper.getChildAt(0);

            maxScroll = screenWidth - menuOffset;

            snapThreshold = maxScroll / 3;

            // The widths go into the children's layout params before super.onMeasure, so this same
            // pass already uses them.
            menuView.getLayoutParams().width = maxScroll;
            contentView.getLayoutParams().width = screenWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called for every scroll step, including the steps of smoothScrollTo, so the scaling animates
     * along with the scroll; maxScroll is already set by the first measure.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // scale runs from 0 to 0.72 as the scroll goes from 0 to maxScroll. At maxScroll the
        // menu is at 0.964, and the content is at 0.82, shifted right by about 0.2 of maxScroll.
        float scale = l * 0.72f / maxScroll;

        // For example, at l = maxScroll / 2, scale is 0.36, the menu scales to 0.892 and the
        // content to 0.91.
        float menuScale = 0.82f + 0.2f * scale;
        float contentScale = 1.0f - 0.25f * scale;

        ViewHelper.setScaleX(menuView, menuScale);
        ViewHelper.setScaleY(menuView, menuScale);
        ViewHelper.setAlpha(menuView, 1.0f);

        ViewHelper.setTranslationX(contentView, scale * maxScroll * 0.28f);
        // The content scales around the middle of its left edge.
        ViewHelper.setPivotX(contentView, 0);
        ViewHelper.setPivotY(contentView, contentView.getHeight() / 2);
        ViewHelper.setScaleX(contentView, contentScale);
        ViewHelper.setScaleY(contentView, contentScale);
    }

    /**
     * The menu never takes a gesture from its children. It only sees events they leave unconsumed,
     * in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The visibility change happens when overlayHandler processes message 0, not during this call.
     */
    private void showOverlay() {
        if (overlayView != null) {
            overlayHandler.sendEmptyMessage(0);
        }
    }

    /**
     * openMenu and closeMenu set slidingMenuOpen directly; toggleMenu leaves that to MenuHandler,
     * which only runs when an overlay view is set.
     */
    public final void openMenu() {
        this.showOverlay();
        this.smoothScrollTo(maxScroll, 0);
        menuOpen = true;
        AppConfig.slidingMenuOpen = true;
    }

    public final void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public final void setEditText(SAEditText editText) {
        this.editText = editText;
    }

    /**
     * Unlike the touch path, this sends no hide message, so the overlay keeps its current
     * visibility.
     */
    public final void closeMenu() {
        this.smoothScrollTo(0, 0);
        menuOpen = false;
        AppConfig.slidingMenuOpen = false;
    }

    /**
     * Opening happens at once. Closing hides the keyboard and then waits 100 ms for CloseMenuTask,
     * so menuOpen stays true during that wait. A second toggle in that time posts another task,
     * which finds the menu already closed and does nothing.
     */
    public final void toggleMenu() {
        if (menuOpen) {
            this.hideKeyboard();
            this.overlayHandler.postDelayed(new CloseMenuTask(this), 100);
        } else if (!menuOpen) {
            this.showOverlay();
            this.smoothScrollTo(maxScroll, 0);
            menuOpen = true;
        }
    }

    /**
     * Uses this view's window token; it runs on every ACTION_MOVE as well as before a toggle
     * close.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public final void hideOverlay() {
        if (overlayView != null) {
            overlayHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept as the start point of the swipe that a release from the open state
                // measures.
                touchDownX = (int) event.getX();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                hideKeyboard();
                return super.onTouchEvent(event);
            // ACTION_UP never reaches super.onTouchEvent, so HorizontalScrollView's own release
            // fling does not run and the snap below replaces it.
            case MotionEvent.ACTION_UP:
                int xDelta = 0;

                // When open, xDelta is the finger's rightward travel since the down; when closed,
                // it is the current scroll offset.
                if (menuOpen) {
                    int touchUpX = (int) event.getX();
                    xDelta = touchUpX - touchDownX;
                } else {
                    xDelta = this.getScrollX();
                }

                int threshold = snapThreshold;

                // With maxScroll 930, a closed menu dragged to scroll 400 (over 310) opens. An
                // open menu swiped 200 px right (over 155) closes, while a 100 px swipe springs
                // back open.
                if (menuOpen) {
                    threshold = snapThreshold / 2;
                }

                // A tap with no travel, or a closed menu at scroll 0, returns false without
                // snapping.
                if (xDelta == 0) {
                    return false;
                }

                if (menuOpen) {
                    if (xDelta > threshold) {
                        this.hideOverlay();
                        this.smoothScrollTo(0, 0);
                        menuOpen = false;
                        AppConfig.slidingMenuOpen = false;
                    } else if (xDelta <= threshold) {
                        this.showOverlay();
                        this.smoothScrollTo(maxScroll, 0);
                        menuOpen = true;
                        AppConfig.slidingMenuOpen = true;
                    }
                } else {
                    if (xDelta > threshold) {
                        this.showOverlay();
                        this.smoothScrollTo(maxScroll, 0);
                        menuOpen = true;
                        AppConfig.slidingMenuOpen = true;
                    } else if (xDelta <= threshold) {
                        this.hideOverlay();
                        this.smoothScrollTo(0, 0);
                        menuOpen = false;
                        AppConfig.slidingMenuOpen = false;
                    }
                }

                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
