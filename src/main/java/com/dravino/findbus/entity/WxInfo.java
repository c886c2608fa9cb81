/*
 * The server's WeChat prepay reply; VIPMergerPricePay reads only prepay_id and builds its own
 * sign.
 */
package com.dravino.findbus.entity;

/**
 * 微信支付预支付信息
 */
public class WxInfo {

	private String prepay_id;

	private String sign;

	public String getPrepay_id() {
		return prepay_id;
	}

	public String getSign() {
		return sign;
	}
}
