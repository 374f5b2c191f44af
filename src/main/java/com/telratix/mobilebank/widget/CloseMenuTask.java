package com.telratix.mobilebank.widget;

final class CloseMenuTask implements Runnable {
    final ScaleSlidingMenu menu;

    CloseMenuTask(ScaleSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        // Checked again because the menu may have closed during the 100 ms delay. slidingMenuOpen
        // is set later by the message that hideOverlay sends.
        if (menu.menuOpen) {
            menu.hideOverlay();
            if (menu.editText != null) {
                menu.editText.setText("");
            }
            menu.smoothScrollTo(0, 0);
            menu.menuOpen = false;
        }
    }
}
