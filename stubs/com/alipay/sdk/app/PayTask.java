// Stand-in for the Alipay SDK's PayTask: a payment service, not rebuilt. It takes no payment and
// answers "cancelled by the user" unless test code sets answer to a paid result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** 支付结果；只有测试代码可改为已支付：resultStatus={9000};memo={};result={} */
	public static String answer = "resultStatus={6001};memo={用户取消};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return answer;
	}
}
