// Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** 请求类型，5 = 微信支付 */
	public abstract int getType();
}
