/*
 * Runnable that keeps DragGridView scrolling during a drag. While moveY is past bottomEdge or
 * above topEdge, it reposts itself every 25 ms, scrolls 20 px down or up, and rechecks the cell
 * under the finger. Between the edges it stops.
 */
package com.telratix.mobilebank.widget;

final class AutoScrollTask implements Runnable {


    final DragGridView grid;

    AutoScrollTask(DragGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void run() {
        int speed = 0;
        if (grid.moveY > grid.bottomEdge) {
            speed = 20;
            grid.handler.postDelayed(grid.autoScrollTask, 25);
        } else if (grid.moveY < grid.topEdge) {
            speed = -20;
            grid.handler.postDelayed(grid.autoScrollTask, 25);
        } else {
            speed = 0;
            grid.handler.removeCallbacks(grid.autoScrollTask);
        }

        grid.updateDragPosition(grid.moveX, grid.moveY);
        grid.smoothScrollBy(speed, 10);
    }
}
