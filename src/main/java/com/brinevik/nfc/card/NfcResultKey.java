package com.brinevik.nfc.card;

/**
 * 读卡结果中的附加项
 */
public enum NfcResultKey {
	/** 卡片标签ID（十六进制） */
	ID,
	/** 读卡时发生的异常 */
	EXCEPTION
}
