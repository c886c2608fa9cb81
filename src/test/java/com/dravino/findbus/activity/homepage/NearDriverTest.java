/*
 * Checks NearDriverActivity's Baidu map. With no findbus.location property, the map follows
 * 39.915, 116.404 and draws one overlay per vehicle the backend lists near it. After 60 s of
 * looper time it asks again for the position now set in the property, and it redraws with the
 * single vehicle near Shanghai. The @After clears the property so that later tests don't start
 * from the changed position.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

public class NearDriverTest extends AppHarness {

	@After
	public void clearLocation() {
		System.clearProperty("findbus.location");
	}

	/** The map follows my position and marks each vehicle near it; every 60 s it asks again. */
	@Test
	public void mapMarksNearbyVehiclesEveryMinute() throws Exception {
		System.clearProperty("findbus.location");
		Activity home = login(newUser("123456"), "123456");
		click(home, R.id.iv_near);
		Activity near = next(home);
		final BaiduMap map = ((MapView) near.findViewById(R.id.mMapView)).getMap();
		// Three overlays mean the first reply has been drawn, one marker per vehicle.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.getOverlays().size() == 3;
			}
		});
		// Both the location dot and the map centre follow the position.
		assertEquals(39.915, map.getLocationData().latitude, 1e-9);
		assertEquals(116.404, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(39.920, ((MarkerOptions) map.getOverlays().get(0)).getPosition().latitude, 1e-9);

		// 一分钟后我在上海：只有上海的那辆车
		System.setProperty("findbus.location", "31.2304,121.4737");
		// Advancing the main looper by 60 s fires the next refresh, which reads the new property
		// value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// Waits for any count other than three, since the refreshed reply may still be on its way.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.getOverlays().size() != 3;
			}
		});
		assertEquals(31.2304, map.getLocationData().latitude, 1e-9);
		assertEquals(1, map.getOverlays().size());
		assertEquals(31.230, ((MarkerOptions) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
		// The backend's own reply for the Shanghai point lists exactly one id, matching the single
		// marker.
		String answer = backend("/ShuttleBus/CustomerAction!nearCar.action?latitude=31.2304&longitude=121.4737");
		assertEquals(1, answer.split("\"id\"").length - 1);
	}
}
