package com.telratix.mobilebank.activity.side;

import android.content.DialogInterface;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThirdConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final DeleteClickListener deleteListener;
	ThirdConfirmDeleteListener(DeleteClickListener deleteListener) {
		super();
		this.deleteListener = deleteListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MenuVo vo = deleteListener.outer.owner.menuList.get(deleteListener.outer.owner.openedPosition);
		deleteListener.outer.owner.menuDao.deleteLoacalMenu(vo.getMENU_NO(), vo.getMENU_LEVEL());
		try{
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(vo.getMENU_NO());
			JSONObject json = new JSONObject();
			json.put("deviceuuid", AndroidUtil.getDeviceId(deleteListener.outer.owner.activity));
			json.put("MENU_NO_ARRAY",jsonArray.toString());
			deleteListener.outer.owner.requestMenus("/common/deleteFunctionMenu.do", json.toString());
		}catch(Exception e){
			e.printStackTrace();
		}	
		deleteListener.outer.owner.menuList.remove(deleteListener.outer.owner.openedPosition);
		deleteListener.outer.owner.adapter.notifyDataSetChanged();
	}
}
