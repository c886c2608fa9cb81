/*
 * Runs the home screen. It starts a location client that is stopped on pause, destroy and back,
 * and restarted on resume. Each location fix posts the coordinates to fetch the nearby car count
 * shown in tv_car_count. While no banner images have loaded, each fix also fetches image URLs for
 * homeGallery. Tile clicks open the matching activities, and the VIP tile checks a stored flag
 * first. The back key exits only when it is pressed twice within two seconds.
 */
package com.dravino.findbus.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.other.VIPChannelActivity;
import com.dravino.findbus.activity.personal.PersonalCenterActivity;
import com.dravino.findbus.activity.personal.RechargeActivity;
import com.dravino.findbus.entity.ImageInfo;
import com.dravino.findbus.entity.ImageInfoMsg;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyHomeMyAdGallery;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

@EActivity(R.layout.homepage)
public class HomePageActivity extends BaseActivity {

	/**
	 * Holds the "isvip" preference file, which is read again on each VIP tile tap.
	 */
	private SharedPreferences spf;
	private String vip = "";
	@ViewById
	protected LinearLayout homeLayout;
	/**
	 * Empty until the firstPage response fills it with image URLs.
	 */
	private String[] image = {};
	// 滑动画廊
	@ViewById
	protected MyHomeMyAdGallery homeGallery;
	// 返回键
	private double back_pressed;
	@ViewById
	protected TextView tv_car_count;
	@ViewById
	protected ImageButton ibtn_personal;
	@ViewById
	protected ImageButton ibtn_service;
	@ViewById
	protected RelativeLayout toast_conten;

	@ViewById
	protected ImageView iv_near;

	@ViewById
	protected ImageView iv_one_key_car;

	@ViewById
	protected LinearLayout layout_kefu;

	@ViewById
	protected LinearLayout layout_state_wait;

	@ViewById
	protected LinearLayout layout_state_send;
	/**
	 * Both are updated on every location fix before the two requests are sent.
	 */
	private double lontitude;
	private double latitude;

	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * Passed to the client in InitLocation, together with the coordinate type below.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "bd09ll";
	/**
	 * While this is false, each location fix asks for the banner images again; it is set true in
	 * getHomeImage once the gallery starts.
	 */
	private boolean isgetImage = false;

	@AfterViews
	protected void initView() {

		spf = getSharedPreferences("isvip", MODE_PRIVATE);
		// 声明LocationClient类
		mLocationClient = new LocationClient(this);
		mMyLocationListener = new MyLocationListener();
		// 注册监听函数
		mLocationClient.registerLocationListener(mMyLocationListener);
		// 调用我们的初始化定位设置方法
		InitLocation();
		// InitLocation runs before start, so the options are in place when locating begins.
		mLocationClient.start();
	}

	@Click
	protected void ibtn_personal() {

		Intent intent = new Intent();
		intent.setClass(HomePageActivity.this,
				AnnotationClassUtil.get(PersonalCenterActivity.class));
		startActivity(intent);

	}

	@Click
	protected void layout_kefu() {

		Tools.CallUp(HomePageActivity.this, "4000000000");
	}

