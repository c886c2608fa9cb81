/*
 * Forwards info messages to Android's log only in debug builds; release builds drop them.
 */
package com.dravino.findbus.util;

import android.util.Log;

import com.dravino.findbus.BuildConfig;

/**
 * 日志，只在调试版输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
