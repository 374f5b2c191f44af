/*
 * readCard drives the whole exchange over one connection. SELECT tries each AID until one answers
 * 9000, GET PROCESSING OPTIONS is built from that AID's PDOL, every record the AFL lists is read
 * into one tag map, and five GET DATA calls follow. command, ok and parse form the shared path: a
 * reply counts only when it ends in 9000, and parse then flattens its TLV into tag-to-value pairs.
 * An early return leaves CardInfo partly filled, and finally always closes the connection.
 */
package com.brinevik.nfc.reader.isodep;

import android.nfc.tech.IsoDep;

import com.brinevik.nfc.ByteUtils;
import com.brinevik.nfc.HexUtil;
import com.brinevik.nfc.card.CardReadResult;
import com.telratix.mobilebank.entitiy.nfc.CardInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取银联PBOC借记/贷记卡：选择应用、取处理选项、读记录（卡号、生效/失效日期、版本），
 * 再用 GET DATA 取电子现金余额、单笔限额、余额上限、交易计数和货币
 */
public final class IsoDepCardReader {

	/** 银联借记、贷记、准贷记应用 */
	private static final String[] AIDS = { "A000000333010101", "A000000333010102", "A000000333010103" };

	public static void readCard(IsoDep isoDep, CardReadResult result) throws IOException {
		if (!isoDep.isConnected()) {
			isoDep.connect();
		}
		try {
			CardInfo info = result.getCardInfo();
			Map<String, byte[]> fci = null;
			for (String aid : AIDS) {
				// Example for the first AID: 8 bytes give Lc 08, so the APDU is
				// 00A4040008A00000033301010100.
				fci = command(isoDep, "00A40400" + lc(aid) + aid + "00");
				if (fci != null) {
					info.setAid(aid);
					break;
				}
			}
			if (fci == null) {
				return;
			}
			if (fci.containsKey("50")) {
				info.setCardName(new String(fci.get("50"), "ISO-8859-1").trim());
			}
			// 取处理选项：PDOL要求的数据除国家和货币代码(0156)外填0
			StringBuilder pdol = new StringBuilder();
			byte[] dol = fci.get("9F38");
			for (int i = 0; dol != null && i < dol.length;) {
				int tagLen = (dol[i] & 0x1F) == 0x1F ? 2 : 1;
				String tag = HexUtil.bytesToHex(ByteUtils.copyRange(dol, i, i + tagLen));
				int len = dol[i + tagLen] & 0xFF;
				// Example: a PDOL of 9F1A02 9F0206 gives 0156 followed by twelve zeros; a one-byte
				// request for 9F1A would be cut to 01.
				String value = tag.equals("9F1A") || tag.equals("5F2A") ? "0156" : "";
				while (value.length() < len * 2) {
					value += "00";
				}
				pdol.append(value.substring(0, len * 2));
				i += tagLen + 1;
			}
			// Tag 83 wraps the data: with the example above the value has 8 bytes, so the field
			// starts 8308.
			String pdolData = "83" + lc(pdol.toString()) + pdol;
			byte[] gpo = isoDep.transceive(HexUtil.hexToBytes("80A80000" + lc(pdolData) + pdolData + "00"));
			if (!ok(gpo)) {
				return;
			}
			byte[] afl;
			// A format-1 reply (tag 80) holds AIP and then AFL with no inner tags: byte 1 is the
			// length and bytes 2 and 3 the AIP, so the AFL runs from index 4 up to 2 + length. A
			// format-2 reply is parsed as TLV, and tag 94 is taken.
			if ((gpo[0] & 0xFF) == 0x80) {
				afl = ByteUtils.copyRange(gpo, 4, 2 + (gpo[1] & 0xFF));
			} else {
				afl = parse(gpo).get("94");
			}
			// 按AFL读记录
			Map<String, byte[]> records = new HashMap<String, byte[]>();
			for (int i = 0; afl != null && i + 3 < afl.length; i += 4) {
				// P2 keeps the SFI's top five bits and sets 0x04 to mark P1 as a record number;
				// example: AFL byte 0x08 gives P2 0x0C.
				int sfi = (afl[i] & 0xF8) | 0x04;
				for (int rec = afl[i + 1] & 0xFF; rec <= (afl[i + 2] & 0xFF); rec++) {
					byte[] data = isoDep.transceive(new byte[] { 0x00, (byte) 0xB2, (byte) rec, (byte) sfi, 0x00 });
					if (ok(data)) {
						// All records merge into one map, so a tag found in two records keeps the
						// later value; failed reads are skipped.
						records.putAll(parse(data));
					}
				}
			}
			if (records.containsKey("5A")) {
				// Removing F drops the padding nibble of an odd-length number: bytes 12 34 5F give
				// 12345.
				info.setCardNo(HexUtil.bytesToHex(records.get("5A")).replace("F", ""));
			}
			info.setStartDate(date(records.get("5F25")));
			info.setEndDate(date(records.get("5F24")));
			info.setDate(info.getStartDate());
			if (records.containsKey("9F08")) {
				info.setVersion(ByteUtils.bcdToInt(records.get("9F08")));
			}
			// 电子现金数据
			byte[] value = getData(isoDep, "9F79");
			if (value != null) {
				// Amounts are BCD read as a decimal count of cents: bytes 00 00 00 01 23 45 give
				// 12345, shown as 123.45. A non-digit nibble makes parseLong throw
				// NumberFormatException out of readCard.
				info.setEcash(Long.parseLong(HexUtil.bytesToHex(value)) / 100f);
			}
			value = getData(isoDep, "9F78");
			if (value != null) {
				info.setDlimit(Long.parseLong(HexUtil.bytesToHex(value)) / 100f);
			}
			value = getData(isoDep, "9F77");
			if (value != null) {
				info.setTlimit(Long.parseLong(HexUtil.bytesToHex(value)) / 100f);
			}
			value = getData(isoDep, "9F36");
			if (value != null) {
				info.setCount(ByteUtils.bytesToInt(value));
			}
			value = getData(isoDep, "9F51");
			if (value != null) {
				// Example: bytes 01 56 give the text 0156, which becomes CNY.
				info.setCurrency(currency(HexUtil.bytesToHex(value)));
			}
		} finally {
			isoDep.close();
		}
	}

