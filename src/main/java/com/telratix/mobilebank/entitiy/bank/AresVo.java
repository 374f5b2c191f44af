/*
 * Wraps a list of AresDetailVo entries; the list has no initializer, so it stays null until
 * setData is called.
 */
package com.telratix.mobilebank.entitiy.bank;

import java.util.List;

public class AresVo  {
	private List<AresDetailVo> data;

	public List<AresDetailVo> getData() {
		return data;
	}

	public void setData(List<AresDetailVo> data) {
		this.data = data;
	}

	
}
