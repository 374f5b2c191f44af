package com.telratix.mobilebank.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.brinevik.utils.image.CommonImageView;

/**
 * Caches the row's child views, found once in the SlideView. These IDs must exist in
 * second_list_item, or the fields are null.
 */
final class MenuItemHolder
{
  public CommonImageView iconView;
  public TextView titleView;
  public ViewGroup deleteHolder;
  public ViewGroup cancelHolder;

  MenuItemHolder(View paramView)
  {
    this.iconView = ((CommonImageView)paramView.findViewById(R.id.ivImage));
    this.titleView = ((TextView)paramView.findViewById(R.id.tvText));
    this.deleteHolder = ((ViewGroup)paramView.findViewById(R.id.holderDelete));
    this.cancelHolder = ((ViewGroup)paramView.findViewById(R.id.holderCancle));
  }
}
