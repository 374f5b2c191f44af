/*
 * Produces random strings of digits and ASCII letters using SecureRandom.
 */
package com.brinevik.utils;

import java.security.SecureRandom;

/**
 * 字符串随机类
 *
 */
public class RandomString {
	private static final String POSSIBLE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	/**
	 * 生成指定长度的随机字符串
	 * @param length
	 * @return 长度为length的随机字符串
	 */
	public static String generateRandomString(int length){
		StringBuilder sb = new StringBuilder( length );
	    SecureRandom random = new SecureRandom();  
	    for( int i = 0; i < length; i++ ){  
	    	// nextInt(62) picks each of the 62 characters with equal chance, and a length of 0
	    	// gives an empty string.
	    	sb.append(POSSIBLE_CHARS.charAt( random.nextInt(POSSIBLE_CHARS.length())));
	    }
	    return sb.toString();
	}
}
