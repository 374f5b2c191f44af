/*
 * Pairs a list of NodeDetailVo entries with a MSG string; neither has an initializer, so both stay
 * null until set.
 */
package com.telratix.mobilebank.entitiy.bank;

import java.util.List;

public class NodeVo  {
	private List<NodeDetailVo> data;
	private String MSG;
	public List<NodeDetailVo> getData() {
		return data;
	}
	public String getMSG() {
		return MSG;
	}
	public void setData(List<NodeDetailVo> data) {
		this.data = data;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	
}
