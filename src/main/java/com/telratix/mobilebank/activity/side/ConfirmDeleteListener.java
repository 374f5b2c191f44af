/*
 * Runs when the delete dialog is confirmed: it removes the menu at the activity's recorded open
 * position from the local database, reports the removal to the server, then drops it from the
 * shown list.
 */
package com.telratix.mobilebank.activity.side;

import android.content.DialogInterface;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ShowDeleteDialogListener owner;
	ConfirmDeleteListener(ShowDeleteDialogListener showDeleteDialogListener){
		owner = showDeleteDialogListener;
	}
	public void onClick(DialogInterface dialog, int which) {
		MenuVo item = owner.adapter.owner.menuList.get(owner.adapter.owner.openedPosition);
		owner.adapter.owner.menuDao.deleteLoacalMenu(item.getMENU_NO(), item.getMENU_LEVEL());
		try {
			//向服务端传递删除数据
			JSONArray array = new JSONArray();					
			array.put(item.getMENU_NO());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("deviceuuid", AndroidUtil.getDeviceId(owner.adapter.owner.activity));
			// MENU_NO_ARRAY carries the array as text, so a menu numbered A1 is sent as the string
			// ["A1"] inside the JSON body.
			jsonObject.put("MENU_NO_ARRAY", array.toString());
			owner.adapter.owner.requestMenus("/common/deleteFunctionMenu.do", jsonObject.toString());	
		} catch (Exception e) {
			// A JSON or request error is only printed, because the local delete has already
			// happened and the row is still removed below.
			e.printStackTrace();
		}
		owner.adapter.owner.menuList.remove(owner.adapter.owner.openedPosition);					
		owner.adapter.owner.adapter.notifyDataSetChanged();
	}
}
