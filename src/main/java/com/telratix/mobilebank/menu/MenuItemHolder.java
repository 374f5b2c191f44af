/*
 * Caches a row's icon, title, delete and cancel views so that MenuAdapter looks them up once per
 * created row and reuses them from the row's tag.
 */
package com.telratix.mobilebank.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.brinevik.utils.image.CommonImageView;

final class MenuItemHolder
{
  public CommonImageView iconView;
  public TextView titleView;
  public ViewGroup deleteHolder;
  public ViewGroup cancelHolder;

  MenuItemHolder(View view)
  {
    this.iconView = ((CommonImageView)view.findViewById(R.id.ivImage));
    this.titleView = ((TextView)view.findViewById(R.id.tvText));
    this.deleteHolder = ((ViewGroup)view.findViewById(R.id.holderDelete));
    this.cancelHolder = ((ViewGroup)view.findViewById(R.id.holderCancle));
  }
}