	/** 数字货币代码转字母代码 */
	static String currency(String code) {
		if (code.equals("0156")) {
			return "CNY";
		} else if (code.equals("0840")) {
			return "USD";
		} else if (code.equals("0344")) {
			return "HKD";
		}
		return code;
	}

	/** YYMMDD 转 yyyy.MM.dd */
	private static String date(byte[] value) {
		if (value == null || value.length != 3) {
			return "";
		}
		String d = HexUtil.bytesToHex(value);
		return "20" + d.substring(0, 2) + "." + d.substring(2, 4) + "." + d.substring(4, 6);
	}

	private static byte[] getData(IsoDep isoDep, String tag) throws IOException {
		Map<String, byte[]> tlv = command(isoDep, "80CA" + tag + "00");
		return tlv == null ? null : tlv.get(tag);
	}

	private static Map<String, byte[]> command(IsoDep isoDep, String apdu) throws IOException {
		byte[] response = isoDep.transceive(HexUtil.hexToBytes(apdu));
		return ok(response) ? parse(response) : null;
	}

	private static boolean ok(byte[] response) {
		return response != null && response.length >= 2 && response[response.length - 2] == (byte) 0x90
				&& response[response.length - 1] == 0x00;
	}

	private static String lc(String hex) {
		return String.format("%1$02X", hex.length() / 2);
	}

	/** 解析应答（去掉状态字）中的BER-TLV，结构化标签展开 */
	static Map<String, byte[]> parse(byte[] response) {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		parse(response, 0, response.length - 2, map);
		return map;
	}

	private static void parse(byte[] data, int off, int end, Map<String, byte[]> map) {
		while (off < end) {
			if (data[off] == 0x00 || data[off] == (byte) 0xFF) {
				off++;
				continue;
			}
			int tagLen = (data[off] & 0x1F) == 0x1F ? 2 : 1;
			String tag = HexUtil.bytesToHex(ByteUtils.copyRange(data, off, off + tagLen));
			// A constructed tag's contents are parsed in place, so tags nested inside 70 or 6F
			// land in the same flat map.
			boolean constructed = (data[off] & 0x20) != 0;
			off += tagLen;
			if (off >= end) {
				return;
			}
			int len = data[off++] & 0xFF;
			if (len > 0x80) {
				int n = len - 0x80;
				len = ByteUtils.bytesRangeToInt(data, off, n);
				off += n;
			}
			// An object that runs past end stops the parse, so a truncated reply keeps the tags
			// found before it.
			if (off + len > end) {
				return;
			}
			if (constructed) {
				parse(data, off, off + len, map);
			} else {
				map.put(tag, ByteUtils.copyRange(data, off, off + len));
			}
			off += len;
		}
	}
}
