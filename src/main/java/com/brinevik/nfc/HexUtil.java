/*
 * Converts byte arrays to uppercase hex text and back, two characters per byte. hexToBytes accepts
 * either case, returns null for null or empty input and drops a trailing odd character.
 * parseHexBytes also returns null for null or empty input, but throws IllegalArgumentException on
 * odd length.
 */
package com.brinevik.nfc;

/**
 * @ClassName: HexUtil
 * @Description: Hex转换工具类
 * 
 */
public final class HexUtil {

	/**
	 * 十六进制字符表
	 */
	private static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 将每个byte转换为两个对应的十六进制字符，组合为字符串
	 * 
	 * @param bytes
	 *            原字节数组
	 * @return 转换后的字符串
	 */
	public static String bytesToHex(byte... bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}
		int length = bytes.length;
		char[] hexChars = new char[length * 2];
		int k = 0;
		int v=0;
		for (int j = 0; j < length; j++) {
			v = bytes[j];
			// The masks take the nibbles of the sign-extended byte; for example, -85 (0xAB) gives
			// "AB".
			hexChars[k++] = HEX_CHARS[(v >> 4) & 0x0F];
			hexChars[k++] = HEX_CHARS[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * 将字符转换为字节数组
	 * 
	 * @param hexString
	 *            16进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String hexString) {
		
		if(hexString != null && !hexString.equals("")) {
			hexString=hexString.toUpperCase();
			int len = hexString.length() / 2;
			char[] hexChars = hexString.toCharArray();
			byte[] d = new byte[len];
			for (int i = 0; i < len; i++) {
				int pos = i * 2;
				int highBits = (byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4;
				int lowBits = (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]);
				d[i] = (byte) (highBits | lowBits);
			}
			return d;
		}
		
		return null;
	}
	
	/**
	 * 将字符转换为字节数组
	 * 
	 * @param hex
	 *            16进制字符串
	 * @return 字节数组
	 */
	public static byte[] parseHexBytes(String hex) {
		if (hex == null || hex.length() == 0)
			return null;
		if (hex.length() % 2 == 1)
			throw new IllegalArgumentException("数据异常");
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length(); i += 2) {
			// Each pair is decoded as hex; for example, "9F" gives 159, stored as byte -97. A
			// non-hex pair throws NumberFormatException.
			data[i / 2] = (byte) (int) Integer.decode("0X" + hex.substring(i, i + 2));
		}
		return data;
	}
}
