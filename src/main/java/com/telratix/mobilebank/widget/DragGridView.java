/*
 * Grid whose cells can be long-pressed and dragged to reorder them. A down on a cell arms two
 * runnables on handler: DragStartTask after 1000 ms turns the cell into a floating window image,
 * and DragHoldTask after 1200 ms notifies the listener. Moving off the cell or lifting first
 * cancels both. While AppConfig.isDragging is set, onTouchEvent moves the image, reports position
 * changes through updateDragPosition and restarts AutoScrollTask. The tasks read and write this
 * view's package-private fields directly, so dispatchTouchEvent must record the down offsets
 * before DragStartTask runs.
 */
package com.telratix.mobilebank.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.telratix.mobilebank.constants.AppConfig;

import java.lang.reflect.Field;

public class DragGridView extends GridView {

    Vibrator vibrator;
    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    ImageView dragImage;
    /**
     * Subtracted from every window y, because the floating image is positioned with window
     * coordinates.
     */
    int statusBarHeight;
    int downX, downY;
    /**
     * Finger position inside the touched cell at the down, so the image keeps the same grip point
     * while it moves.
     */
    int touchOffsetX, touchOffsetY;
    /**
     * Screen position of the grid's origin, found as raw coordinate minus view coordinate at the
     * down.
     */
    int rawOffsetX, rawOffsetY;
    /**
     * Latest finger position during a drag, written only by onTouchEvent and read by
     * AutoScrollTask.
     */
    int moveX, moveY;
    Bitmap dragBitmap;
    /**
     * Adapter position of the cell currently hidden under the floating image; it changes on each
     * swap.
     */
    int dragPosition;
    /**
     * Set at each armed down to a quarter and three quarters of the grid height; AutoScrollTask
     * scrolls when moveY is outside them.
     */
    int topEdge;
    int bottomEdge;

    DragListener dragListener;

    /**
     * The drag starts 200 ms before the hold callback, so onDragHold always comes after the
     * floating image appears unless the finger leaves the cell or lifts in between.
     */
    private long dragStartDelay = 1000;
    private long dragHoldDelay = 1200;

    View touchedView = null;

    /**
     * Created on the constructing thread's looper and shared by all three tasks, so their
     * removeCallbacks calls must use this same handler.
     */
    Handler handler = new Handler();

