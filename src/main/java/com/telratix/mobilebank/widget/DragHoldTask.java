/*
 * Runnable that DragGridView posts 1200 ms after a down on a cell; dragListener must be set by
 * then.
 */
package com.telratix.mobilebank.widget;

final class DragHoldTask implements Runnable {
    final DragGridView grid;

    DragHoldTask(DragGridView grid) {
        this.grid = grid;
    }

    @Override
    public final void run() {
        grid.dragListener.onDragHold();
    }
}
