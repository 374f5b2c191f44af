/*
 * Dialog button handler that dismisses the dialog it was clicked in; BaseFragment.checkNetwork
 * uses it for the cancel button.
 */
package com.telratix.mobilebank.menu;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  private final boolean finishOnClick = false;
  private final Activity activity;

  DismissClickListener(Activity activity)
  {
    this.activity = activity;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.finishOnClick)
      this.activity.finish();
    dialog.dismiss();
  }
}
