/*
 * Plain holder of a transaction's result fields. Only the result code and field 55 have getters,
 * so date, time and amount can be set but not read through this class.
 */
package com.brinevik.nfc.card;

/**
 * PBOC交易结果：结果码（"0"成功）、交易日期时间、金额（分，12位）和55域数据
 */
public final class NfcReadResult {

	private String resultCode;
	private String date;
	private String time;
	private String amount;
	private String field55;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/** 55域（IC卡数据） */
	public void setIccData(String iccData) {
		// setIccData and getField55 use this same field.
		this.field55 = iccData;
	}

	public String getField55() {
		return field55;
	}
}
