package com.telratix.mobilebank.callback;

import android.support.v4.app.Fragment;

/**
 * The host of the menu fragments (MenuActivity): the calls a fragment makes on its activity.
 */
public interface FragmentHost {

	/** Shows the fragment in the content area, on the back stack. */
	void switchFragment(Fragment targetFragment, String tag);

	/** A tap on the fragment's title bar: leftLayout goes back, rightLayout toggles the side panel. */
	void onTitleClick(int resId);

	/** Opens the side panel with the login form. */
	void openSlidingMenu();

	/** Shows the progress dialog. */
	void showProgress();

	/** Hides the progress dialog. */
	void hideProgress();
}
