/*
 * Runnable posted after the maintenance toast; it rebinds the rows, which clears the clicked row's
 * tint.
 */
package com.telratix.mobilebank.menu;

final class RefreshAfterMaintenanceTask implements Runnable {
	final MenuSlideListener listener;
	
	RefreshAfterMaintenanceTask(MenuSlideListener listener) {
	    this.listener = listener;
	}
    public void run()
    {
      this.listener.fragment.adapter.notifyDataSetChanged();
    }
}
