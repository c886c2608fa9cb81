/*
 * Turns a password into the hex string from MD5.getMessageDigest, using the platform default
 * charset for the bytes.
 */
package com.dravino.findbus.util;

import com.dravino.findbus.wxpay.MD5;

/**
 * 密码加密：取MD5十六进制串（小写）
 */
public class MD5Util {

	public static String generatePassword(String password) {
		return MD5.getMessageDigest(password.getBytes());
	}
}
