/*
 * Confirm handler for the menu delete dialog. It removes the entry at the owner's openedPosition
 * from local storage, then sends a delete request, then drops the entry from menuList and redraws.
 * The entry is read before removal, so openedPosition must still point at it.
 */
package com.telratix.mobilebank.activity.side;

import android.content.DialogInterface;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThirdConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final ThirdShowDeleteDialogListener deleteListener;
	ThirdConfirmDeleteListener(ThirdShowDeleteDialogListener deleteListener) {
		super();
		this.deleteListener = deleteListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MenuVo vo = deleteListener.adapter.owner.menuList.get(deleteListener.adapter.owner.openedPosition);
		deleteListener.adapter.owner.menuDao.deleteLoacalMenu(vo.getMENU_NO(), vo.getMENU_LEVEL());
		try{
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(vo.getMENU_NO());
			JSONObject json = new JSONObject();
			json.put("deviceuuid", AndroidUtil.getDeviceId(deleteListener.adapter.owner.activity));
			// MENU_NO_ARRAY holds the array's string form, not a nested JSON array, so the body
			// has one string value.
			json.put("MENU_NO_ARRAY",jsonArray.toString());
			deleteListener.adapter.owner.requestMenus("/common/deleteFunctionMenu.do", json.toString());
		}catch(Exception e){
			e.printStackTrace();
		}	
		// This runs even if building the request threw, so the row leaves the list whenever local
		// deletion was reached.
		deleteListener.adapter.owner.menuList.remove(deleteListener.adapter.owner.openedPosition);
		deleteListener.adapter.owner.adapter.notifyDataSetChanged();
	}
}
