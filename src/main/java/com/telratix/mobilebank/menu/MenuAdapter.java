/*
 * Binds FunctionMenuFragment.menuList to the list, reading it live from the fragment so that
 * removals show after notifyDataSetChanged. Each row is a SlideView wrapping the second_list_item
 * layout, with a MenuItemHolder kept in its tag for reuse. Rows alternate gray and white
 * backgrounds, load their icon asynchronously, and have their delete and cancel buttons wired on
 * every bind.
 */
package com.telratix.mobilebank.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.utils.image.AsyReadImage;

// 列表的适配器
final class MenuAdapter extends BaseAdapter {
    final FunctionMenuFragment fragment;
    MenuAdapter(FunctionMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount()
    {
      return this.fragment.menuList.size();
    }

    @Override
    public final Object getItem(int position)
    {
      return this.fragment.menuList.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
      // Ids are plain positions, so they shift when a row before them is removed.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // The cast holds because every view this method returns is a SlideView it built, so any
      // recycled convertView is one too.
      SlideView slideView = (SlideView) convertView;
      MenuItemHolder itemHolder = null;

      // 如果slideView等于空，新建一个slideView
      if (slideView == null) {
        View itemView = LayoutInflater.from(this.fragment.activity)
            .inflate(R.layout.second_list_item, null);

        slideView = new SlideView(this.fragment.activity);
        slideView.setContentView(itemView);

        itemHolder = new MenuItemHolder(slideView);

        slideView.setOnSlideListener(this.fragment.slideListener);
        slideView.setTag(itemHolder);

      } else {
        // 如果不等于空，直接从tag当中获取itemHolder对象
        itemHolder = (MenuItemHolder) slideView.getTag();
      }

      MenuVo bean = this.fragment.menuList.get(position);
      // 关闭没完成的滑动
      slideView.close();

      // Even positions get the gray drawable and odd ones the white, e.g. rows 0, 2 and 4 are
      // gray.
      if (position % 2 == 0) {
    	  slideView.setBackgroundResource(R.drawable.gray_select);
      } else {
    	  slideView.setBackgroundResource(R.drawable.white_select);
      }

      // The icon is read from FILE_ADDR, with account_icon passed as the fallback resource.
      AsyReadImage.getController().readImage(this.fragment.activity,bean.getFILE_ADDR(),R.drawable.account_icon,itemHolder.iconView);

      // The delete and cancel handlers set below carry no position: delete acts on
      // fragment.selectedPosition and cancel closes fragment.slideView.
      itemHolder.titleView.setText(bean.getMENU_NAME());
      // 设置删除按钮的响应事件
      itemHolder.deleteHolder.setOnClickListener(new DeleteClickListener(this));

      // 设置取消按钮的响应事件
      itemHolder.cancelHolder.setOnClickListener(new SlideCloseClickListener(this));

      return slideView;

    }

  }
