/*
 * Holds the output of one card read. Readers fill the CardInfo created here in place, and the
 * extras map, keyed by NfcResultKey, carries side data such as the tag id.
 */
package com.brinevik.nfc.card;

import com.telratix.mobilebank.entitiy.nfc.CardInfo;

import java.util.EnumMap;
import java.util.Map;

/**
 * 读卡结果：读卡器填写的卡片信息（卡号为空表示未读到）及附加项
 */
public final class CardReadResult {

	private final CardInfo cardInfo = new CardInfo();
	private final Map<NfcResultKey, Object> extras = new EnumMap<NfcResultKey, Object>(NfcResultKey.class);

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void set(NfcResultKey key, Object value) {
		extras.put(key, value);
	}
}
