/*
 * Holds process-wide static state that one screen writes and another reads, with no locking or
 * persistence. The values last only as long as the process, and every screen sees the same copy.
 * Strings start empty.
 */
package com.dravino.findbus.util;

import android.os.Environment;

/**
 * 页面间共用的静态数据：选址页写入，下单页读取
 */
public class Constant {

	/** 出发地：显示名、"名称,名称"、省份、经纬度 */
	public static String startAdress = "";
	public static String startAdressName = "";
	public static String startProvince = "";
	/**
	 * Latitude and longitude stay 0.0 until a screen assigns them, so an unset place is
	 * indistinguishable from coordinates 0,0.
	 */
	public static double slatitude;
	public static double slongitude;

	/** 目的地：显示名、"名称,名称"、省份、经纬度 */
	public static String endAdress = "";
	public static String endAdressName = "";
	public static String endProvince = "";
	public static double elatitude;
	public static double elongitude;

	/** 所选省份与地址，用于地理编码 */
	public static String city = "";
	public static String cityAddress = "";

	/** 班车租期单位：周/月/年 */
	public static String periodUnit = "";

	/** 支付宝支付结果码，9000为成功 */
	public static String ZFBCode = "";

	/** 评价：服务、车况 */
	public static Float[] serveRatings;
	public static Float[] carVehicleRatings;

	/** 语音消息保存目录 */
	public static String VOICE_PAHT = Environment.getExternalStorageDirectory().getPath() + "/findbus/voice";
}
