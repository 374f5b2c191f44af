/*
 * Holds a status, a message and an rsaurl string, each starting empty and changed only by its
 * setter; nothing here checks or combines them.
 */
package com.telratix.mobilebank.entitiy.lottery;

public class LotteryVo
{
	private String STATUS = "";
	private String MSG = "";
	
	private String rsaurl = "";
	
	public String getMSG()
	{
		return MSG;
	}
	public String getRsaurl() {
		return rsaurl;
	}
	public String getSTATUS()
	{
		return STATUS;
	}
	public void setMSG(String mSG)
	{
		MSG = mSG;
	}
	public void setRsaurl(String rsaurl) {
		this.rsaurl = rsaurl;
	}
	public void setSTATUS(String sTATUS)
	{
		STATUS = sTATUS;
	}
	
}
