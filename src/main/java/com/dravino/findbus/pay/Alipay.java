/*
 * Builds the Alipay order string, runs the SDK payment on a background thread, then posts its
 * result code back to the UI thread. pay returns at once. The outcome reaches callers only through
 * Constant.ZFBCode, which is set along with a toast.
 */
package com.dravino.findbus.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝支付：生成订单信息，后台线程调用SDK，结果码写入 Constant.ZFBCode（9000为成功），
 * 调用页在onResume里读取
 */
public class Alipay {

	// 商户PID和收款账号
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";

	private Activity activity;

	public Alipay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param body      订单描述，支付宝通知时原样带回
	 * @param money     金额（元）
	 * @param notifyUrl 服务器异步通知地址
	 */
	public void pay(String body, double money, String notifyUrl) {
		final String orderInfo = getOrderInfo(body, money, notifyUrl);
		// PayTask blocks until the user finishes in the Alipay screen, so it must run off the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				// ZFBCode is written on the UI thread, the same thread that runs callers'
				// onResume.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Constant.ZFBCode = getResultStatus(result);
						if ("9000".equals(Constant.ZFBCode)) {
							Tools.showMsg(activity, "支付成功");
						} else if ("8000".equals(Constant.ZFBCode)) {
							Tools.showMsg(activity, "支付结果确认中");
						} else {
							Tools.showMsg(activity, "支付失败");
						}
					}
				});
			}
		}).start();
	}

	private String getOrderInfo(String body, double money, String notifyUrl) {
		// The trade number is month, day, hour, minute and second plus an unpadded random 0 to
		// 9999; for example, 0312143005 followed by 42 gives 031214300542.
		String outTradeNo = new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date())
				+ new Random().nextInt(10000);
		// total_fee is formatted with two decimals under Locale.US so the separator is always a
		// dot; 550.5 becomes "550.50".
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"找大巴车\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + String.format(Locale.US, "%.2f", money) + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/** 从 resultStatus={9000};memo={...};result={...} 中取出结果码 */
	private static String getResultStatus(String result) {
		// Returns "" when the key is absent, which pay treats as failure; for example,
		// "resultStatus={9000};memo={}" gives "9000".
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		return result.substring(start, result.indexOf("}", start));
	}
}
