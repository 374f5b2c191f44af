/*
 * Holds one notice record as strings starting empty: ids, title, content, type and status fields,
 * audit and operator users and times, a city field and two image paths. Most getters return the
 * stored value. The two image getters prepend AppConfig.resourceUrl, so those two do not read back
 * exactly what was set.
 */
package com.telratix.mobilebank.entitiy.notice;

import com.telratix.mobilebank.constants.AppConfig;

public class NoticeDetailVo
{
	private String AUDI_TIME = "";
	private String AUDI_USER = "";
	private String DETAIL_IMG = "";
	private String FAVOUR_CITY = "";
	private String LIST_IMG = "";
	private String NOTICE_CONTENT = "";
	private String NOTICE_ID = "";
	private String NOTICE_STATUS = "";
	private String NOTICE_TIME = "";
	private String NOTICE_TITLE = "";
	private String NOTICE_TYPE = "";
	private String OPT_TIME = "";
	private String OPT_USER = "";
	private String PROC_STATUS = "";
	
	public String getAUDI_TIME()
	{
		return AUDI_TIME;
	}
	public String getAUDI_USER()
	{
		return AUDI_USER;
	}
	/**
	 * Builds the full image address at each call by concatenating AppConfig.resourceUrl with the
	 * stored path. When no path was set, the result is just the prefix; a null path appends the
	 * text null, as Java string concatenation does.
	 */
	public String getDETAIL_IMG()
	{
		return AppConfig.resourceUrl+DETAIL_IMG;
	}
	public String getFAVOUR_CITY()
	{
		return FAVOUR_CITY;
	}
	public String getLIST_IMG()
	{
		return AppConfig.resourceUrl+LIST_IMG;
	}
	public String getNOTICE_CONTENT()
	{
		return NOTICE_CONTENT;
	}
	public String getNOTICE_ID()
	{
		return NOTICE_ID;
	}
	public String getNOTICE_STATUS()
	{
		return NOTICE_STATUS;
	}
	public String getNOTICE_TIME()
	{
		return NOTICE_TIME;
	}
	public String getNOTICE_TITLE()
	{
		return NOTICE_TITLE;
	}
	public String getNOTICE_TYPE()
	{
		return NOTICE_TYPE;
	}
	public String getOPT_TIME()
	{
		return OPT_TIME;
	}
	public String getOPT_USER()
	{
		return OPT_USER;
	}
	public String getPROC_STATUS()
	{
		return PROC_STATUS;
	}
	public void setAUDI_TIME(String aUDI_TIME)
	{
		AUDI_TIME = aUDI_TIME;
	}
	public void setAUDI_USER(String aUDI_USER)
	{
		AUDI_USER = aUDI_USER;
	}
	/**
	 * Stores the path without the prefix. Copying with setDETAIL_IMG(other.getDETAIL_IMG()) would
	 * therefore store prefix plus path, and the getter would then return the prefix twice, for
	 * example R + R + img/a.png for prefix R. The same holds for LIST_IMG.
	 */
	public void setDETAIL_IMG(String dETAIL_IMG)
	{
		DETAIL_IMG = dETAIL_IMG;
	}
	public void setFAVOUR_CITY(String fAVOUR_CITY)
	{
		FAVOUR_CITY = fAVOUR_CITY;
	}
	public void setLIST_IMG(String lIST_IMG)
	{
		LIST_IMG = lIST_IMG;
	}
	public void setNOTICE_CONTENT(String nOTICE_CONTENT)
	{
		NOTICE_CONTENT = nOTICE_CONTENT;
	}
	public void setNOTICE_ID(String nOTICE_ID)
	{
		NOTICE_ID = nOTICE_ID;
	}
	public void setNOTICE_STATUS(String nOTICE_STATUS)
	{
		NOTICE_STATUS = nOTICE_STATUS;
	}
	public void setNOTICE_TIME(String nOTICE_TIME)
	{
		NOTICE_TIME = nOTICE_TIME;
	}
	public void setNOTICE_TITLE(String nOTICE_TITLE)
	{
		NOTICE_TITLE = nOTICE_TITLE;
	}
	public void setNOTICE_TYPE(String nOTICE_TYPE)
	{
		NOTICE_TYPE = nOTICE_TYPE;
	}
	public void setOPT_TIME(String oPT_TIME)
	{
		OPT_TIME = oPT_TIME;
	}
	public void setOPT_USER(String oPT_USER)
	{
		OPT_USER = oPT_USER;
	}
	public void setPROC_STATUS(String pROC_STATUS)
	{
		PROC_STATUS = pROC_STATUS;
	}
	
}
