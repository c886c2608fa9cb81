// Stand-in for the Baidu search SDK's WalkingRouteResult: named by the listener only; the stand-in offers no walking search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public abstract class WalkingRouteResult extends SearchResult {

	public abstract List<RouteLine> getRouteLines();
}
