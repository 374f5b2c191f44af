/*
 * Runnable for LockActivity that clears the drawn pattern from its pattern view when run.
 */
package com.telratix.mobilebank.activity.gesture;

	final class ResetPatternRunnable implements Runnable {
		final LockActivity activity;

		ResetPatternRunnable(LockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.patternView.clearPattern();
		}
	}
