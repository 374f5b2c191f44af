/*
 * Describes one menu entry as strings plus int level and sort values, with a listmap of child
 * MenuVo objects that lets entries nest into a tree. Accessors store and return values without
 * checks.
 */
package com.telratix.mobilebank.entitiy.loadfunc;

import java.util.List;

public class MenuVo {
	   /**
	    * The empty constructor relies on the field initializers, which Java runs before the
	    * constructor body even though the fields are declared below it.
	    */
	   public MenuVo (){
	   }
	   public String getDOWNLOADFLAG() {
			return DOWNLOADFLAG;
		}
		public void setDOWNLOADFLAG(String dOWNLOADFLAG) {
			DOWNLOADFLAG = dOWNLOADFLAG;
		}
	private String DOWNLOADFLAG = "";//判断是否下载
	/**
	 * String fields all start as empty strings, unlike FunctionVo where MENU_LOGIN and NEW default
	 * to "0" and MENU_BASICS_STATUS to "1".
	 */
	private String  MENU_LOGIN = "";
	private String  NEW = "";
	private String  MENU_SKIN_TYPE = "";
	private String  MENU_BASICS_STATUS = "";
	private String MENU_CLASSIFY = "" ;
	private String  FILE_ADDR = "";
    /**
     * MENU_LEVEL defaults to 1 and MENU_SORT to 0; as ints they can never be null, so an unset
     * entry reports level 1 and sort 0.
     */
    private int MENU_LEVEL = 1;
    private String  MENU_NAME = "";
    private String  MENU_NO = "" ;
    private String  MENU_PAR_NO = "" ;
    private int MENU_SORT  = 0;
    private String  MENU_STATUS  = "";
    private String  MENU_URL = "";
    /**
     * listmap starts null, not as an empty list, so code descending into children must check for
     * null; a leaf entry keeps it null unless setListmap is called.
     */
    private List<MenuVo>  listmap = null ;
	public String getFILE_ADDR() {
		return FILE_ADDR;
	}
	public List<MenuVo> getListmap() {
		return listmap;
	}
	public String getMENU_BASICS_STATUS() {
		return MENU_BASICS_STATUS;
	}
	public String getMENU_CLASSIFY() {
		return MENU_CLASSIFY;
	}
	public int getMENU_LEVEL() {
		return MENU_LEVEL;
	}
	public String getMENU_LOGIN() {
		return MENU_LOGIN;
	}

	public String getMENU_NAME() {
		return MENU_NAME;
	}

	public String getMENU_NO() {
		return MENU_NO;
	}

	public String getMENU_PAR_NO() {
		return MENU_PAR_NO;
	}
	
	public String getMENU_SKIN_TYPE() {
		return MENU_SKIN_TYPE;
	}
	public int getMENU_SORT() {
		return MENU_SORT;
	}
	public String getMENU_STATUS() {
		return MENU_STATUS;
	}
	public String getMENU_URL() {
		return MENU_URL;
	}
	public String getNEW() {
		return NEW;
	}
	public void setFILE_ADDR(String fILE_ADDR) {
		FILE_ADDR = fILE_ADDR;
	}
	public void setListmap(List<MenuVo> listmap) {
		this.listmap = listmap;
	}
	public void setMENU_BASICS_STATUS(String mENU_BASICS_STATUS) {
		MENU_BASICS_STATUS = mENU_BASICS_STATUS;
	}
	public void setMENU_CLASSIFY(String mENU_CLASSIFY) {
		MENU_CLASSIFY = mENU_CLASSIFY;
	}
	public void setMENU_LEVEL(int mENU_LEVEL) {
		MENU_LEVEL = mENU_LEVEL;
	}
	public void setMENU_LOGIN(String mENU_LOGIN) {
		MENU_LOGIN = mENU_LOGIN;
	}
	public void setMENU_NAME(String mENU_NAME) {
		MENU_NAME = mENU_NAME;
	}
	public void setMENU_NO(String mENU_NO) {
		MENU_NO = mENU_NO;
	}
	public void setMENU_PAR_NO(String mENU_PAR_NO) {
		MENU_PAR_NO = mENU_PAR_NO;
	}
	public void setMENU_SKIN_TYPE(String mENU_SKIN_TYPE) {
		MENU_SKIN_TYPE = mENU_SKIN_TYPE;
	}
	public void setMENU_SORT(int mENU_SORT) {
		MENU_SORT = mENU_SORT;
	}
	public void setMENU_STATUS(String mENU_STATUS) {
		MENU_STATUS = mENU_STATUS;
	}
	public void setMENU_URL(String mENU_URL) {
		MENU_URL = mENU_URL;
	}
	public void setNEW(String nEW) {
		NEW = nEW;
	}

}
