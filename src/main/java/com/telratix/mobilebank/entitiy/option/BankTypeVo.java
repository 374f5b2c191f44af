/*
 * Wraps a list of BankDetailVo entries in data, which stays null until setData.
 */
package com.telratix.mobilebank.entitiy.option;

import java.util.List;

public class BankTypeVo
{
	private List<BankDetailVo> data;

	public List<BankDetailVo> getData()
	{
		return data;
	}

	public void setData(List<BankDetailVo> data)
	{
		this.data = data;
	}
	
	
}
