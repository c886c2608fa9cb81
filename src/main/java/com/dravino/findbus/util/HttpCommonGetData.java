/*
 * Wraps two shared requests: tagging this device for JPush with a server-supplied tag, and asking
 * the server to text a verification code. sendMsg posts through HttpUtil and returns at once. The
 * code reaches the static codes field only later, on a successful reply whose flag is "1", so
 * callers must read codes after the answer arrives.
 */
package com.dravino.findbus.util;

import android.content.Context;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.entity.FlagInfo;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 公共请求：推送标签、短信验证码
 */
public class HttpCommonGetData {

	private Context context;

	public HttpCommonGetData(Context context) {
		this.context = context;
	}

	/** 把服务器给的tagId设为本机推送标签 */
	public void setTag(String tagId) {
		Set<String> tags = new HashSet<String>();
		tags.add(tagId);
		JPushInterface.setAliasAndTags(context, null, tags);
	}

	/** 服务器发来的验证码，应答到了才有 */
	public static String codes = "";

	/**
	 * 请求服务器发送短信验证码。请求是异步的，验证码要等应答才到（存入codes），故返回""
	 */
	public static String sendMsg(String phone) {
		String urlString = "http://bus-service.example:8080/ShuttleBus/CustomerAction!sendMsg.action?";
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
					// Any other flag, or unparsable JSON caught below, leaves codes at its
					// previous value, which may be an earlier code.
					if ("1".equals(info.getFlag())) {
						codes = info.getCodes();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
		return "";
	}
}
