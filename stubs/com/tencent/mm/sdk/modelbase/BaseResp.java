// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 = done, -2 = user cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	/** 所答请求的类型，5 = 微信支付 */
	public abstract int getType();
}
