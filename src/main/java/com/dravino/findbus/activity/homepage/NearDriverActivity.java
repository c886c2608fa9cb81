/*
 * Shows the user's position on a Baidu map with markers for nearby drivers. initView sets up the
 * my-location layer and starts a LocationClient that reports every 60 seconds. Each fix reaches
 * MyLocationListenner, which updates the location layer, centres the map on the first fix only and
 * calls getNearDriverInfo. On success that request clears the map and adds one marker per returned
 * driver through addLocation. onDestroy stops the client and nulls mMapView, which the listener
 * checks so that it drops late fixes.
 */
package com.dravino.findbus.activity.homepage;

import android.util.Log;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.NearDriverInfo;
import com.dravino.findbus.entity.NearDriverInfoMsg;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 查询附近车位置信息
 */
@EActivity(R.layout.activity_null)
public class NearDriverActivity extends BaseActivity {

	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected MapView mMapView;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	BaiduMap mBaiduMap;
	private LocationClientOption.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Cleared on the first fix, so later fixes move only the location dot and not the camera.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Replaced by each nearby-driver response; info is left on the last driver processed.
	 */
	List<NearDriverInfo> list;
	NearDriverInfo info;

	@AfterViews
	protected void initView() {
		// 获取地图控制器
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// The later call with 19 and 9 overrides this one, so the map ends up limited to zoom
		// levels 9 through 19.
		mBaiduMap.setMaxAndMinZoomLevel(16, 8);
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING, true,
				BitmapDescriptorFactory.fromResource(R.drawable.icon_geo));
		mBaiduMap.setMyLocationConfigeration(config);
		// 设置地图的放大级别和缩小级别
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 60000 ms, so the driver query repeats about once a minute.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// mMapView is nulled after its own destroy, so onReceiveLocation ignores any fix that is
		// still delivered.
		mMapView.onDestroy();
		mMapView = null;
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 附近司机接口调用
	 * 
	 * @param userPositionX 经度
	 * @param userPositionY 纬度
	 */
	private void getNearDriverInfo(double userPositionX, double userPositionY) {
		// X is longitude and Y is latitude. The listener passes them in that order, and they are
		// sent under the longitude and latitude keys.
		String urlString = "http://findbus.example:8080/ShuttleBus/CustomerAction!nearCar.action?";
		RequestParams params = new RequestParams();
		params.put("latitude", userPositionY);
		params.put("longitude", userPositionX);
		Log.i("上传到服务器的值", params + "");
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				try {
					if (code == 200) {
						NearDriverInfoMsg msg = DemoApplication.gson.fromJson(
								responseString, NearDriverInfoMsg.class);
						list = msg.getMsg();
						// Clearing first means each response replaces the earlier markers; an
						// empty list leaves no driver markers.
						mBaiduMap.clear();
						for (int i = 0; i < list.size(); i++) {
							info = list.get(i);
							Log.i("TAG", "司机id：" + info.getId());
							addLocation(list.get(i).getLatitude(), list.get(i)
									.getLongitude());
						}
					}
				} catch (Exception e) {
					// A null driver list or a coordinate that does not parse ends up here and
					// shows an error. Markers added before the failure stay on the map.
					Log.i("code", code + "");
					Tools.showMsg(NearDriverActivity.this, "出异常");
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.i("返回错误", statusCode + "---" + responseString);
				Tools.showMsg(NearDriverActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * 标记司机位置
	 * 
	 * @param runnerLat 纬度
	 * @param runnerLot 经度
	 */
	private void addLocation(String runnerLat, String runnerLot) {
		// Coordinates arrive as strings. A non-numeric value throws NumberFormatException back
		// into the catch in onSuccess.
		LatLng llDot = new LatLng(Double.parseDouble(runnerLat),
				Double.parseDouble(runnerLot));
		OverlayOptions ooDot = new MarkerOptions()
				.position(llDot)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.driverlocation)).zIndex(15)
				.draggable(true);
		mBaiduMap.addOverlay(ooDot);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy is the fix radius, and direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// 第一次定位时，将地图位置移动到当前位置
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(update);
			}
			// Every fix, not only the first, triggers a new driver query.
			getNearDriverInfo(location.getLongitude(), location.getLatitude());
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