    private MotionEvent lastDownEvent = null;
    private Runnable dragStartTask = new DragStartTask(this);
    private Runnable dragHoldTask = new DragHoldTask(this);
    Runnable autoScrollTask = new AutoScrollTask(this);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * The context must be an Activity, because the cast below throws otherwise.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();

        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        /*
         * If the visible frame reports no top inset, read the framework's
         * status bar height dimension via reflection.
         */
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id; it is read through its string form and resolved
                // to pixels. If any step fails, the exception is printed and the height stays 0.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    /**
     * Swaps only when the finger is over a different, valid cell: the listener hears (old, new),
     * the new cell is hidden, the old one is shown and dragPosition moves on. Both cells must be
     * on screen, because getChildAt returns null otherwise.
     */
    final void updateDragPosition(int x, int y) {

        int newPosition = this.pointToPosition(x, y);

        /**
         * It should be determined that whether this position is valid(if the
         * gridview has free space).
         */
        if ((newPosition != dragPosition) && (newPosition != INVALID_POSITION)) {

            if (dragListener != null) {
                dragListener.onItemSwapped(dragPosition, newPosition);
            }
            // Turns adapter positions into child indices; with first visible position 4, moving
            // from 5 to 7 hides child 3 and shows child 1.
            this.getChildAt(newPosition - this.getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            this.getChildAt(dragPosition - this.getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            dragPosition = newPosition;
        }
    }

    public final void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event before the normal touch handling, so the timers are managed even
        // while onTouchEvent consumes events during a drag.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean fastClick = false;

                long now = System.currentTimeMillis();

                // A down that comes no more than shortDelay ms after the previous one is a fast
                // click and arms nothing. lastTime moves to now in both branches, so in a run of
                // quick taps each tap counts against the one just before it.
                if (now - AppConfig.lastTime > AppConfig.shortDelay) {
                    AppConfig.lastTime = now;
                } else {
                    AppConfig.lastTime = now;
                    fastClick = true;
                }

                if (!fastClick) {
                    this.lastDownEvent = ev;

                    downX = (int) ev.getX();
                    downY = (int) ev.getY();

                    dragPosition = pointToPosition(downX, downY);

                    // Off any cell the down goes straight to super, with no timers armed and
                    // touchedView left as it was.
                    if (dragPosition == INVALID_POSITION) {
                        return super.dispatchTouchEvent(ev);
                    } else {
                        AppConfig.invalidIndex = dragPosition;
                    }

                    // Armed only over a cell: a long press on empty grid space starts no drag.
                    handler.postDelayed(dragStartTask, dragStartDelay);
                    handler.postDelayed(dragHoldTask, dragHoldDelay);

                    touchedView = getChildAt(dragPosition
                            - getFirstVisiblePosition());

                    // For example, a cell left of 200 and a down at x 230 give touchOffsetX 30.
                    // With rawX 250, rawOffsetX is 20, so the image's x is 230 - 30 + 20 = 220,
                    // the cell's left edge on screen.
                    touchOffsetY = downY - touchedView.getTop();
                    touchOffsetX = downX - touchedView.getLeft();

                    rawOffsetY = (int) (ev.getRawY() - downY);
                    rawOffsetX = (int) (ev.getRawX() - downX);

                    // With a height of 800 the bands are below 200 and above 600.
                    topEdge = getHeight() / 4;
                    bottomEdge = getHeight() * 3 / 4;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                boolean touched = false;

                // These locals hide the fields of the same names; the fields themselves are not
                // updated here.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                if (this.touchedView != null) {
                    int viewLeft = this.touchedView.getLeft();
                    int viewTop = this.touchedView.getTop();

                    // The bounds are inclusive on all four sides. Moving off the pressed cell
                    // cancels only timers that have not fired, so a drag already started keeps
                    // going.
                    if ((moveX >= viewLeft)
                            && (moveX <= viewLeft + this.touchedView.getWidth())
                            && (moveY >= viewTop)
                            && (moveY <= viewTop
                            + this.touchedView.getHeight())) {
                        touched = true;
                    }
                }

                if (!touched) {
                    handler.removeCallbacks(dragStartTask);
                    handler.removeCallbacks(dragHoldTask);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing, or a parent taking the gesture, cancels both timers and any running
                // auto-scroll.
                handler.removeCallbacks(dragStartTask);
                handler.removeCallbacks(dragHoldTask);
                handler.removeCallbacks(autoScrollTask);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag image exists, every event is consumed here and the grid's own scrolling and
        // clicks are skipped.
        if (AppConfig.isDragging && dragImage != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    // Uses the same formula as DragStartTask, so the image follows the finger with
                    // the grip offset it had at the down.
                    windowParams.x = moveX - touchOffsetX + rawOffsetX;
                    windowParams.y = moveY - touchOffsetY + rawOffsetY - statusBarHeight;
                    windowManager.updateViewLayout(dragImage, windowParams);

                    updateDragPosition(moveX, moveY);
                    // Starts the auto-scroll loop, which stops itself once the finger is back in
                    // the middle half. A loop already running is replaced, not joined by another.
                    handler.removeCallbacks(autoScrollTask);
                    handler.post(autoScrollTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Shows the cell hidden during the drag; draggedChild is null if that cell is
                    // scrolled out of view.
                    View draggedChild = getChildAt(dragPosition - getFirstVisiblePosition());

                    if (draggedChild != null) {
                        draggedChild.setVisibility(View.VISIBLE);
                    }

                    if (dragImage != null) {
                        windowManager.removeView(dragImage);
                        dragImage = null;
                    }

                    // Clearing the flag sends later events back to the normal GridView handling.
                    AppConfig.isDragging = false;
                    break;
                default:
                    break;
            }

            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
