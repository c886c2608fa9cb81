// Stand-in for the Baidu location SDK's BDLocation: one position fix as LocationClient delivers it.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 定位精度(米)：这里的位置来自设置，固定为 30 米 */
	public float getRadius() {
		return 30f;
	}
}
