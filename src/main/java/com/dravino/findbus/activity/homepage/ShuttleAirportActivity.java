/*
 * Lets the user pick a trip type from tabs (railway station, airport or car), turns the address in
 * Constant into coordinates, plans a driving route and posts an order to the server. onResume
 * starts Baidu geocoding, and onGetGeoCodeResult stores latitude and longitude. btn_confirmCar
 * then calls ShuttleAirport with the static carInfo of the fragment for the current carType, which
 * starts a driving search. onGetDrivingRouteResult turns the first route into kilometres and calls
 * planeOrders, which opens SelectDriverActivity when the server answers flag "1". State flows
 * through Constant statics, the fragments' static carInfo, carType (set by the tab radio group)
 * and checkCar (set by the gallery).
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.ImageAdapter;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.fragment.AirportFragment;
import com.dravino.findbus.fragment.CarFragment;
import com.dravino.findbus.fragment.RailwayFragment;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyHomeViewPager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 穿梭机场巴士
 * 
 */
@EActivity(R.layout.shuttleairport)
public class ShuttleAirportActivity extends FragmentActivity implements
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {// 百度地图

	/**
	 * Scrolls the tab strip sideways; onCheckedChanged moves it with smoothScrollTo.
	 */
	@ViewById
	protected HorizontalScrollView mHsv;
	@ViewById
	protected MyHomeViewPager mViewPager;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected Button btn_confirmCar;
	/**
	 * Indicator under the tabs, one tab wide, slid from tab to tab with a TranslateAnimation that
	 * keeps its end position.
	 */
	@ViewById
	protected ImageView iv_nav_indicator;
	/**
	 * Its children are built in initNavigationHSV with ids 0, 1, 2…, so a checked id is also the
	 * child index, the pager page, the title index and carType.
	 */
	@ViewById
	protected RadioGroup rg_nav_content;
	@ViewById
	protected TextView tv_title;

	/**
	 * Screen width divided by 3, e.g. 1080 px gives 360 px; each tab button gets this width too.
	 */
	private int indicatorWidth; // 指示器宽度
	/**
	 * Left edge of the last checked tab, used as the start of the next indicator animation.
	 */
	private int currentIndicatorLeft = 0; // 当前指示器居左位置

	public static String[] gstoneName;
	/**
	 * Static because the static TabFragmentPagerAdapter reads its length in getCount; it must be
	 * loaded before the adapter is set.
	 */
	public static String[] tabTitle = null; // tab标题
	private TabFragmentPagerAdapter mAdapter;

	DisplayMetrics displayMetrics;

	private LayoutInflater mInflater;

	/**
	 * Index of the checked tab: 0 railway, 1 airport, 2 car. It chooses which fragment's carInfo
	 * is used and which order code (5, 6 or 7) is sent.
	 */
	private int carType = 0;// tab效果第几个
	/**
	 * Sent as carkId with the order; set from the gallery position modulo 3.
	 */
	private int checkCar = 2;// 选择第几个小轿车

	private GeoCoder mSearch = null; // 根据地址获取经纬度
	/**
	 * 0.0 means not yet resolved; btn_confirmCar refuses to plan a route while either coordinate
	 * is still 0.0.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	private int way = 0;// 陪同的方式,0,表示单接，1，表示单送（陪同的方式）
	private ImageAdapter imgAdapter = null;
	private Gallery gallery = null;

	/**
	 * First route line of the latest driving search, cleared before each new search.
	 */
	RouteLine route = null;
	RoutePlanSearch SearchKm = null; // 路线搜索模块

	DisplayMetrics screenMetrics;
	static int screenWidth; // 实际宽度
	static int screenHeight; // 实际高度

	@AfterViews
	protected void initView() {

		// Loaded first because initNavigationHSV, the adapter count and the title all index into
		// it.
		tabTitle = getResources().getStringArray(R.array.airport);
		displayMetrics = this.getResources().getDisplayMetrics();
		indicatorWidth = displayMetrics.widthPixels / 3; // 设置指示器宽度
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		iv_nav_indicator.setLayoutParams(cursor_Params);
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Creates the radio buttons with ids from 0, which is what lets findViewById(0) on the
		// next line find the first tab.
		initNavigationHSV();
		((RadioButton) findViewById(0)).setChecked(true);
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		tv_title.setText(tabTitle[0]);
		// setListener clicks tab 1, so the airport tab ends up selected, replacing the first-tab
		// check and title set just above.
		setListener();

		// 路线搜索模块
		SearchKm = RoutePlanSearch.newInstance();
		// Driving results arrive asynchronously in onGetDrivingRouteResult.
		SearchKm.setOnGetRoutePlanResultListener(ShuttleAirportActivity.this);

		// 驾驶方式
		gallery = (Gallery) findViewById(R.id.gallery);
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = displayMetrics.widthPixels; // 应用程序宽度
		screenHeight = displayMetrics.heightPixels; // 应用程序高度

		// 创建新的图片适配器
		imgAdapter = new ImageAdapter(this, screenWidth, screenHeight);
		gallery.setAdapter(imgAdapter);
		// Starts far from position 0 so the gallery can be scrolled backwards. selectedListener
		// maps the position with % 3; for example position 300 gives checkCar 2.
		gallery.setSelection(imgAdapter.imgs.length * 100); // 设置当前要显示的图片
		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);
		gallery.setSpacing(15); // 设置图片之间的间距
	}

	/**
	 * Geocodes again on every resume when both city and address are non-empty. The answer arrives
	 * later, so coordinates can still be 0.0 when confirm is tapped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Constant.city != null && !Constant.city.equals("")
				&& Constant.cityAddress != null
				&& !Constant.cityAddress.equals("")) {
			// 根据地址获取经纬度
			getGeoPointBystr(Constant.city, Constant.cityAddress);
		}
	}

	@Click
	protected void ibtn_back() {
		this.finish();
	}

	@Click
	protected void btn_confirmCar() {

		// 不为空就获取经纬度，否则提出消息，填写详细地址
		if (Constant.city.equals("") && Constant.cityAddress.equals("")) {
			Tools.showMsg(this, "请将地址写详细一点！");
		} else {
			// A coordinate of exactly 0.0 is read as "still geocoding"; the route is planned only
			// when both are set.
			if (latitude == 0.0 || longitude == 0.0) {
				// 表示还没有获取到经纬度
				Tools.showMsg(this, "获取目标位置经纬度中......");
			} else {
				// Clears the old route so a stale line from an earlier search is not left behind
				// while the new search runs.
				route = null;
				Log.i("单接还是但送", "飞机场——"
						+ AirportFragment.carInfo.getTripWay());

				// 确定最后的行程距离
				switch (carType) {
				case 0:// 火车站
					ShuttleAirport(RailwayFragment.carInfo);
					break;
				case 1:// 飞机场
					ShuttleAirport(AirportFragment.carInfo);
					break;
				case 2:// 小轿车
					ShuttleAirport(CarFragment.carInfo);
					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * 穿梭机场
	 * 
	 * @param carInfo
	 */
	private void ShuttleAirport(OneKeyCarInfo carInfo) {

		PlanNode stNode;
		PlanNode enNode;

		// tripWay 0 (single pick-up): the geocoded point is the start and is saved in Constant.s*,
		// and the end comes from Constant.e*. Otherwise the geocoded point is the end, saved in
		// Constant.e*, and the start comes from Constant.s*.
		if (carInfo.getTripWay() == 0) {
			// 单接
			// 目前的位置是经纬度====出发地
			Constant.slongitude = longitude;
			Constant.slatitude = latitude;

			stNode = PlanNode.withLocation(new LatLng(latitude, longitude));
			enNode = PlanNode.withLocation(new LatLng(Constant.elatitude,
					Constant.elongitude));
		} else {

			// 初始的位置是经纬度====目的地
			Constant.elongitude = longitude;
			Constant.elatitude = latitude;

			// Either way both nodes are read from coordinates, and the search answer continues in
			// onGetDrivingRouteResult.
			stNode = PlanNode.withLocation(new LatLng(Constant.slatitude,
					Constant.slongitude));
			enNode = PlanNode.withLocation(new LatLng(Constant.elatitude,
					Constant.elongitude));
		}

		// 驾车路线检索
		SearchKm.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
				enNode));

	}

	private void setListener() {

		// A swipe clicks the matching radio button, whose check listener moves the indicator and
		// sets the page, so tabs and pages stay in step.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面被选中时调用，position :被选中的页面
			@Override
			public void onPageSelected(int position) {
				// Skips pages that have no radio button at that index.
				if (rg_nav_content != null
						&& rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick();
				}
			}

			// 这个方法在页面滚动时调用
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			// 滚动状态改变时调用
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
		mViewPager.setOffscreenPageLimit(0);

		// 选择监听，需要和ViewPager的监听同步
		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {

						// The id is used as a child index; the null check skips ids with no child,
						// such as -1 when no button is checked.
						if (rg_nav_content.getChildAt(checkedId) != null) {
							// Slides from the previous tab's left edge to the new one in 100 ms;
							// fillAfter keeps the indicator at the target.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);
							iv_nav_indicator.startAnimation(animation);// 开始动画

							carType = checkedId;
							// 设置标题
							tv_title.setText(tabTitle[checkedId]);
							mViewPager.setCurrentItem(checkedId);

							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();
							// For ids above 1, scrolls to the tab's left minus tab 2's left. With
							// 360 px tabs, id 3 gives 1080 − 720 = 360. Ids 0 and 1 give a
							// negative target, which the scroll view clamps to 0.
							mHsv.smoothScrollTo(
									(checkedId > 1 ? ((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft()
											: 0)
											- ((RadioButton) rg_nav_content
													.getChildAt(2)).getLeft(),
									0);
						}

					}
				});

		// 第一次打开默认选中第二条信息
		((RadioButton) rg_nav_content.getChildAt(1)).performClick();

		// Places the indicator at one third of the screen, under tab 1, matching the default click
		// above; for example 1080 px gives x = 360.
		TranslateAnimation animation = new TranslateAnimation(
				(displayMetrics.widthPixels / 3) * 1, (displayMetrics.widthPixels / 3) * 1,
				0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);

		// 执行位移动画
		iv_nav_indicator.startAnimation(animation);
	}

	/**
	 * 初始化HorizontalScrollView
	 */
	private void initNavigationHSV() {

		// Cleared first so a repeat call does not add a second set of tabs.
		rg_nav_content.removeAllViews();
		RadioButton rb = null;
		for (int i = 0; i < tabTitle.length; i++) {
			rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item,
					null);
			// Id equals index; the check listener and the pager rely on this.
			rb.setId(i);
			rb.setText(tabTitle[i]);

			// Each pass overwrites the title, leaving the last one; initView then sets
			// tabTitle[0].
			tv_title.setText(tabTitle[i]);

			// Each button is a third of the screen wide, so three tabs fill it and extra ones
			// scroll.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			rb.setPadding(0, 0, 0, 0);
			rb.setLayoutParams(lp);
			rg_nav_content.addView(rb);

		}
	}

	// 提交接送订单
	private void planeOrders(final OneKeyCarInfo carInfo, final int distance,
			final int carType, final int tripWay, final String startAddress,
			final double slatitude, final double slongitude,
			final String endAddress, final double elatitude,
			final double elongitude) {
		// The dialog is closed on every outcome: handled flag, parse exception and HTTP failure.
		Tools.showProgressDialog(this, "集约畅行，低碳环保");

		final String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/OrdersAction!planeOrders.action?";

		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));// 用户ID
		params.put("tagId", SPUtil.GetUserTagId(this));// 标识
		// This carType parameter is the order code 5, 6 or 7, not the tab-index field it shadows.
		params.put("tripStatus", carType);// 5、火车站 6、飞机场 7、短途
		params.put("tripWay", tripWay);// 行程类型 0、单接 1、单送
		params.put("tripPeople", carInfo.getTripPeople());// 乘车人数
		params.put("triptime", carInfo.getTripTime());// 时间

		params.put("startAdress", startAddress);// 起始地点 省,市,区,详细地址
		params.put("slongitude", slongitude); // 经度
		params.put("slatitude", slatitude);

		params.put("endAdress", endAddress);// 结束地点
		params.put("elongitude", elongitude); // 经度
		params.put("elatitude", elatitude);

		params.put("tripPrice", carInfo.getTripPrice()); // 百公里价格
		params.put("carkId", checkCar);// 选择小轿车

		// Whole kilometres, as computed in onGetDrivingRouteResult.
		params.put("tripmileage", distance);// 行程单总公里数

		// 调用下单接口
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {

					// Parses the JSON reply. "1" opens driver selection with the returned order
					// fields, "-1" is ignored, "-2" logs out, and any other flag only closes the
					// dialog. The literal-first equals also handles a null flag.
					FlagInfo flagInfo = DemoApplication.gson.fromJson(
							responseString, FlagInfo.class);
					final String flag = flagInfo.getFlag();
					// "ordeId","tripPeople","tripMileage","money"
					final String ordeId = flagInfo.getOrdeId();
					final String tripPeople = flagInfo.getTripPeople();
					final String tripMileage = flagInfo.getTripMileage();
					final String money = flagInfo.getMoney();

					if (("1").equals(flag)) {
						Intent intent = new Intent(ShuttleAirportActivity.this,
								AnnotationClassUtil
										.get(SelectDriverActivity.class));
						// 传递多参数
						intent.putExtra("ordeId", ordeId); // id
						intent.putExtra("tripPeople", tripPeople); // 乘车数量
						intent.putExtra("tripMileage", tripMileage); // 总里程额
						intent.putExtra("money", money); // 总金钱
						// Passes along the trip time, which says whether the ride is now or booked
						// ahead.
						intent.putExtra("tripTime", carInfo.getTripTime()); // 时间，当下还是预约

						intent.putExtra("isVip", false); // 不是vip订单
						startActivity(intent);
					} else if (("-1").equals(flag)) {
						// 用户错误，不处理
					} else if (("-2").equals(flag)) {
						// 退出登录
						Tools.ExitLogin(ShuttleAirportActivity.this);
					}

					Tools.closeProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					Tools.closeProgressDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.closeProgressDialog();
			}
		});
	}

	/**
	 * 在表示fragment的adapter中动态传入fragment的布局参数
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * One shared empty Bundle is set as the arguments of every fragment.
		 */
		Bundle fee_bundle = new Bundle();

		/**
		 * Holds the railway and airport fragments, built once in the constructor; the car fragment
		 * is fetched in getItem.
		 */
		private List<Fragment> fragmentlist = new ArrayList<Fragment>();

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			initialzeFragments(fee_bundle);
		}

		/**
		 * 初始化前两个fragment
		 * 
		 * @param fee_bundle
		 */
		private void initialzeFragments(Bundle fee_bundle) {
			Fragment railwayFragment = RailwayFragment.getInstance();
			railwayFragment.setArguments(fee_bundle);
			fragmentlist.add(railwayFragment);

			Fragment airportFragment = AirportFragment.getInstance();
			airportFragment.setArguments(fee_bundle);
			fragmentlist.add(airportFragment);

		}

		/**
		 * FragmentPagerAdapter calls this only for a page not already in the fragment manager;
		 * positions above 2 return null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;
			switch (position) {
			case 0:// 第一个模块
				ft = fragmentlist.get(0);
				break;
			case 1:// 第二个模块
				ft = fragmentlist.get(1);
				break;
			case 2:// 第三个模块
				ft = CarFragment.getInstance();
				ft.setArguments(fee_bundle);
				break;
			default:
				break;
			}
			return ft;
		}

		@Override
		public int getCount() {
			// Page count follows tabTitle, so it must be loaded before this adapter is used.
			return tabTitle.length;
		}

	}

	/**
	 * 根据地址获取经纬度
	 * 
	 * @param city
	 * @param cityAddress
	 */
	public void getGeoPointBystr(String city, String cityAddress) {
		// 根据适当的搜索条件，创建
		if (mSearch != null) {
			// Destroys the previous coder so only the latest request reports back.
			mSearch.destroy();
		}
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		// 需要的参数：city、address
		mSearch.geocode(new GeoCodeOption().city(city).address(cityAddress));

	}

	// 地理编码结果监听，保存经纬度
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure the old coordinates stay as they are, 0.0 on first use, so confirm keeps
		// showing the waiting message.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 用户没有找到
		} else {
			// 保存经纬度
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			Log.i("--选择地址的解析--", "纬度:" + latitude + "经度:" + longitude);

		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Shows the found address, or a not-found message, as a long toast.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases both Baidu search objects; SearchKm was created in initView.
		if (mSearch != null) {
			mSearch.destroy();
		}
		SearchKm.destroy();

		super.onDestroy();
	}

	private double distance = 0; // 目前默认距离

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Only the first suggested route is used.
			route = result.getRouteLines().get(0);

			// Metres to kilometres with integer division, plus one: 12,345 m → 12 → 13 km.
			int distance = route.getDistance() / 1000;
			distance += 1;// 多加1公里,实际距离

			// Start and end names are joined as "province,address" for the order.
			String startAdressName = Constant.startProvince + "," // 行程起点
					+ Constant.startAdress;

			String endAdressName = Constant.endProvince + "," // 行程终点
					+ Constant.endAdress;

			// 确定最后的行程距离
			switch (carType) {
			// An order is sent only when tripYear and tripMonth both equal "1"; otherwise the user
			// is asked to complete the address. Code 5 marks railway.
			case 0:// 火车站
					// 有时间和没时间
				if (RailwayFragment.carInfo.getTripYear().equals("1")
						&& RailwayFragment.carInfo.getTripMonth().equals("1")) {
					// Start and end coordinates mirror the choice ShuttleAirport made for the same
					// tripWay.
					if (RailwayFragment.carInfo.getTripWay() == 0) {
						// 表示单接
						// 当前位置---终点
						planeOrders(RailwayFragment.carInfo, distance, 5,
								RailwayFragment.carInfo.getTripWay(),
								startAdressName, latitude, longitude,
								endAdressName, Constant.elatitude,
								Constant.elongitude);

					} else {
						// 表示单送
						// 起点--当前位置
						planeOrders(RailwayFragment.carInfo, distance, 5,
								RailwayFragment.carInfo.getTripWay(),
								startAdressName, Constant.slatitude,
								Constant.slongitude, endAdressName, latitude,
								longitude);

					}

				} else {
					Tools.showMsg(ShuttleAirportActivity.this, "请填写完整起始地址");
				}
				break;
			// Same rules as the railway case, with order code 6.
			case 1:// 飞机场
				if (AirportFragment.carInfo.getTripYear().equals("1")
						&& AirportFragment.carInfo.getTripMonth().equals("1")) {
					if (AirportFragment.carInfo.getTripWay() == 0) {
						// 表示单接
						// 当前位置---终点
						planeOrders(AirportFragment.carInfo, distance, 6,
								AirportFragment.carInfo.getTripWay(),
								startAdressName, latitude, longitude,
								endAdressName, Constant.elatitude,
								Constant.elongitude);

					} else {
						// 表示单送
						// 起点--当前位置
						planeOrders(AirportFragment.carInfo, distance, 6,
								AirportFragment.carInfo.getTripWay(),
								startAdressName, Constant.slatitude,
								Constant.slongitude, endAdressName, latitude,
								longitude);

					}
				} else {
					Tools.showMsg(ShuttleAirportActivity.this, "请填写完整起始地址");
				}
				break;
			// Same rules again, with order code 7.
			case 2:// 小轿车
				if (CarFragment.carInfo.getTripYear().equals("1")
						&& CarFragment.carInfo.getTripMonth().equals("1")) {

					if (CarFragment.carInfo.getTripWay() == 0) {
						// 表示单接
						// 当前位置---终点
						planeOrders(CarFragment.carInfo, distance, 7,
								CarFragment.carInfo.getTripWay(),
								startAdressName, latitude, longitude,
								endAdressName, Constant.elatitude,
								Constant.elongitude);

					} else {
						// 表示单送
						// 起点--当前位置
						planeOrders(CarFragment.carInfo, distance, 7,
								CarFragment.carInfo.getTripWay(),
								startAdressName, Constant.slatitude,
								Constant.slongitude, endAdressName, latitude,
								longitude);

					}
				} else {
					Tools.showMsg(ShuttleAirportActivity.this, "请填写完整起始地址");
				}
				break;
			default:
				break;
			}
			return;
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	// 选择驾驶方式
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
		}
	};
	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		// 当选择gallery某个图片时执行
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Maps the gallery position to a car id by remainder: 0 → 2, 1 → 1, 2 → 3; e.g.
			// position 301 gives checkCar 1.
			if (position % 3 == 0) {
				checkCar = 2;
			} else if (position % 3 == 1) {
				checkCar = 1;
			} else if (position % 3 == 2) {
				checkCar = 3;
			}
			// Tells the adapter which item to highlight.
			imgAdapter.setSelectItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

}
