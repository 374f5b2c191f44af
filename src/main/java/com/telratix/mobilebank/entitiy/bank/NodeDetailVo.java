/*
 * Carries seventeen string fields for one entry, each with a plain getter and setter that do no
 * checking or conversion.
 */
package com.telratix.mobilebank.entitiy.bank;

public class NodeDetailVo {
	/**
	 * No field has an initializer, so every value is null until its setter runs, unlike
	 * AresDetailVo where SSQ starts as an empty string.
	 */
	private String DB;
	private String distance;
	private String HB;
	private String JGBH;
	private String JGDH;
	private String JGDZ;
	private String JGJB;
	private String JGLX;
	private String JGMC;
	private String JGZT;
	/**
	 * LATITUDE, LONGITUDE and distance are kept as strings, so any numeric use needs parsing by
	 * the caller, and an unset one is null rather than zero.
	 */
	private String LATITUDE;
	private String LONGITUDE;
	private String SJJGH;
	private String SSCS;
	private String SSQ;
	private String SSSF;
	private String YYSJ;
	
	/**
	 * Getters return the stored references unchanged, so callers that concatenate or compare must
	 * expect null for any field never set.
	 */
	public String getDB() {
		return DB;
	}
	
	public String getDistance() {
		return distance;
	}
	public String getHB() {
		return HB;
	}
	public String getJGBH() {
		return JGBH;
	}
	public String getJGDH() {
		return JGDH;
	}
	public String getJGDZ() {
		return JGDZ;
	}
	public String getJGJB() {
		return JGJB;
	}
	public String getJGLX() {
		return JGLX;
	}
	public String getJGMC() {
		return JGMC;
	}
	public String getJGZT() {
		return JGZT;
	}
	public String getLATITUDE() {
		return LATITUDE;
	}
	public String getLONGITUDE() {
		return LONGITUDE;
	}
	public String getSJJGH() {
		return SJJGH;
	}
	public String getSSCS() {
		return SSCS;
	}
	public String getSSQ() {
		return SSQ;
	}
	public String getSSSF() {
		return SSSF;
	}
	public String getYYSJ() {
		return YYSJ;
	}
	
	/**
	 * Setters store the argument as given, including null or empty strings.
	 */
	public void setDB(String dB) {
		DB = dB;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setHB(String hB) {
		HB = hB;
	}
	public void setJGBH(String jGBH) {
		JGBH = jGBH;
	}
	public void setJGDH(String jGDH) {
		JGDH = jGDH;
	}
	public void setJGDZ(String jGDZ) {
		JGDZ = jGDZ;
	}
	public void setJGJB(String jGJB) {
		JGJB = jGJB;
	}
	public void setJGLX(String jGLX) {
		JGLX = jGLX;
	}
	public void setJGMC(String jGMC) {
		JGMC = jGMC;
	}
	public void setJGZT(String jGZT) {
		JGZT = jGZT;
	}
	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}
	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}
	public void setSJJGH(String sJJGH) {
		SJJGH = sJJGH;
	}
	public void setSSCS(String sSCS) {
		SSCS = sSCS;
	}
	public void setSSQ(String sSQ) {
		SSQ = sSQ;
	}
	public void setSSSF(String sSSF) {
		SSSF = sSSF;
	}
	public void setYYSJ(String yYSJ) {
		YYSJ = yYSJ;
	}
}
