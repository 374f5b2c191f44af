/*
 * Runnable posted with a delay by LockSetupActivity that wipes the drawn pattern from its pattern
 * view.
 */
package com.telratix.mobilebank.activity.gesture;

	final class ClearPatternRunnable implements Runnable {
		final LockSetupActivity activity;
		ClearPatternRunnable(LockSetupActivity activity){
			this.activity= activity;
		}
		@Override
		public void run() {
			activity.patternView.clearPattern();
		}
	}
