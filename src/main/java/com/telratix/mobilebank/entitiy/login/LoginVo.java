/*
 * Carries the result of a login exchange as strings: a status and message, user and customer
 * identifiers, device details, a session id and several short coded fields. It adds these to
 * whatever BaseVo supplies, and it does no work beyond storing and returning values. Every field
 * starts as an empty string, so a getter returns null only after its setter was given null.
 */
package com.telratix.mobilebank.entitiy.login;

import com.telratix.mobilebank.entitiy.BaseVo;

public class LoginVo extends BaseVo
{
	private String STATUS = "";
	private String USER_ID = "";
	private String DEVICE_TYPE = "";
	private String DEVICE_UUID = "";
	private String KHXM = "";
	private String MBKHH = "";
	private String MESSAGE_COUNT = "";
	private String SCDLSJ = "";
	private String SJHM = "";
	private String YLXX = "";
	private String ACCT_NAME = "";
	private String CUST_ID = "";
	private String EWMFLAG = "";
	private String MSG = "";
	private String sessionid = "";
	private String SCDEVICE_TYPE = "";
	/**
	 * Stored on its own: no method here derives it from CUST_ID, so setting one leaves the other
	 * unchanged.
	 */
	private String CUST_ID_MD5 = "";
	
	public String getACCT_NAME() {
		return ACCT_NAME;
	}
	public String getCUST_ID() {
		return CUST_ID;
	}
	public String getCUST_ID_MD5() {
		return CUST_ID_MD5;
	}
	public String getDEVICE_TYPE() {
		return DEVICE_TYPE;
	}
	public String getDEVICE_UUID() {
		return DEVICE_UUID;
	}
	public String getEWMFLAG() {
		return EWMFLAG;
	}
	/**
	 * Reads flagpassword, which is declared at the end of the class. Java gives it its
	 * empty-string initial value at construction, like the fields above, so its position does not
	 * matter.
	 */
	public String getFlagpassword() {
		return flagpassword;
	}
	public String getKHXM()
	{
		return KHXM;
	}
	public String getMBKHH()
	{
		return MBKHH;
	}
	public String getMESSAGE_COUNT() {
		return MESSAGE_COUNT;
	}
	public String getMSG() {
		return MSG;
	}
	public String getSCDEVICE_TYPE() {
		return SCDEVICE_TYPE;
	}
	public String getSCDLSJ() {
		return SCDLSJ;
	}
	public String getSJHM()
	{
		return SJHM;
	}
	public String getSTATUS() {
		return STATUS;
	}
	/**
	 * The getter name gives this property the lowercase name sessionid under JavaBeans naming,
	 * unlike the uppercase names of the other fields. Code that looks properties up by name must
	 * use that spelling.
	 */
	public String getSessionid()
	{
		return sessionid;
	}
	public String getUSER_ID()
	{
		return USER_ID;
	}
	public String getYLXX() {
		return YLXX;
	}
	
	public void setACCT_NAME(String aCCT_NAME) {
		ACCT_NAME = aCCT_NAME;
	}
	public void setCUST_ID(String cUST_ID) {
		CUST_ID = cUST_ID;
	}
	public void setCUST_ID_MD5(String cUST_ID_MD5) {
		CUST_ID_MD5 = cUST_ID_MD5;
	}
	public void setDEVICE_TYPE(String dEVICE_TYPE) {
		DEVICE_TYPE = dEVICE_TYPE;
	}
	public void setDEVICE_UUID(String dEVICE_UUID) {
		DEVICE_UUID = dEVICE_UUID;
	}
	public void setEWMFLAG(String eWMFLAG) {
		EWMFLAG = eWMFLAG;
	}
	public void setFlagpassword(String flagpassword) {
		this.flagpassword = flagpassword;
	}
	public void setKHXM(String kHXM) {
		KHXM = kHXM;
	}
	
	public void setMBKHH(String mBKHH) {
		MBKHH = mBKHH;
	}
	public void setMESSAGE_COUNT(String mESSAGE_COUNT) {
		MESSAGE_COUNT = mESSAGE_COUNT;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setSCDEVICE_TYPE(String sCDEVICE_TYPE) {
		SCDEVICE_TYPE = sCDEVICE_TYPE;
	}
	public void setSCDLSJ(String sCDLSJ) {
		SCDLSJ = sCDLSJ;
	}
	public void setSJHM(String sJHM){
		SJHM = sJHM;
	}
	public void setSTATUS(String sTATUS){
		STATUS = sTATUS;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public void setYLXX(String yLXX) {
		YLXX = yLXX;
	}
	private String flagpassword="";
}
