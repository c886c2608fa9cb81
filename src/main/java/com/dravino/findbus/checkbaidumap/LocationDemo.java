/*
 * Runs two chained Baidu lookups. The confirm button geocodes the typed name within a fixed city.
 * The resulting coordinates are then reverse geocoded to get a province. Only after that does the
 * page write the start or end fields of Constant and close. name is kept in a field between the
 * click and the second callback.
 */
package com.dravino.findbus.checkbaidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;

/**
 * 地图选点：TYPE 1 选出发地，2 选目的地；找到的点再反查其所在省份，结果写入 Constant 后关闭，表单在 onResume 里读取
 */
public class LocationDemo extends Activity implements OnGetGeoCoderResultListener {

	// 检索所在的城市
	private static final String CITY = "北京市";
	private int type;
	private String name;
	private EditText etMLCityPoi;
	private GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_location_poi);
		// Any TYPE other than 1 fills the end-point fields; a missing extra defaults to 1, the
		// start point.
		type = getIntent().getIntExtra("TYPE", 1);
		etMLCityPoi = (EditText) findViewById(R.id.etMLCityPoi);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = etMLCityPoi.getText().toString().trim();
				if (name.equals("")) {
					Tools.showMsg(LocationDemo.this, "请输入地点");
				} else {
					// The search is limited to CITY, so a place outside that city may fail to
					// resolve.
					mSearch.geocode(new GeoCodeOption().city(CITY).address(name));
				}
			}
		});
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On either failure the page stays open and Constant is left untouched, so the form keeps
		// its previous values.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Tools.showMsg(this, "抱歉，未找到结果");
			return;
		}
		// The province is read from the reverse result, so the page closes only after this second
		// callback.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Tools.showMsg(this, "抱歉，未找到结果");
			return;
		}
		String province = result.getAddressDetail().province;
		// The stored coordinates come from the reverse result, not from the first geocode.
		LatLng location = result.getLocation();
		if (type == 1) {
			Constant.startAdress = name;
			// Province plus name, twice, joined by a comma; for example, province "北京市" and name
			// "西站" give "北京市西站,北京市西站".
			Constant.startAdressName = province + name + "," + province + name;
			Constant.startProvince = province;
			Constant.slatitude = location.latitude;
			Constant.slongitude = location.longitude;
		} else {
			Constant.endAdress = name;
			Constant.endAdressName = province + name + "," + province + name;
			Constant.endProvince = province;
			Constant.elatitude = location.latitude;
			Constant.elongitude = location.longitude;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the search object created in onCreate before the activity itself is torn down.
		mSearch.destroy();
		super.onDestroy();
	}
}
