/*
 * onDraw uses it to pick the stroke colour; clearPattern resets it to Correct.
 */
package com.telratix.mobilebank.widget.gesture;

/**
 * How LockPatternView shows the drawn pattern: Correct in the normal colour, Wrong in red.
 */
public enum DisplayMode {
	Correct, Wrong
}
