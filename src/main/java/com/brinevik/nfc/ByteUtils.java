package com.brinevik.nfc;

import java.util.Locale;

/**
 * 字节转换工具类
 * @ClassName: ByteUtils
 * 
 */
public final class ByteUtils
{
	/*
	 * 十六进制字符集
	 */
    private static final char[] HEX_CHARS=new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

    /**
     * 字节数组转int
     * @param bytes 字节数组
     * @return 字节数组表示的int值
     */
    public static int bytesToInt(byte... bytes){
        // Big-endian: {0x01, 0x02} gives 258. Beyond four bytes only the last four survive.
        int out = 0;
        for (byte b : bytes) {
            out <<= 8;
            out |= b & 0xFF;
        }

        return out;
    }
    
    /**
     * 从索引19开始向前获取指定个数字节，转换int类型
     * @param data 字节数组
     * @param number 指定个数
     * @return 字节数组表示的int值
     */
    public static int lastBytesToInt(byte[] data, int number) {
		int b=0;
		// Reads backward from index 19, so number 2 gives (data[19] << 8) | data[18]. data needs
		// at least 20 bytes.
		int j = 19;
		for (int count = number; count > 0; count--) {
			b <<= 8;
			b |= data[j] & 0xFF;
			j--;
		}
		return b;
	}
    
    /**
     * 从字节数组的指定起始信息位置开始转换，长度转换指定个数字节，转换int类型
     * @param data 字节数组
     * @param index 起始信息位
     * @param number 指定个数
     * @return 字节数组表示的int值    
     */
    public static int bytesRangeToInt(byte[] data, int index, int number) {
		int b=0;
		// Big-endian over data[index] to data[index + number - 1].
		for (int j = index; j < index + number; j++) {
			b <<= 8;
			b |= data[j] & 0xFF;
		}
		return b;
	}
    
    /**
     * 判断字节是否非0
     * @param i 一个字节
     * @return BOOL值
     */
    public static boolean isNonZero(int i) {
		return i != 0;
	}
    
    /**
     * 转换位BCD码，高四位和低四位都为BCD码字符
     * @param data 字节数组
     * @param index 起始信息位
     * @param number 指定个数
     * @return 字节数组表示的int值      
     */
    public static int bcdRangeToInt(byte[] data, int index , int number){
        // Each byte holds two decimal digits: {0x12, 0x34} gives 1234. Any nibble above 9 returns
        // -1.
        int mid=0;
        boolean right=true;
        for(int i=index;i<index+number;i++){
            int high=data[i]>>4&0xF;
            int low=data[i]&0xF;
            if(high>9||low>9){
                right=false;
                break;
            }
            mid=high*10+low+mid*100;
        }

        if(!right)
            mid=-1;
        return mid;
    }
    
    /**
     * 将每个byte转换为两个对应的十六进制字符，组合为字符串
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte... bytes){
        // Null or empty input returns "".
        if(bytes==null||bytes.length==0)
            return "";

        final int length = bytes.length;
        char[] hexChars = new char[length * 2];
        for (int j = 0,v,k=0; j < length; j++) {
            v = bytes[j];
            hexChars[k++] = HEX_CHARS[(v >> 4) & 0x0F];
            hexChars[k++] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 将每个byte转换为两个对应的十六进制字符，组合为字符串
     * @param bytes 字节数组
     * @param length 字节数组的长度
     * @return 十六进制字符串
     */
    public static String bytesToHexLength(byte[] bytes, int length){
        // Converts only the first length bytes; length must not exceed bytes.length.
        char[] hexChars = new char[length * 2];
        for (int j = 0,v,k=0; j < length; j++) {
            v = bytes[j];
            hexChars[k++] = HEX_CHARS[(v >> 4) & 0x0F];
            hexChars[k++] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }
    
    /**
     * 转换为BCD码
     * @param bytes 字节数组
     * @return 字节数组表示的int值
     */
    public static int bcdToInt(byte... bytes){
        return bcdRangeToInt(bytes,0,bytes.length);
    }

    /**
     * 将字节数组的指定范围拷贝为新的字节数组
     * @param src 原字节数组
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     * @return 新的字节数组
     */
    public static byte[] copyRange(byte[] src, int startIndex, int endIndex){
        // endIndex is exclusive; equal indices give an empty array.
        byte[] bytes=new byte[endIndex-startIndex];
        for(int i=startIndex;i<endIndex;i++){
            bytes[i-startIndex]=src[i];
        }
        return bytes;
    }

    
    /**
	 * 解析字节数组，将十六进制的字节值转换为两个十六进制字符组成的字符串
	 * @param data 字节数组
	 * @return 字节数组表示的int值	
	 */
	public static int hexBytesToInt(byte[] data){
		// Goes through a hex string: {0x9F, 0x26} gives "9F26", which is 40742. An empty array or
		// a value above 0x7FFFFFFF throws NumberFormatException.
		int len = data.length;
		StringBuffer sb = new StringBuffer();
		String temp = "";

		for (int i = 0; i < len; i++) {
			temp = Integer.toHexString(0xFF & data[i]);
			if (temp.length() == 1) {
				sb.append("0" + temp);
			} else {
				sb.append(temp);
			}
		}
		return Integer.valueOf(sb.toString().toUpperCase(Locale.CHINESE), 16);
	}
}
