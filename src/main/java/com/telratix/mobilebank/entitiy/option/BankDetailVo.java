/*
 * Holds one dictionary-style entry with a code, name, order, type, type name and several flag-like
 * strings. No field has an initializer, so every getter returns null until its setter runs.
 */
package com.telratix.mobilebank.entitiy.option;

public class BankDetailVo
{
	private String DICTCODE;
	private String DICTNAME;
	/**
	 * DICTORDER is kept as text, so ordering by it compares strings: "10" sorts before "9" unless
	 * a caller parses it as a number.
	 */
	private String DICTORDER;
	private String DICTTYPE;
	private String QD;
	private String READONLY;
	private String SFJZ;
	private String TYPENAME;
	private String VISIBLE;
	
	public String getDICTCODE()
	{
		return DICTCODE;
	}
	public String getDICTNAME()
	{
		return DICTNAME;
	}
	public String getDICTORDER()
	{
		return DICTORDER;
	}
	public String getDICTTYPE()
	{
		return DICTTYPE;
	}
	public String getQD()
	{
		return QD;
	}
	public String getREADONLY()
	{
		return READONLY;
	}
	public String getSFJZ()
	{
		return SFJZ;
	}
	public String getTYPENAME()
	{
		return TYPENAME;
	}
	public String getVISIBLE()
	{
		return VISIBLE;
	}
	public void setDICTCODE(String dICTCODE)
	{
		DICTCODE = dICTCODE;
	}
	public void setDICTNAME(String dICTNAME)
	{
		DICTNAME = dICTNAME;
	}
	public void setDICTORDER(String dICTORDER)
	{
		DICTORDER = dICTORDER;
	}
	public void setDICTTYPE(String dICTTYPE)
	{
		DICTTYPE = dICTTYPE;
	}
	public void setQD(String qD)
	{
		QD = qD;
	}
	public void setREADONLY(String rEADONLY)
	{
		READONLY = rEADONLY;
	}
	public void setSFJZ(String sFJZ)
	{
		SFJZ = sFJZ;
	}
	public void setTYPENAME(String tYPENAME)
	{
		TYPENAME = tYPENAME;
	}
	public void setVISIBLE(String vISIBLE)
	{
		VISIBLE = vISIBLE;
	}
	
}
