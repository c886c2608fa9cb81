// Stand-in for the WeChat SDK's WXAPIFactory: pay requests are answered "cancelled" (payErrCode; only tests change it) via <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * sendReq never reaches WeChat: it starts the app's WXPayEntryActivity with the request type and
 * payErrCode as extras, and handleIntent rebuilds a BaseResp from those extras, returning false
 * for intents without them.
 */
public class WXAPIFactory {

	/** 支付结果：-2 = 用户取消(默认)，0 = 支付成功；只有测试代码会改 */
	public static int payErrCode = -2;

	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERRCODE = "wxapi_resp_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_ERRCODE, payErrCode);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
