/*
 * Holds a status string and a data string, each starting empty and replaced only through its
 * setter.
 */
package com.telratix.mobilebank.entitiy.login;

public class EncryptDateVo
{
	private String STATUS = "";
	private String data = "";
	
	public String getData()
	{
		return data;
	}
	public String getSTATUS()
	{
		return STATUS;
	}
	public void setData(String data)
	{
		this.data = data;
	}
	public void setSTATUS(String sTATUS)
	{
		STATUS = sTATUS;
	}
	
}
