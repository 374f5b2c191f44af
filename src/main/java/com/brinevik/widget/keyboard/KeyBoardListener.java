/*
 * NumberKeyBoard calls this after each edit, and type carries the buffer's new length.
 */
package com.brinevik.widget.keyboard;

/** Told of every change NumberKeyBoard makes to its input. */
public interface KeyBoardListener {
    void updateDigitNumber(StringBuffer currentStr, int type);
}
