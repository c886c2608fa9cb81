/*
 * Hashes bytes with the JDK's MD5 MessageDigest and returns 32 lowercase hex characters, or null
 * if the digest cannot be created.
 */
package com.dravino.findbus.wxpay;

import java.security.MessageDigest;

/**
 * MD5摘要，返回小写十六进制串
 */
public class MD5 {

	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
				// ff rather than as a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
