/*
 * Handles taps on the twelve parent icons of a page. It maps the icon id to a slot and to a grid,
 * collapses the page's open grid, and then either closes the menu on a second tap or opens the
 * tapped one. Opening loads the menu's children into subMenus and clears a NEW flag, both locally
 * and on the server. It then shows a grid of the children, or, for a menu with no children,
 * toggles it in selectedMenuNos. All state is read from and written to the activity's fields.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.view.View;
import android.widget.ImageView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.MyGridView;
import com.brinevik.utils.image.CommonImageView;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ParentClickListener implements View.OnClickListener {

    final MenuDownladActivity activity ;

    ParentClickListener(MenuDownladActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {
        CommonImageView icon;
        int gridPostion;
        int id = view.getId();

        // Four consecutive slots share one grid, so slot index i uses grid i/4; for example,
        // pageParentsImg7 has index 6 and uses grid 1.
        if (id == R.id.pageParentsImg1) {
            activity.selectedIndex = 0;
            icon = (CommonImageView) view;
            gridPostion = 0;
        } else if (id == R.id.pageParentsImg2) {
            activity.selectedIndex = 1;
            icon = (CommonImageView) view;
            gridPostion = 0;
        } else if (id == R.id.pageParentsImg3) {
            activity.selectedIndex = 2;
            icon = (CommonImageView) view;
            gridPostion = 0;
        } else if (id == R.id.pageParentsImg4) {
            activity.selectedIndex = 3;
            icon = (CommonImageView) view;
            gridPostion = 0;
        } else if (id == R.id.pageParentsImg5) {
            activity.selectedIndex = 4;
            icon = (CommonImageView) view;
            gridPostion = 1;
        } else if (id == R.id.pageParentsImg6) {
            activity.selectedIndex = 5;
            icon = (CommonImageView) view;
            gridPostion = 1;
        } else if (id == R.id.pageParentsImg7) {
            activity.selectedIndex = 6;
            icon = (CommonImageView) view;
            gridPostion = 1;
        } else if (id == R.id.pageParentsImg8) {
            activity.selectedIndex = 7;
            icon = (CommonImageView) view;
            gridPostion = 1;
        } else if (id == R.id.pageParentsImg9) {
            activity.selectedIndex = 8;
            icon = (CommonImageView) view;
            gridPostion = 2;
        } else if (id == R.id.pageParentsImg10) {
            activity.selectedIndex = 9;
            icon = (CommonImageView) view;
            gridPostion = 2;
        } else if (id == R.id.pageParentsImg11) {
            activity.selectedIndex = 10;
            icon = (CommonImageView) view;
            gridPostion = 2;
        } else if (id == R.id.pageParentsImg12) {
            activity.selectedIndex = 11;
            icon = (CommonImageView) view;
            gridPostion = 2;
        } else {
            // Any other view leaves selectedIndex at -1 and does nothing further.
            activity.selectedIndex = -1;
            icon = null;
            gridPostion = -1;
        }

        if (icon != null) {
            // The page number was set on the icon by loadPages and is used here to index the
            // activity's pageViews.
            View page = activity.pageViews.get(icon.getPage());
            if (page != null) {
                // Every grid and arrow on the page is closed first, so at most one grid per page
                // is open.
                activity.arrowInvisible(page);
                activity.gridViewGone(page);
                // Tapping the open icon again only collapses it, because the grid was already
                // hidden above.
                if (activity.selectedPosition == icon.getPostion()) {
                    activity.selectedPosition = -1;
                } else {
                    activity.selectedPosition = icon.getPostion();
                    activity.selectedPage = icon.getPage();
                    // selectedPosition is the global index from loadPages; for example, slot 2 on
                    // page 1 is 14.
                    MenuVo menuVo = activity.menus.get(activity.selectedPosition);
                    // Overwrites the shared subMenus that SubMenuItemClickListener and
                    // hasSelectedSubMenu read.
                    activity.subMenus = activity.menuDao.queryAllMenusByParNo(0,
                            "2", menuVo.getMENU_NO());

                    ImageView newIconImg = (ImageView) page.findViewById(activity.newIconIds[activity.selectedIndex]);
                    // The NEW flag is cleared on first opening: it is stored with updateAllMenu,
                    // the badge is hidden, and addfunctionmenu is called with the device, menu and
                    // parent numbers.
                    if (menuVo.getNEW().equals("1")) {
                        menuVo.setNEW("0");
                        activity.menuDao.updateAllMenu(menuVo);
                        newIconImg.setVisibility(View.GONE);
                        try {

                            JSONObject json = new JSONObject();
                            json.put("deviceuuid",
                                    AndroidUtil.getDeviceId(activity.activity));
                            json.put("MENU_NO", menuVo.getMENU_NO());
                            json.put("MENU_PAR_NO",
                                    menuVo.getMENU_PAR_NO());
                            activity.sendRequest("/common/addfunctionmenu.do",
                                    json.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // 有子节点（“功能”类别）
                    if (activity.subMenus != null && activity.subMenus.size() > 0) {
                        // The grid is picked by gridPostion and the arrow by selectedIndex.
                        MyGridView gridView = (MyGridView) page
                                .findViewById(activity.gridViewIds[gridPostion]);

                        ImageView imageView = (ImageView) page
                                .findViewById(activity.arrowIds[activity.selectedIndex]);
                        // A fresh adapter is created for each opening and stored on the activity
                        // so that item clicks can refresh it.
                        activity.subMenuAdapter = new SubMenuAdapter(activity,
                                activity.activity,
                                activity.subMenus);
                        gridView.setAdapter(activity.subMenuAdapter);
                        gridView.setOnItemClickListener(activity.gridItemClickListener);

                        // 开始显示二级菜单,并开启箭头进行引导
                        gridView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);

                    } else {
                        // 无子节点（“功能”类别下的子菜单或“平台”类别）
                        /** 已下载或为默认状态的 */
                        if (menuVo.getMENU_BASICS_STATUS().equals("0")
                                || menuVo.getDOWNLOADFLAG().equals("1")) {

                        } else {
                            // 采用Set集合记录所有选中项目
                            if (activity.selectedMenuNos.contains(menuVo.getMENU_NO())) {
                                // Toggle: a second tap removes the number and hides the badge, and
                                // the first tap adds it and shows the selected drawable.
                                newIconImg.setVisibility(View.GONE);
                                activity.selectedMenuNos.remove(menuVo.getMENU_NO());
                            } else {
                                newIconImg.setImageResource(R.drawable.selected);
                                newIconImg.setVisibility(View.VISIBLE);
                                activity.selectedMenuNos.add(menuVo.getMENU_NO());
                            }

                            // Reset so the next tap on this icon toggles again instead of being
                            // treated as a collapse.
                            activity.selectedPosition = -1;
                        }
                    }

                }

            }
        }

    }

}
