/*
 * Runnable posted after a mismatched second drawing: it clears the view, restarts
 * LockSetupActivity at step 1 and then shows the wrong-pattern hint.
 */
package com.telratix.mobilebank.activity.gesture;

import com.telratix.mobilebank.R;

	final class WrongPatternRunnable implements Runnable {
		final LockSetupActivity activity;
		WrongPatternRunnable(LockSetupActivity activity){
			this.activity= activity;
		}
		@Override
		public void run() {
			activity.patternView.clearPattern();
			activity.step = 1;
			activity.advanceState();
			activity.hintText.setText(R.string.lockpattern_need_to_unlock_wrong);
		}
	}
