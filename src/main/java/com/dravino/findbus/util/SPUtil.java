/*
 * Reads and writes the login flag, user ID, push tag ID and any boolean flags in one private
 * SharedPreferences file. Each getter falls back to false or an empty string when its key was
 * never written. Each setter commits synchronously, so the value is on disk before the call
 * returns.
 */
package com.dravino.findbus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储（SharedPreferences文件 "findbus"）
 */
public class SPUtil {

	/**
	 * Generic keys given to getBooleanPref share this file, so a key equal to isLogin would read
	 * and write the login flag itself.
	 */
	private static final String NAME = "findbus";
	private static final String KEY_LOGIN = "isLogin";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_TAG_ID = "tagId";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 是否已登录 */
	public static boolean GetMonitorLogin(Context context) {
		return sp(context).getBoolean(KEY_LOGIN, false);
	}

	public static void SetMonitorLogin(Context context, boolean isLogin) {
		sp(context).edit().putBoolean(KEY_LOGIN, isLogin).commit();
	}

	/** 用户ID */
	public static String GetUserInfo(Context context) {
		return sp(context).getString(KEY_USER_ID, "");
	}

	public static void SetUserInfo(Context context, String id) {
		sp(context).edit().putString(KEY_USER_ID, id).commit();
	}

	/** 标识tagId */
	public static String GetUserTagId(Context context) {
		return sp(context).getString(KEY_TAG_ID, "");
	}

	public static void SetUserTagId(Context context, String tagId) {
		sp(context).edit().putString(KEY_TAG_ID, tagId).commit();
	}

	/** 通用布尔项，如引导页 "guide" */
	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void setBooleanPref(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
