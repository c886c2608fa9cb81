// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: named by the listener only; the stand-in never looks up an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public abstract class ReverseGeoCodeResult extends SearchResult {

	public abstract String getAddress();
}
