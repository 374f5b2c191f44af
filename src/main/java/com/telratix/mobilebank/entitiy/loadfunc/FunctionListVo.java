/*
 * Pairs a STATUS string, which starts empty, with a list of MenuVo entries that stays null until
 * setList is called.
 */
package com.telratix.mobilebank.entitiy.loadfunc;

import java.util.List;

public class FunctionListVo  {

	private String STATUS = "";
	private List<MenuVo> list = null;
	
	public List<MenuVo> getList() {
		return list;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setList(List<MenuVo> list) {
		this.list = list;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	
}
