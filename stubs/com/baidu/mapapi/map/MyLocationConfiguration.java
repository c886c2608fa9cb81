// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the own position would be shown (not drawn here).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		FOLLOWING
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
	}
}
