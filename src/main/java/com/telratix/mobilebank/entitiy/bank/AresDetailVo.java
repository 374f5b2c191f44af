/*
 * Holds one string value, SSQ, which starts as an empty string rather than null.
 */
package com.telratix.mobilebank.entitiy.bank;

public class AresDetailVo {
	private String SSQ="";

	public String getSSQ() {
		return SSQ;
	}

	public void setSSQ(String sSQ) {
		SSQ = sSQ;
	}
	
}
