/*
 * Carries the fields of a version check as strings: a status, a download URL, a description,
 * StatuePage, an app type, a client type and a version number. Unlike the other beans here, it
 * extends no base class.
 */
package com.telratix.mobilebank.entitiy.version;

public class VersionVo {

	/**
	 * All seven fields start as "", so a getter returns null only after its setter was given null.
	 */
	private String STATUS= "";
	private String DL_URL= "";
	private String DESC= "";
	private String StatuePage= "";
	private String appType = "";
	private String clientType = "";
	private String versionNumber= "";



	public String getAppType() {
		return appType;
	}

	public String getClientType() {
		return clientType;
	}

	public String getDESC() {
		return DESC;
	}
	public String getDL_URL() {
		return DL_URL;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public String getStatuePage() {
		return StatuePage;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setDESC(String dESC) {
		DESC = dESC;
	}
	public void setDL_URL(String dL_URL) {
		DL_URL = dL_URL;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public void setStatuePage(String statuePage) {
		StatuePage = statuePage;
	}
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
}
