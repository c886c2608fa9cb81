// Stand-in for the Baidu map SDK's BaiduMap: keeps what is put on the map (location data, overlays, status), draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MyLocationData locationData;
	private MapStatusUpdate mapStatus;

	BaiduMap() {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public void clear() {
		overlays.clear();
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}

	public MapStatusUpdate getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
	}
}
