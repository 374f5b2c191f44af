/*
 * Toggles a tapped child menu in the activity's selectedMenuNos and keeps the parent in step. The
 * parent number is added and its badge shown while any child of the open parent is selected, and
 * both are removed when none is. It relies on the page and slot recorded by ParentClickListener,
 * so a grid must have been opened first.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

final class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuDownladActivity  activity;

    SubMenuItemClickListener(MenuDownladActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Padding cells are ignored; for example, positions 4 and 5 when there are 4 children.
        if (position > activity.subMenus.size() - 1)// 点击的是未构成3的倍数填补的空Item
        {
            return;
        }
        MenuVo subMenuVo = activity.subMenus.get(position);
        // 此二级菜单为暂不具备的功能或者已下载
        if (subMenuVo.getMENU_BASICS_STATUS().equals("0") || subMenuVo.getDOWNLOADFLAG().equals("1")) {
            return;
        }

        // selectedPage and selectedIndex locate the parent's badge on its page.
        View page = activity.pageViews.get(activity.selectedPage);
        ImageView newIconImg = (ImageView) page.findViewById(activity.newIconIds[activity.selectedIndex]);

        // 采用Set集合记录所有选中项目
        if (activity.selectedMenuNos.contains(subMenuVo.getMENU_NO())) {
            activity.selectedMenuNos.remove(subMenuVo.getMENU_NO());
        } else {
            activity.selectedMenuNos.add(subMenuVo.getMENU_NO());
        }

        // 解决一级菜单与二级菜单关联显示的问题（子菜单均未选中则父菜单重恢复为隐藏状态）
        if (activity.hasSelectedSubMenu()) {
            newIconImg.setImageResource(R.drawable.selected);
            newIconImg.setVisibility(View.VISIBLE);
            activity.selectedMenuNos.add(subMenuVo.getMENU_PAR_NO());
        } else {
            newIconImg.setVisibility(View.GONE);
            activity.selectedMenuNos.remove(subMenuVo.getMENU_PAR_NO());
        }

        // 开始刷新二级菜单
        activity.subMenuAdapter.notifyDataSetChanged();
    }

}
