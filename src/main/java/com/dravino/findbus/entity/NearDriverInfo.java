/*
 * A nearby driver's id and position; latitude and longitude are kept as strings, so callers must
 * parse them.
 */
package com.dravino.findbus.entity;

/**
 * 附近司机的位置
 */
public class NearDriverInfo {

	private String id;

	private String latitude;

	private String longitude;

	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
