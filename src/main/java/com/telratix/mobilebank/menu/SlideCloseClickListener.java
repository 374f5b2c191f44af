/*
 * Cancel button handler that closes whichever row MenuSlideListener last stored as open in
 * fragment.slideView.
 */
package com.telratix.mobilebank.menu;

import android.view.View;

final class SlideCloseClickListener
  implements View.OnClickListener
{
  final MenuAdapter adapter;

  SlideCloseClickListener(MenuAdapter adapter)
  {
    this.adapter = adapter;
  }

  
  public final void onClick(View v)
  {
    this.adapter.fragment.slideView.close();
  }
}
