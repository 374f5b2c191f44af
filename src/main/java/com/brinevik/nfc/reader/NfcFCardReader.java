/*
 * Builds one Read Without Encryption command from the tag's IDm, sends it over its own connection
 * and fills the result's CardInfo. The connection is closed even when transceive throws.
 */
package com.brinevik.nfc.reader;

import android.nfc.tech.NfcF;

import com.brinevik.nfc.HexUtil;
import com.brinevik.nfc.card.CardReadResult;
import com.telratix.mobilebank.entitiy.nfc.CardInfo;

import java.io.IOException;

/**
 * 读取FeliCa卡：卡号为IDm，余额为钱包服务(0117)第0块的前4字节（小端）
 */
public final class NfcFCardReader {

	public static void readCard(NfcF nfcF, CardReadResult result) throws IOException {
		byte[] idm = nfcF.getTag().getId();
		nfcF.connect();
		try {
			// Read Without Encryption：1个服务 0117，1个块 8000
			byte[] cmd = new byte[16];
			cmd[0] = 16;
			cmd[1] = 0x06;
			System.arraycopy(idm, 0, cmd, 2, Math.min(8, idm.length));
			cmd[10] = 1;
			cmd[11] = 0x17;
			cmd[12] = 0x01;
			cmd[13] = 1;
			cmd[14] = (byte) 0x80;
			cmd[15] = 0x00;
			byte[] res = nfcF.transceive(cmd);
			CardInfo info = result.getCardInfo();
			info.setCardName("FeliCa");
			info.setCardNo(HexUtil.bytesToHex(idm));
			// The response code must be 0x07 and both status flags zero before the block data
			// starting at index 13 is read; otherwise ecash stays unset.
			if (res != null && res.length >= 17 && res[1] == 0x07 && res[10] == 0 && res[11] == 0) {
				// Example: bytes 10 27 00 00 give 0x2710, that is 10000.
				info.setEcash((res[13] & 0xFF) | (res[14] & 0xFF) << 8 | (res[15] & 0xFF) << 16 | (res[16] & 0xFF) << 24);
			}
		} finally {
			nfcF.close();
		}
	}
}
