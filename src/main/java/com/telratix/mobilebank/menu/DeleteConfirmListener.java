/*
 * Carries out a confirmed delete of the row at the fragment's selectedPosition. It removes that
 * menu from the local database, posts its number to the server, drops it from menuList and
 * refreshes the list. When the list becomes empty, it tells the host the title's left button was
 * pressed.
 */
package com.telratix.mobilebank.menu;

import android.content.DialogInterface;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parentListener;

    DeleteConfirmListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
      // The menu is read before any removal so its number and level are still available;
      // selectedPosition is the last position reported by onSlideStateChanged.
      MenuVo menu = parentListener.adapter.fragment.menuList.get(parentListener.adapter.fragment.selectedPosition);

      parentListener.adapter.fragment.menuDao.deleteLoacalMenu(menu.getMENU_NO(), menu.getMENU_LEVEL());
      
      // 删除的功能菜单提交到服务器
      try
      {
        // 创建接收类型
        JSONArray menuDeleteNo = new JSONArray();
        // 将要同步的删除菜单编号添加到集合中
        menuDeleteNo.put(menu.getMENU_NO());
        // 创建post类型 并放到post中
        JSONObject postJson = new JSONObject();
        postJson.put("deviceuuid", AndroidUtil.getDeviceId(parentListener.adapter.fragment.activity));
        // The value is the JSON array as text, e.g. ["12"].
        postJson.put("MENU_NO_ARRAY", menuDeleteNo.toString());
        parentListener.adapter.fragment.postToService("/common/deleteFunctionMenu.do", postJson.toString());

      } catch (Exception e) {
        e.printStackTrace();
      }
      parentListener.adapter.fragment.menuList.remove(parentListener.adapter.fragment.selectedPosition);
      parentListener.adapter.fragment.adapter.notifyDataSetChanged();
      if(parentListener.adapter.fragment.menuList.size() == 0){
        parentListener.adapter.fragment.host.onTitleClick(R.id.leftLayout);
      }

    }
  }
