/*
 * Runnable that DragGridView posts 1000 ms after a down on a cell. It marks dragging, vibrates for
 * 50 ms and snapshots the touched cell into a bitmap. It then shows the bitmap in a floating
 * window at the cell's place on screen and hides the cell itself. DragGridView.onTouchEvent later
 * moves that window and removes it.
 */
package com.telratix.mobilebank.widget;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telratix.mobilebank.constants.AppConfig;

final class DragStartTask implements Runnable {
    final DragGridView grid;

    DragStartTask(DragGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void run() {
        AppConfig.isDragging = true;
        grid.vibrator.vibrate(50);
        // The cell at dragPosition must still be on screen, because getChildAt returns null
        // otherwise.
        grid.touchedView = grid.getChildAt(grid.dragPosition
                - grid.getFirstVisiblePosition());
        grid.touchedView.setDrawingCacheEnabled(true);
        grid.dragBitmap = Bitmap
                .createBitmap(grid.touchedView.getDrawingCache());
        grid.touchedView.destroyDrawingCache();

        grid.windowParams = new WindowManager.LayoutParams();
        grid.windowParams.format = PixelFormat.TRANSLUCENT;
        grid.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Puts the image's top-left at the cell's on-screen top-left, using the offsets recorded
        // at the down.
        grid.windowParams.x = grid.downX - grid.touchOffsetX + grid.rawOffsetX;
        grid.windowParams.y = grid.downY - grid.touchOffsetY + grid.rawOffsetY
                - grid.statusBarHeight;
        grid.windowParams.alpha = 1.0f;
        grid.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        grid.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The floating image takes neither focus nor touches, so the rest of the gesture keeps
        // reaching the grid.
        grid.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        grid.dragImage = new ImageView(grid.getContext());
        grid.dragImage.setImageBitmap(grid.dragBitmap);
        grid.windowManager.addView(grid.dragImage, grid.windowParams);
        // The cell is hidden so only the floating copy is seen; onTouchEvent shows it again on
        // release.
        grid.touchedView.setVisibility(View.INVISIBLE);
    }
}
