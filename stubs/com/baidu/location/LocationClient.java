// Stand-in for the Baidu location SDK's LocationClient: delivers the position of system property "findbus.location" ("lat,lng"; unset: Beijing 39.915,116.404) on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() drops any pending delivery and posts one at once; each delivery reads the property
 * afresh and, with scanSpan at least 1000, posts itself again until stop().
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			String[] latLng = System.getProperty("findbus.location", "39.915,116.404").split(",");
			BDLocation location = new BDLocation(Double.parseDouble(latLng[0].trim()),
					Double.parseDouble(latLng[1].trim()));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			// 按 scanSpan 周期定位，直到 stop()
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		handler.removeCallbacks(deliver);
	}
}
