/*
 * Computes an MD5 digest of a string as lowercase hex, either all 32 characters or the middle 16.
 */
package com.util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("DefaultLocale")
public class Md5Util {
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4',
		'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private static String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			// Masking before the unsigned shift keeps a negative byte's nibbles in range: -1 gives
			// 15 and 15, so FF.
			sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[buffer[i] & 0x0f]);
		}
		return sb.toString();
	}
	
	public String md5(String s, int bit) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			md.update(s.getBytes());
			result = toHex(md.digest()).toLowerCase();
			if(bit == 16){
				result = result.substring(8, 24);
			}
		} catch (NoSuchAlgorithmException e) {}
		return result;
	}
}
