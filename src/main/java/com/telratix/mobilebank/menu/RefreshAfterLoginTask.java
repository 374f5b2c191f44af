/*
 * Runnable posted after a login prompt; it rebinds the fragment's rows, which clears the clicked
 * row's tint.
 */
package com.telratix.mobilebank.menu;

final class RefreshAfterLoginTask implements Runnable {
    final MenuSlideListener listener;

    RefreshAfterLoginTask(MenuSlideListener listener) {
        this.listener = listener;
    }
    @Override
    public void run()
    {
      this.listener.fragment.adapter.notifyDataSetChanged();
    }
}
