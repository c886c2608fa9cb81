// Stand-in for the Baidu search SDK's GeoCoder: geocodes from a small table of places (those of data.json's station and venue lists among them),
// reverse-geocodes a point to the province and city of the nearest place in that table, answering on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Lookups run at once against the table; the result is posted to the main looper and goes to
 * whatever listener is set when it runs, so destroy() before then drops it; the city option is
 * ignored here, unlike the SDK, which uses it to narrow the search.
 */
public class GeoCoder {

	/** 地点表：名称及其纬度、经度，所在的省、市 */
	private static final String[] NAMES = { "天安门", "北京站", "北京西站", "北京南站", "首都国际机场", "国家会议中心",
			"大兴国际机场", "浦东国际机场", "白云国际机场", "上海虹桥站", "广州南站", "六里桥长途汽车站", "八王坟长途汽车站",
			"上海长途汽车客运总站", "中国国际展览中心", "国家会展中心" };
	private static final double[][] COORDS = { { 39.9087, 116.3975 }, { 39.9029, 116.4270 },
			{ 39.8949, 116.3220 }, { 39.8652, 116.3785 }, { 40.0799, 116.6031 }, { 40.0020, 116.3900 },
			{ 39.5098, 116.4105 }, { 31.1443, 121.8083 }, { 23.3924, 113.2988 }, { 31.1946, 121.3206 },
			{ 22.9886, 113.2691 }, { 39.8716, 116.3080 }, { 39.9075, 116.4842 }, { 31.2520, 121.4530 },
			{ 39.9511, 116.4376 }, { 31.1900, 121.3000 } };
	private static final String[][] AREAS = { { "北京市", "北京市" }, { "北京市", "北京市" }, { "北京市", "北京市" },
			{ "北京市", "北京市" }, { "北京市", "北京市" }, { "北京市", "北京市" }, { "北京市", "北京市" }, { "上海市", "上海市" },
			{ "广东省", "广州市" }, { "上海市", "上海市" }, { "广东省", "广州市" }, { "北京市", "北京市" }, { "北京市", "北京市" },
			{ "上海市", "上海市" }, { "北京市", "北京市" }, { "上海市", "上海市" } };
	/** 反查时离最近地点的最大距离(经纬度) */
	private static final double NEAR = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 地址包含地点名或被地点名包含即算找到 */
	public boolean geocode(GeoCodeOption option) {
		LatLng found = null;
		String address = option.address.trim();
		for (int i = 0; i < NAMES.length && found == null; i++) {
			if (address.length() > 0 && (address.contains(NAMES[i]) || NAMES[i].contains(address))) {
				found = new LatLng(COORDS[i][0], COORDS[i][1]);
			}
		}
		final GeoCodeResult result = new GeoCodeResult(found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** 点所在的省、市：取地点表里最近且不远于 NEAR 的地点的 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng ll = option.location;
		String[] area = null;
		double best = NEAR;
		for (int i = 0; i < COORDS.length; i++) {
			double d = Math.hypot(COORDS[i][0] - ll.latitude, COORDS[i][1] - ll.longitude);
			// Because of <=, a point equally near two entries takes the later one, and a point
			// exactly 1 degree away still matches.
			if (d <= best) {
				best = d;
				area = AREAS[i];
			}
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(ll, area);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
