/*
 * Describes one menu entry with string fields, two boolean flags and a listmap of child FunctionVo
 * objects, so entries can nest into a tree of any depth. Every string field has an initializer, so
 * a new instance holds no null strings until a setter passes one in. Accessors copy values in and
 * out without checks.
 */
package com.telratix.mobilebank.entitiy.loadfunc;

import java.util.List;

public class FunctionVo  {
	
  /**
   * MENU_LOGIN and NEW start as "0" and MENU_BASICS_STATUS as "1", so code reading a fresh
   * instance sees these values rather than empty strings, and changing them changes what unset
   * entries report.
   */
  private String  MENU_LOGIN = "0";
  private String  NEW = "0";
  private String  MENU_BASICS_STATUS = "1";
  /**
   * The boolean accessors are isDownLoad() and isSelect() with setters setDownLoad and setSelect,
   * so JavaBeans-style introspection sees properties named downLoad and select, not the field
   * names.
   */
  private boolean isDownLoad = false ;
  private String MENU_CLASSIFY = "" ;
  private boolean isSelect = false;
  
  private  String FILE_ADDR = "";
  private  String MENU_ABTYPE = "";
  private  String MENU_IMG = "";
  private  String MENU_LEVEL = "";
  private  String MENU_NAME = "";
  private String  MENU_NO = "";
  private String  MENU_PAR_NO = "";
  /**
   * MENU_LEVEL and MENU_SORT are strings here, while MenuVo holds them as ints, so copying between
   * the two classes needs conversion.
   */
  private String  MENU_SORT  = "";
  private String  MENU_STATUS  = "";
  private String  MENU_TYPE  = "";
  private String  MENU_URL = "";
  private String  MENU_DESC="";  
  /**
   * listmap starts null rather than as an empty list, so walking the tree must test for null
   * before iterating children.
   */
  private List<FunctionVo>  listmap = null ;
  
  public String getFILE_ADDR() {
		return FILE_ADDR;
	}

	public List<FunctionVo> getListmap() {
		return listmap;
	}

	public String getMENU_ABTYPE() {
		return MENU_ABTYPE;
	}

	public String getMENU_BASICS_STATUS() {
		return MENU_BASICS_STATUS;
	}
	public String getMENU_CLASSIFY() {
		return MENU_CLASSIFY;
	}

	public String getMENU_DESC() {
		return MENU_DESC;
	}

	public String getMENU_IMG() {
		return MENU_IMG;
	}

	public String getMENU_LEVEL() {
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

	public String getMENU_SORT() {
		return MENU_SORT;
	}

	public String getMENU_STATUS() {
		return MENU_STATUS;
	}

	public String getMENU_TYPE() {
		return MENU_TYPE;
	}

	public String getMENU_URL() {
		return MENU_URL;
	}

	public String getNEW() {
		return NEW;
	}
	public boolean isDownLoad() {
		return isDownLoad;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setDownLoad(boolean isDownLoad) {
		this.isDownLoad = isDownLoad;
	}
	public void setFILE_ADDR(String fILE_ADDR) {
		FILE_ADDR = fILE_ADDR;
	}

	public void setListmap(List<FunctionVo> listmap) {
		this.listmap = listmap;
	}

	public void setMENU_ABTYPE(String mENU_ABTYPE) {
		MENU_ABTYPE = mENU_ABTYPE;
	}

	public void setMENU_BASICS_STATUS(String mENU_BASICS_STATUS) {
		MENU_BASICS_STATUS = mENU_BASICS_STATUS;
	}

	public void setMENU_CLASSIFY(String mENU_CLASSIFY) {
		MENU_CLASSIFY = mENU_CLASSIFY;
	}

	public void setMENU_DESC(String mENU_DESC) {
		MENU_DESC = mENU_DESC;
	}

	public void setMENU_IMG(String mENU_IMG) {
		MENU_IMG = mENU_IMG;
	}

	public void setMENU_LEVEL(String mENU_LEVEL) {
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

	public void setMENU_SORT(String mENU_SORT) {
		MENU_SORT = mENU_SORT;
	}

	public void setMENU_STATUS(String mENU_STATUS) {
		MENU_STATUS = mENU_STATUS;
	}

	public void setMENU_TYPE(String mENU_TYPE) {
		MENU_TYPE = mENU_TYPE;
	}

	public void setMENU_URL(String mENU_URL) {
		MENU_URL = mENU_URL;
	}

	public void setNEW(String nEW) {
		NEW = nEW;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
  
}
