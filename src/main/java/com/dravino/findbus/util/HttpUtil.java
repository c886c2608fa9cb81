/*
 * Sends every GET and POST through one shared AsyncHttpClient, passing the URL through address()
 * first so that one system property can redirect all traffic.
 */
package com.dravino.findbus.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求，共用一个AsyncHttpClient。
 * 设置了系统属性 findbus.server（如 http://127.0.0.1:8080）时，请求发往该地址，代替URL里的协议、主机和端口。
 */
public class HttpUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(address(url), handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(address(url), params, handler);
	}

	/** 请求实际发往的地址；图片等不经AsyncHttpClient的下载也用它 */
	public static String address(String url) {
		String server = System.getProperty("findbus.server");
		if (server == null) {
			return url;
		}
		int i = url.indexOf('/', url.indexOf("://") + 3);
		return server + (i < 0 ? "" : url.substring(i));
	}
}