	/**
	 * 捕获返回键，两秒内再次点击退出程序
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// back_pressed starts at 0, so the first press shows the toast. A second press at
				// t+1500 ms passes t+2000 > t+1500 and exits; a press at t+2500 ms shows the toast
				// again and restarts the timer.
				if (back_pressed + 2000 > System.currentTimeMillis()) {

					// All tracked activities are closed before this one goes back; the down event
					// then still reaches super.dispatchKeyEvent through the break.
					DemoApplication.getInstance().exitActivities();

					super.onBackPressed();
				} else {

					Tools.showCustomToast(HomePageActivity.this, "再次点击，退出程序!",
							toast_conten);
					back_pressed = System.currentTimeMillis();
					// Consuming the first press keeps the screen open.
					return true;
				}
			}

			break;

		default:

			break;
		}

		return super.dispatchKeyEvent(event);
	}

	@Click
	protected void iv_near() {

		Intent intent = new Intent(HomePageActivity.this,
				AnnotationClassUtil.get(NearDriverActivity.class));
		startActivity(intent);

	}

	/**
	 * The Intent is built up front but started only by a matching case; other ids do nothing.
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.iv_one_key_car:

			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(OneKeyCarActivity.class));
			startActivity(intent);
			break;

		case R.id.layout_yuyueyongche:

			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(FindDriverActivity.class));
			startActivity(intent);
			break;

		case R.id.layout_jiesongjichang:

			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(ShuttleAirportActivity.class));
			startActivity(intent);
			break;

		case R.id.layout_zhoubianyou:
			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(RelaxationActivity.class));
			startActivity(intent);
			break;

		case R.id.iv_vip:
			// Read fresh on each tap: "0" or a missing value counts as non-VIP and opens the
			// recharge prompt instead.
			vip = spf.getString("vip", "");

			if (vip.equals("0") || vip.equals("")) {
				dialog();

			} else {
				intent.setClass(HomePageActivity.this,
						AnnotationClassUtil.get(VIPChannelActivity.class));
				startActivity(intent);
			}
			break;

		case R.id.layout_huiyizhanhui:
			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(ExhibitionActivity.class));
			startActivity(intent);
			break;

		case R.id.layout_rizuyiriyou:
			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(DailyRentalActivity.class));
			startActivity(intent);
			break;

		case R.id.layout_xiaochebanche:
			intent.setClass(HomePageActivity.this,
					AnnotationClassUtil.get(ShuttleSchoolBusActivity.class));
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Pairs with the start in onResume, so no fixes arrive while the screen is in the
		// background.
		mLocationClient.stop();
	}

	@Override
	protected void onResume() {

		super.onResume();
		mLocationClient.start();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		mLocationClient.stop();
	}

	/**
	 * 返回时停止定位
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mLocationClient.stop();
	}

	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				// Every fix sends a car count request with its own progress dialog, so a new one
				// appears at each scan interval.
				latitude = location.getLatitude();
				lontitude = location.getLongitude();
				getHomeMessage(latitude, lontitude);

				if (!isgetImage) {
					getHomeImage(latitude, lontitude);
				} else {
					isgetImage = true;
				}
			}
		}
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 设置返回的坐标类型
		// 600000 ms is ten minutes between location requests.
		option.setScanSpan(600000);// 设置发起定位请求的间隔时间为600000ms
		option.setOpenGps(true);// 是否打开GPS
		mLocationClient.setLocOption(option);
	}

	private void getHomeMessage(double latitude, double lontitude) {

		// The dialog is closed on a 200 reply or on failure.
		Tools.showProgressDialog(HomePageActivity.this, "搜索车辆中");
		String urlString = "http://www.carservice.example:8080/ShuttleBus/CustomerAction!nearMyCar.action?";

		RequestParams params = new RequestParams();
		params.put("longitude", lontitude);
		params.put("latitude", latitude);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers,
					String responseString) {

				if (code == 200) {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						// A reply without a "carCount" key throws, and the catch below shows the
						// network message.
						String number = jsonObject.getString("carCount");

						tv_car_count.setText(number);

						Tools.closeProgressDialog();
					} catch (Exception e) {
						e.printStackTrace();
						Tools.closeProgressDialog();
						Tools.showMsg(HomePageActivity.this, "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.closeProgressDialog();
				Tools.showMsg(HomePageActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	private void getHomeImage(double latitude, double lontitude) {

		String urlString = "http://www.carservice.example:8080/ShuttleBus/CustomerAction!firstPage.action?";

		RequestParams params = new RequestParams();
		params.put("longitude", lontitude);
		params.put("latitude", latitude);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers,
					String responseString) {

				try {
					if (code == 200) {

						ImageInfoMsg imageInfoMsg = DemoApplication.gson
								.fromJson(responseString, ImageInfoMsg.class);
						List<ImageInfo> msg = imageInfoMsg.getMsg();
						// The array length matches the list, so three entries give three URLs,
						// kept in reply order.
						image = new String[msg.size()];
						for (int i = 0; i < msg.size(); i++) {
							image[i] = msg.get(i).getImgUrl();
						}

						// 滑动画廊
						homeGallery.start(HomePageActivity.this, image, null,
								3000, homeLayout, R.drawable.d_green,
								R.drawable.d_white, false);
						// Marking this true stops later fixes from asking for the images again.
						isgetImage = true;
						Tools.closeProgressDialog();

					}
				} catch (Exception e) {

					e.printStackTrace();
					Tools.showMsg(HomePageActivity.this, "网络不通，请查看您的网络环境再充重试！");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

				Tools.closeProgressDialog();
				Tools.showMsg(HomePageActivity.this, "网络不通，请查看您的网络环境再充重试！");

			}
		});

	}

	private void dialog() {

		// The dialog is shown first, then its window content is replaced with the VIP layout, and
		// both buttons are looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(HomePageActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.dialog_vip_layout);

		Button btn_yes = (Button) window.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomePageActivity.this,
						AnnotationClassUtil.get(RechargeActivity.class));
				// Starting the recharge screen leaves this dialog open; only the no button cancels
				// it.
				startActivity(intent);
			}
		});

		Button btn_no = (Button) window.findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();
			}
		});
	}
}
