/*
 * Deletes a menu when its delete button is clicked: the menu is removed from the local database
 * and the adapter's list, the grid is refreshed, and a deletion request is posted to the server.
 */
package com.telratix.mobilebank.adapter;

import android.view.View;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.utils.image.CommonImageView;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class MenuDeleteListener implements View.OnClickListener {
    final MenuAdapter adapter;

    MenuDeleteListener(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CommonImageView delImageView = (CommonImageView) v;

        if (delImageView != null) {
            // Read before the removal below, because remove shifts later entries down and the
            // position would then point at the next menu.
            final MenuVo menu = adapter.menus.get(delImageView.getPostion());

            adapter.dao.deleteLoacalMenu(menu.getMENU_NO(), 1);

            adapter.menus.remove(delImageView.getPostion());
            adapter.notifyDataSetChanged();

            // 顺讨上传远程删除请求
            try {
                JSONArray ja = new JSONArray();
                ja.put(menu.getMENU_NO());

                JSONObject jo = new JSONObject();
                jo.put("deviceuuid", AndroidUtil.getDeviceId(adapter.context));
                // The array is stored as its JSON string, so the field holds an encoded string
                // rather than a nested array.
                jo.put("MENU_NO_ARRAY", ja.toString());

                adapter.postToServer("/common/deleteFunctionMenu.do", jo.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
