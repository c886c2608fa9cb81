// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the point and the province and city it lies in.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	/** 地址详情 */
	public static class AddressComponent {
		public String province;
		public String city;
	}

	private final LatLng location;
	private final AddressComponent detail = new AddressComponent();

	/** area: 省、市；null 为未找到 */
	ReverseGeoCodeResult(LatLng location, String[] area) {
		this.location = location;
		if (area == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			detail.province = area[0];
			detail.city = area[1];
		}
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}

	/** 地址：省、市（直辖市只写一次） */
	public String getAddress() {
		return detail.province.equals(detail.city) ? detail.city : detail.province + detail.city;
	}
}
