/*
 * Called only on a lift with a non-empty pattern, with a copy in drawing order.
 */
package com.telratix.mobilebank.widget.gesture;

import java.util.List;

/**
 * Told by LockPatternView when the finger lifts after drawing a pattern.
 */
public interface OnPatternListener {
	void onPatternDetected(List<PatternCell> pattern);
}
