/*
 * Runnable posted after the network prompt; it rebinds the rows, which clears the clicked row's
 * tint.
 */
package com.telratix.mobilebank.menu;

final class RefreshAfterNetworkTask implements Runnable {
    final MenuSlideListener listener;
    
    RefreshAfterNetworkTask(MenuSlideListener listener) {
        this.listener = listener;
    }
    public void run()
    {
      this.listener.fragment.adapter.notifyDataSetChanged();
    }
}
