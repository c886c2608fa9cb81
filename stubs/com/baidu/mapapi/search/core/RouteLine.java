// Stand-in for the Baidu search SDK's RouteLine: a found route, of which only its length is known.
package com.baidu.mapapi.search.core;

public class RouteLine {

	private final int distance;

	public RouteLine(int distance) {
		this.distance = distance;
	}

	/** 路线长度(米) */
	public int getDistance() {
		return distance;
	}
}
