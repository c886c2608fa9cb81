// Stand-in for the Baidu search SDK's DrivingRouteResult: one route line between the two ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

	private final List<RouteLine> routeLines;

	DrivingRouteResult(int distance) {
		routeLines = Collections.singletonList(new RouteLine(distance));
	}

	public List<RouteLine> getRouteLines() {
		return routeLines;
	}
}
