/*
 * Holds five strings for one banner entry; two getters prepend AppConfig.resourceUrl while every
 * setter stores the raw value.
 */
package com.telratix.mobilebank.entitiy.banner;

import com.telratix.mobilebank.constants.AppConfig;

public class BannerDetailVo {
	  private String BANNER_PIC;
	  private String FILE_ADDR;
	  private String FILE_ID;
	  private String PIC_ADD;
	  private String PIC_FROM;
	public String getBANNER_PIC() {
		return BANNER_PIC;
	}
	public String getFILE_ADDR() {
		// The result is built on every call by concatenating AppConfig.resourceUrl and the stored
		// value, so passing it back to the setter stores the prefix and the next read adds it
		// again; if FILE_ADDR is null, Java string concatenation appends the text null.
		return AppConfig.resourceUrl+FILE_ADDR;
	}
	public String getFILE_ID() {
		return FILE_ID;
	}
	public String getPIC_ADD() {
		return AppConfig.resourceUrl+PIC_ADD;
	}
	public String getPIC_FROM() {
		return PIC_FROM;
	}
	public void setBANNER_PIC(String bANNER_PIC) {
		BANNER_PIC = bANNER_PIC;
	}
	public void setFILE_ADDR(String fILE_ADDR) {
		FILE_ADDR = fILE_ADDR;
	}
	public void setFILE_ID(String fILE_ID) {
		FILE_ID = fILE_ID;
	}
	public void setPIC_ADD(String pIC_ADD) {
		PIC_ADD = pIC_ADD;
	}
	public void setPIC_FROM(String pIC_FROM) {
		PIC_FROM = pIC_FROM;
	}
}
