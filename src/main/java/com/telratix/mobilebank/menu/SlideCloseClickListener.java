package com.telratix.mobilebank.menu;

import android.view.View;

final class SlideCloseClickListener
  implements View.OnClickListener
{
  final MenuAdapter adapter;

  SlideCloseClickListener(MenuAdapter paramMenuAdapte)
  {
    this.adapter = paramMenuAdapte;
  }

  
  public final void onClick(View paramView)
  {
    // Closes the row onSlide last stored as open, not necessarily the row that holds this button.
    this.adapter.fragment.slideView.close();
  }
}
