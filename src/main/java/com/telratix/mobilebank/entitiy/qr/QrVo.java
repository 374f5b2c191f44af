/*
 * Carries one record of twenty string fields as a plain bean extending BaseVo: account and
 * customer details, STATUS, COUNTS, OPERATE_TIME, MSG and URL, a group of CORP_ fields, FREEZE_ID,
 * and the device number and IP address. Each field has exactly one getter and one setter with no
 * other logic, so values come back exactly as they were set.
 */
package com.telratix.mobilebank.entitiy.qr;

import com.telratix.mobilebank.entitiy.BaseVo;


public class QrVo  extends BaseVo{
	
	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null for any
	 * field that was never set.
	 */
	private String STATUS= "";
	private String ACCT_NAME= "";
	private String ACCT_NO= "";
	private String ACCT_TYPE= "";
	private String COUNTS= "";
	private String CUST_ID= "";
	private String OPERATE_TIME= "";
	private String MSG= "";
	private String URL= "";
	/**
	 * The CORP_ fields hold amounts, times and dates as strings too, so nothing here parses them
	 * or checks their range or format.
	 */
	private String CORP_AMT= "";
	private String CORP_ID= "";
	private String CORP_INTI_TIME= "";
	private String CORP_OVER_DATE= "";
	private String CORP_PAY_ACCT= "";
	private String CORP_PAY_ACCT_TYPE= "";
	private String CORP_PAY_CUSTID= "";
	private String CORP_STATUS= "";
	private String FREEZE_ID= "";
	/**
	 * The device fields are plain strings as well; no check is made that DEVICE_IP_ADDRESS looks
	 * like an address.
	 */
	private String DEVICENUMBER= "";
	private String DEVICE_IP_ADDRESS= "";
	
	public String getACCT_NAME() {
		return ACCT_NAME;
	}
	public String getACCT_NO() {
		return ACCT_NO;
	}
	public String getACCT_TYPE() {
		return ACCT_TYPE;
	}
	public String getCORP_AMT() {
		return CORP_AMT;
	}
	public String getCORP_ID() {
		return CORP_ID;
	}
	public String getCORP_INTI_TIME() {
		return CORP_INTI_TIME;
	}
	public String getCORP_OVER_DATE() {
		return CORP_OVER_DATE;
	}
	public String getCORP_PAY_ACCT() {
		return CORP_PAY_ACCT;
	}
	public String getCORP_PAY_ACCT_TYPE() {
		return CORP_PAY_ACCT_TYPE;
	}
	public String getCORP_PAY_CUSTID() {
		return CORP_PAY_CUSTID;
	}
	public String getCORP_STATUS() {
		return CORP_STATUS;
	}
	public String getCOUNTS() {
		return COUNTS;
	}
	public String getCUST_ID() {
		return CUST_ID;
	}
	public String getDEVICENUMBER() {
		return DEVICENUMBER;
	}
	public String getDEVICE_IP_ADDRESS() {
		return DEVICE_IP_ADDRESS;
	}
	public String getFREEZE_ID() {
		return FREEZE_ID;
	}
	public String getMSG() {
		return MSG;
	}
	public String getOPERATE_TIME() {
		return OPERATE_TIME;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public String getURL() {
		return URL;
	}
	/**
	 * Setters assign their argument directly, with no trimming or validation, so passing null
	 * makes that getter return null from then on.
	 */
	public void setACCT_NAME(String aCCT_NAME) {
		ACCT_NAME = aCCT_NAME;
	}
	public void setACCT_NO(String aCCT_NO) {
		ACCT_NO = aCCT_NO;
	}
	public void setACCT_TYPE(String aCCT_TYPE) {
		ACCT_TYPE = aCCT_TYPE;
	}
	public void setCORP_AMT(String cORP_AMT) {
		CORP_AMT = cORP_AMT;
	}
	public void setCORP_ID(String cORP_ID) {
		CORP_ID = cORP_ID;
	}
	public void setCORP_INTI_TIME(String cORP_INTI_TIME) {
		CORP_INTI_TIME = cORP_INTI_TIME;
	}
	public void setCORP_OVER_DATE(String cORP_OVER_DATE) {
		CORP_OVER_DATE = cORP_OVER_DATE;
	}
	public void setCORP_PAY_ACCT(String cORP_PAY_ACCT) {
		CORP_PAY_ACCT = cORP_PAY_ACCT;
	}
	public void setCORP_PAY_ACCT_TYPE(String cORP_PAY_ACCT_TYPE) {
		CORP_PAY_ACCT_TYPE = cORP_PAY_ACCT_TYPE;
	}
	public void setCORP_PAY_CUSTID(String cORP_PAY_CUSTID) {
		CORP_PAY_CUSTID = cORP_PAY_CUSTID;
	}
	public void setCORP_STATUS(String cORP_STATUS) {
		CORP_STATUS = cORP_STATUS;
	}
	public void setCOUNTS(String cOUNTS) {
		COUNTS = cOUNTS;
	}
	public void setCUST_ID(String cUST_ID) {
		CUST_ID = cUST_ID;
	}
	public void setDEVICENUMBER(String dEVICENUMBER) {
		DEVICENUMBER = dEVICENUMBER;
	}
	public void setDEVICE_IP_ADDRESS(String dEVICE_IP_ADDRESS) {
		DEVICE_IP_ADDRESS = dEVICE_IP_ADDRESS;
	}
	public void setFREEZE_ID(String fREEZE_ID) {
		FREEZE_ID = fREEZE_ID;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public void setOPERATE_TIME(String oPERATE_TIME) {
		OPERATE_TIME = oPERATE_TIME;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	


	
}
