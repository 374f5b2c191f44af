/*
 * Callbacks from DragGridView: a timed hold, and each position swap.
 */
package com.telratix.mobilebank.widget;

public interface DragListener {
    public void onDragHold();

    public void onItemSwapped(int from, int to);
}
