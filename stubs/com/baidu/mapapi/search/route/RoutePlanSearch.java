// Stand-in for the Baidu search SDK's RoutePlanSearch: a driving route is the great-circle line between its ends, answered on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK, which measures roads, the single route's length is the great-circle distance
 * rounded to whole metres; ends one degree of latitude apart give about 111195 m.
 */
public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		LatLng a = option.from.location;
		LatLng b = option.to.location;
		// 大圆距离(haversine)，地球半径 6371 km
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		final DrivingRouteResult result = new DrivingRouteResult(
				(int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
