/*
 * Drives NFC card access. The static filters and the constructor set up foreground dispatch for
 * tags offering IsoDep or NfcF, and getTagFromIntent passes a discovered tag to per-technology
 * readers. startTransaction connects, selects the application, sends GPO and the first Generate
 * AC, and on success returns ICC data with the connection still open. initCard then parses the
 * host's TLV reply, sends external authentication, the second Generate AC and the issuer script,
 * and closes. Date, time, random number and parsed TLV live in static fields shared by every
 * instance, while amountHex is per instance, so both phases must run in that order on one reader.
 */
package com.brinevik.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;

import com.brinevik.nfc.card.CardReadResult;
import com.brinevik.nfc.card.NfcReadResult;
import com.brinevik.nfc.card.NfcResultKey;
import com.brinevik.nfc.reader.NfcFCardReader;
import com.brinevik.nfc.reader.isodep.IsoDepCardReader;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * NFC读卡类
 */
@SuppressLint("NewApi")
public final class CardReader {

	/* 异常信息显示日志标签 */
	private static String TAG = "NfcManager";

	/* NFC适配器 */
	private NfcAdapter nfcAdapter;
	/* 挂起意图 */
	private PendingIntent pendingIntent;
	/* NFC状态 */
	private int nfcState;

	/**
	 * Each inner array is one alternative, so a tag matches the dispatch if it supports IsoDep or
	 * NfcF.
	 */
	public static String[][] techLists;
	public static IntentFilter[] techFilters;
	/**
	 * parseTlv fills this map with uppercase hex tag mapped to hex value. It is static, so every
	 * instance shares it, and a repeated tag keeps its last value.
	 */
	private static Map<String, String> tlvMap = new HashMap();

