/*
 * Pairs a list of BannerDetailVo entries with a STATUS string; neither field has an initializer,
 * so both start null.
 */
package com.telratix.mobilebank.entitiy.banner;

import java.util.List;

public class BannerVo  {
	private List<BannerDetailVo> list;
	private String STATUS;
	public List<BannerDetailVo> getList() {
		return list;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setList(List<BannerDetailVo> list) {
		this.list = list;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	
}