	static {
		// The MIME-typed IntentFilter constructor can throw MalformedMimeTypeException; the empty
		// catch leaves techFilters null in that case.
		try {
			techLists = new String[][] { new String[] { IsoDep.class.getName() },
					new String[] { NfcF.class.getName() } };
			IntentFilter ndef = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED, "*/*");
			techFilters = new IntentFilter[] { ndef };
		} catch (Exception e) {
		}
	}

	private final Activity activity;

	public CardReader(Activity activity) {
		this.activity = activity;
		this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// With SINGLE_TOP, later tag intents reach the running activity instead of a new instance.
		// FLAG_MUTABLE lets the system add the tag extras to the intent.
		Intent intent = new Intent(activity, activity.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
		// nfcState is -1 when the device has no adapter, 0 when the adapter is off and 1 when it
		// is on.
		if (this.nfcAdapter == null) {
			this.nfcState = -1;
		} else {
			this.nfcState = (this.nfcAdapter.isEnabled()) ? 1 : 0;
		}
	}

	/**
	 * 解析TLV
	 * 
	 * @param aryTlv
	 *            TVL字节数组
	 * @return 返回0：成功
	 */
	private static int parseTlv(byte[] aryTlv) {
		int off;
		// Each pass consumes one element and continues on a copy of the remaining bytes. The loop
		// ends when every byte is used, or the method returns -1 at the first inconsistency;
		// entries stored before a failure stay in tlvMap.
		while (aryTlv.length > 0) {
			byte[] firstByte = ByteUtils.copyRange(aryTlv, 0, 1);
			// 首字节第6位为1表示结构化标签，需要递归解析
			boolean constructed = ByteUtils.isNonZero((0x20 & ByteUtils.hexBytesToInt(firstByte)));
			int tagLen;
			// If the low five bits of the first byte are all set, the tag is two bytes long; for
			// example, 0x9F gives tagLen 2 and 0x86 gives 1.
			if ((0x1f & ByteUtils.hexBytesToInt(firstByte)) == 0x1F) {
				tagLen = 2;
			} else {
				tagLen = 1;
			}
			if (aryTlv.length < tagLen + 1) {
				return -1;
			}
			byte[] tag = ByteUtils.copyRange(aryTlv, 0, tagLen);
			int lbNum = ByteUtils.hexBytesToInt(ByteUtils.copyRange(aryTlv, tagLen,
					tagLen + 1));
			off = tagLen + 1;
			int valueLen;
			// A length byte above 128 is long form: its low bits count the length bytes that
			// follow, read big-endian. For example, 0x81 0x90 means one length byte and a value
			// length of 144. Otherwise the byte itself is the length.
			if (lbNum > 128) {
				lbNum = lbNum - 128;
				if (lbNum > aryTlv.length - off) {
					return -1;
				}
				long longLen = 0;
				for (int i = off; i < off + lbNum; i++) {
					longLen = (longLen << 8) | (aryTlv[i] & 0xFF);
					// Bounding the running length by the input size keeps a huge length from
					// overflowing the int cast below.
					if (longLen > aryTlv.length) {
						return -1;
					}
				}
				valueLen = (int) longLen;
				off += lbNum;
			} else {
				valueLen = lbNum;
			}
			if (valueLen < 0 || valueLen > aryTlv.length - off) {
				return -1;
			}
			byte[] value = ByteUtils.copyRange(aryTlv, off, off + valueLen);
			off += valueLen;
			if (constructed) {
				// A constructed value is parsed recursively into the same map, and its own tag is
				// not stored.
				if (parseTlv(value) != 0) {
					return -1;
				}
			} else {
				tlvMap.put(
						ByteUtils.bytesToHexLength(tag, tag.length),
						ByteUtils.bytesToHexLength(value, value.length));
			}
			aryTlv = ByteUtils.copyRange(aryTlv, off, aryTlv.length);
		}
		return 0;
	}

	/**
	 * 当一张卡片检测到时，解析读取该卡片信息
	 * 
	 * @param intent
	 *            调用该方法的活动
	 * @return CardReadResult 读卡结果
	 */
	public static CardReadResult getTagFromIntent(Intent intent) {
		// Returns null when the intent carries no tag.
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag != null) {
			return readTag(tag);
		} else {
			return null;
		}
	}

	/**
	 * 执行卡片检测和卡片读取
	 * 
	 * @param tag
	 *            卡片标签
	 * @return CardReadResult 读卡结果
	 */

	private static CardReadResult readTag(Tag tag) {
		CardReadResult result = new CardReadResult();
		try {
			// 读卡过程，卡片类型不同，读取不同
			result.set(NfcResultKey.ID, ByteUtils.bytesToHex(tag.getId()));

			// A tag offering both technologies is read by both readers into the same result.
			IsoDep tech = IsoDep.get(tag);
			if (tech != null) {
				IsoDepCardReader.readCard(tech, result);
			}

			NfcF nfc = NfcF.get(tag);
			if (nfc != null) {
				NfcFCardReader.readCard(nfc, result);
			}
		} catch (Exception e) {
			// Failures are recorded in the result rather than thrown, and fields set before the
			// failure remain.
			result.set(NfcResultKey.EXCEPTION, e);
		}

		return result;
	}

	/**
	 * This static transaction state is written by startTransaction and read by initCard's Generate
	 * AC, and it is shared by every CardReader instance.
	 */
	private static String transDate = null;
	private static String transDateFull = null;
	private static String transTime = null;
	private static String unpredictableNumber = null;
	private static String cryptogramInfo = null;
	String transactionCounter;
	String cryptogram;
	private static String issuerAppData = null;
	/**
	 * amountHex is per instance: initCard treats null as meaning no startTransaction has run on
	 * this reader.
	 */
	private String amountHex = null;
	/**
	 * startTransaction replaces the transType default with its argument. These hex constants are
	 * copied verbatim into the GPO, Generate AC and ICC data.
	 */
	String transType = "99";
	String appInterchangeProfile = "7C00";
	String cvmResults = "020300";
	String ifdSerialNumber = "3038354C30544B48";
	String terminalVerificationResults = "0080040800";
	String merchantData = "584143425F41544D000000000000000000000000";
	/**
	 * initCard sets this from the tag 91 value before sendGenerateAc reads it.
	 */
	private static String authResponseCode = null;
	private static String cardField1 = null;
	private static String cardField2 = null;
	private static String cdol2 = null;
	private static String cardField3 = null;

	/**
	 * 第一步：pboc通讯选择应用
	 * 
	 * @param nfc
	 * @return
	 */
	private static String selectApplication(IsoDep nfc) {
		// Lc is the byte length of the identifier that follows, so 8 formats as "08".
		String len = String.format("%1$02X", 8);
		String command = "00A40400" + len + "A000000333010101";

		String response = "";
		try {
			// On I/O failure the response stays empty, so it fails every caller's 9000 status
			// check.
			byte[] card = nfc.transceive(HexUtil.hexToBytes(command));
			response = HexUtil.bytesToHex(card);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * 第二步：密钥认证
	 * 
	 * @param nfc
	 *            nfc
	 * @param issuerAuthData
	 *            issuerAuthData
	 * @return
	 */
	private static String sendExternalAuth(IsoDep nfc, String issuerAuthData) {
		String command = "00820000";
		try {
			// Lc is half the hex length; for example, 20 hex characters give "0A". If
			// issuerAuthData is null, the exception is caught and only the four-byte header is
			// sent.
			String len = String.format("%1$02X", issuerAuthData.length() / 2);
			command += len;
			command += issuerAuthData;
		} catch (Exception e) {
			e.printStackTrace();
		}

		String response = "";
		try {
			byte[] card = nfc.transceive(HexUtil.hexToBytes(command));
			response = HexUtil.bytesToHex(card);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 第三步：Generate AC命令
	 * 
	 * @param nfc
	 * @return
	 */
	private String sendGenerateAc(IsoDep nfc) {
		// Fields are concatenated in a fixed order. authResponseCode is set by initCard and the rest by
		// startTransaction, so they must already hold values.
		String command = "";
		command += authResponseCode;
		command += amountHex;
		command += "000000000000";
		command += "0156";
		command += "0000000000";
		command += "0156";
		command += transDate;
		command += "60";
		command += unpredictableNumber; // unpredictableNumber - 随机数
		command += transTime;

		command = command.replace(" ", "");
		// With a 12-character amount, the fields total 4+12+12+4+10+4+6+2+8+6 = 68 hex characters,
		// which is 34 bytes, so Lc is "22".
		String len = String.format("%1$02X", command.length() / 2);
		String head = "80AE4000";
		command = head + len + command;

		String response = "";
		try {
			byte[] card = nfc.transceive(HexUtil.hexToBytes(command));
			response = HexUtil.bytesToHex(card);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * 第四步：发卡行脚本
	 * 
	 * @param nfc
	 *            nfc
	 * @param script
	 *            script
	 * @return
	 */
	private static String sendIssuerScript(IsoDep nfc, String script) {
		// A script whose length is not 15 bytes is cut to its first 30 hex characters and sent as
		// one complete command.
		if (15 != script.length() / 2) {
			script = script.substring(0, 30);
		}

		String response = "";
		try {
			byte[] card = nfc.transceive(HexUtil.hexToBytes(script));
			response = HexUtil.bytesToHex(card);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * 生成不重复的8位随机数
	 * 
	 * @return unpredictableNumber
	 */
	private static String generateRandomDigits() {
		List<String> originDigits = Arrays.asList("0", "1", "2", "3", "4", "5",
				"6", "7", "8", "9");
		// Arrays.asList is fixed-size but supports set, which is all shuffle needs.
		Collections.shuffle(originDigits, new SecureRandom());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < originDigits.size(); i++) {
			builder.append(originDigits.get(i));
		}
		// Characters 1 to 8 of the ten shuffled digits give eight distinct digits; for example,
		// "7302958164" gives "30295816".
		return builder.toString().substring(1, 9);
	}

	private void checkNfcState() {
	}

	/**
	 * 初始化所有的数据,以便接下来走pboc流程
	 * 
	 * @param tag
	 *            卡片标签
	 * @param tlv
	 *            TLV数据
	 * @return
	 */
	public final int initCard(Tag tag, String tlv) {
		// Returns 1 on success, -2 for empty, odd-length or unparseable TLV, -4 when Generate AC
		// fails or no startTransaction has run on this reader, -5 when the issuer script fails and -11 on
		// I/O error.
		int resultCode = 0;
		try {
			// There is no connect here: transceive relies on the connection that startTransaction
			// left open.
			IsoDep nfc = IsoDep.get(tag);

			// The map is cleared first so tags from an earlier reply cannot fill in for ones
			// missing now.
			tlvMap.clear();
			// Odd length is rejected here, before parseHexBytes, which would throw on it.
			if (tlv == null || tlv.equals("") || (tlv.length() % 2 != 0)) {
				try {
					nfc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return -2;
			} else if (parseTlv(HexUtil.parseHexBytes(tlv)) != 0) {
				try {
					nfc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return -2;
			}

			// Generate AC completes the transaction startTransaction began; without one its amount,
			// date and number are missing, so nothing is sent to the card.
			if (amountHex == null) {
				nfc.close();
				return -4;
			}
			// Keys are uppercase hex, so the tags are looked up as "91", "8D" and "86".
			String issuerAuthData = tlvMap.get("91");
			// 认证结果不影响后续流程
			String response = sendExternalAuth(nfc, issuerAuthData);
			if (response.endsWith("9000")) {
			}
			// authResponseCode is taken from characters 16 to 19 of the value stored under tag "91".
			authResponseCode = issuerAuthData.substring(16, 20);

			cdol2 = tlvMap.get("8D");

			response = sendGenerateAc(nfc);
			if (response.endsWith("9000")) {
			} else {
				try {
					nfc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return -4;
			}

			response = sendIssuerScript(nfc, tlvMap.get("86"));
			if (response.endsWith("9000")) {
			} else {
				try {
					nfc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return -5;
			}

			nfc.close();
			resultCode = 1;
		} catch (IOException e) {
			e.printStackTrace();
			resultCode = -11;
		}
		return resultCode;
	}

	/**
	 * NFC进行PBOC交易
	 * 
	 * @param tag
	 *            交易卡
	 * @param amount
	 *            交易金额
	 * @param transtype
	 *            交易类型
	 * @return NfcReadResult 交易结果信息的字段
	 */
	public final NfcReadResult startTransaction(Tag tag, String amount,
			String transtype) {
		NfcReadResult nfcReadResult = new NfcReadResult();
		// 执行pboc

		IsoDep nfc;
		try {
			// Closing first, with any error ignored, lets connect start from a disconnected state.
			// A tag without IsoDep or a failed connect yields "-1".
			nfc = IsoDep.get(tag);
			try {
				nfc.close();
			} catch (Exception e) {
			}
			nfc.connect();
		} catch (Exception e) {
			nfcReadResult.setResultCode("-1");
			return nfcReadResult;
		}

		try {
			// 获取时间
			DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.CHINESE);
			Date date = new Date();
			// The 14-character stamp splits into yyyyMMdd (characters 0-7), yyMMdd (2-7) and
			// HHmmss (8-13).
			String currentTime = format.format(date);
			transDateFull = currentTime.substring(0, 8);
			transDate = currentTime.substring(2, 8);
			unpredictableNumber = generateRandomDigits();
			transTime = currentTime.substring(8, 14);
			nfcReadResult.setDate(transDateFull);
			nfcReadResult.setTime(transTime);
			// 处理金额
			long cents = Math.round(Double.valueOf(amount) * 100);
			String amountStr = StringPadUtils.padLeft(cents + "", "0");
			nfcReadResult.setAmount(amountStr);
			amountHex = amountStr;
			// 设置交易类型
			transType = transtype;
			if (transDateFull == null || transDate == null || transTime == null
					|| unpredictableNumber == null) {
				nfc.close();
				nfcReadResult.setResultCode("-2");
				return nfcReadResult;
			}
			// Each command must answer with status 9000. On failure the connection is closed and
			// the method returns -4 for select, -5 for GPO or -7 for Generate AC.
			String response = selectApplication(nfc);

			if (response.endsWith("9000")) {
				// 第二步发送GPO命令
				String gpoCommand = "80A8000023832160000000"
						+ amountHex + "0000000000000156" + terminalVerificationResults
						+ "0156" + transDate + transType + unpredictableNumber;
				response = HexUtil
						.bytesToHex(nfc.transceive(HexUtil
								.hexToBytes(gpoCommand)));

				if (response.endsWith("9000")) {
					// 第三步发送GAC命令
					String gacCommand = "80AE800034" + amountHex
							+ "0000000000000156" + terminalVerificationResults + "0156"
							+ transDate + transType + unpredictableNumber
							+ currentTime.substring(8, 14) + merchantData;
					response = HexUtil.bytesToHex(nfc.transceive(HexUtil
							.hexToBytes(gacCommand)));

					if (response.endsWith("9000")) {
						// Drops the two-byte status word. The body must start with format byte
						// "80" (else "-13"), then a length byte, cryptogram information (1 byte),
						// transaction counter (2), cryptogram (8), and the rest as issuer
						// application data. A response too short for these substrings throws and
						// ends as "-6".
						response = response.substring(0,
								response.length() - 4);
						String transResult = response.substring(0, 2);
						if (transResult.equals("80")) {
							// 获取交易信息
							String gacDataLenHex = response.substring(2,
									4);
							int gacDataLength = Integer.parseInt(
									gacDataLenHex, 16);
							cryptogramInfo = response.substring(4, 6);
							transactionCounter = response.substring(6, 10);
							cryptogram = response.substring(10, 26);
							issuerAppData = response.substring(26);

							if (cryptogramInfo == null
									|| transactionCounter == null || cryptogram == null
									|| issuerAppData == null) {
								nfc.close();
								nfcReadResult.setResultCode("-10");
								return nfcReadResult;
							}

							if ((cryptogramInfo.length() / 2 == 1)
									&& (transactionCounter.length() / 2 == 2)
									&& (cryptogram.length() / 2 == 8)) {
								// The declared length must equal the parts' total; for example, a
								// length byte of 0x12 = 18 fits 1 + 2 + 8 + 7 bytes of issuer
								// data. A mismatch returns "-12".
								if ((cryptogramInfo.length() / 2
										+ transactionCounter.length() / 2
										+ cryptogram.length() / 2 + issuerAppData
										.length() / 2) != gacDataLength) {
									nfc.close();
									nfcReadResult.setResultCode("-12");
									return nfcReadResult;
								}
								String issuerAppDataLenHex = String.format("%1$02X",
										(issuerAppData.length() / 2));
								// The issuer application data length is recomputed from its byte count, e.g. 7
								// bytes give "07". On success the connection is left open.
								nfcReadResult.setIccData("9F2608"
										+ cryptogram + "9F2701" + cryptogramInfo
										+ "9F10" + issuerAppDataLenHex + issuerAppData
										+ "9F3704" + unpredictableNumber
										+ "9F3602" + transactionCounter + "9505"
										+ terminalVerificationResults + "9A03" + transDate
										+ "9C01" + transType + "9F0206"
										+ amountHex + "5F2A0201568202"
										+ appInterchangeProfile
										+ "9F1A0201569F03060000000000009F33036040009F3403"
										+ cvmResults + "9F1E08"
										+ ifdSerialNumber);
								nfcReadResult.setResultCode("0");
								return nfcReadResult;
							} else {
								nfc.close();
								nfcReadResult.setResultCode("-11");
								return nfcReadResult;
							}
						} else {
							nfc.close();
							nfcReadResult.setResultCode("-13");
							return nfcReadResult;
						}
					} else {
						nfc.close();
						nfcReadResult.setResultCode("-7");
						return nfcReadResult;
					}
				} else {
					nfc.close();
					nfcReadResult.setResultCode("-5");
					return nfcReadResult;
				}
			} else {
				nfc.close();
				nfcReadResult.setResultCode("-4");
				return nfcReadResult;
			}
		} catch (Exception e) {
			try {
				// Any exception in the exchange closes the tag, ignoring close errors, and returns
				// "-6".
				nfc.close();
			} catch (Exception e1) {
			}
			nfcReadResult.setResultCode("-6");
			return nfcReadResult;
		}
	}

	/**
	 * 禁用当前Activity前置调度系统
	 */
	public final void disableForegroundDispatch() {
		checkNfcState();
		// Android expects foreground dispatch to be disabled before the activity pauses. With no
		// adapter, nothing happens.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(activity);
		}
	}

	/**
	 * 启用当前Activity前置调度系统
	 */
	public final void enableForegroundDispatch() {
		checkNfcState();
		// Android expects this call while the activity is resumed. The pending intent, filters and
		// tech lists set up earlier define which tags are routed here.
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this.activity, pendingIntent,
					techFilters, techLists);
		}
	}

}
