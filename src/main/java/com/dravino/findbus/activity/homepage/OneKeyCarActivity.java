/*
 * Lets the user order a vehicle for one of several trip types. A row of radio tabs and a ViewPager
 * are kept in step by index, and the selected index is stored in carType. Confirming starts an
 * asynchronous driving-route search between the coordinates held in Constant. The route callback
 * then validates the static carInfo of the fragment class that matches carType and, when it is
 * valid, posts an order through CallBus. The server reply opens driver selection or logs the user
 * out, and a gallery of vehicle images sets checkCar, which is sent with the order. initView must
 * run first: it loads tabTitle, builds the tabs and creates the search object that onDestroy
 * releases.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Context;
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
import com.dravino.findbus.fragment.CityFragment;
import com.dravino.findbus.fragment.FreedomFragment;
import com.dravino.findbus.fragment.LongDistanceFragment;
import com.dravino.findbus.fragment.RelaxationFragment;
import com.dravino.findbus.fragment.TravelBusFragment;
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
 * Implements the route-plan listener so the search created in initView reports back to the
 * onGet...RouteResult methods of this activity.
 */
@EActivity(R.layout.onekeycar)
public class OneKeyCarActivity extends FragmentActivity implements
		OnGetRoutePlanResultListener {

	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected Button btn_confirmCar;
	@ViewById
	protected RadioGroup rg_nav_content;
	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected ImageView iv_right;
	@ViewById
	protected HorizontalScrollView mHsv;
	@ViewById
	protected ImageView iv_nav_indicator;
	@ViewById
	protected MyHomeViewPager mViewPager;

	private TabFragmentPagerAdapter mAdapter;
	/**
	 * X offset in pixels where the indicator's last animation ended; the next animation starts
	 * from here, so the cursor slides from its current tab.
	 */
	private int currentIndicatorLeft = 0;
	DisplayMetrics dm;
	private LayoutInflater mInflater;
	private int indicatorWidth;
	/**
	 * Static so the nested static adapter can size itself from it in getCount; it must be loaded
	 * before the adapter is built.
	 */
	public static String[] tabTitle;

	/**
	 * Index of the selected tab, set in onCheckedChanged; it picks the validation branch in
	 * onGetDrivingRouteResult and the tripStatus sent to the server.
	 */
	private int carType = 0;             // 定制用车的类型
	private int checkCar = 2; // 定制用车里的具体车型

	/**
	 * First route line of the latest successful or ambiguous search; reset to null on each
	 * confirm.
	 */
	RouteLine route = null;
	/**
	 * Created in initView and destroyed in onDestroy.
	 */
	RoutePlanSearch mSearch = null;

	@AfterViews
	protected void initView() {
		// Loaded first, because initNavigationHSV and the pager adapter both size themselves from
		// this array.
		tabTitle = getResources().getStringArray(R.array.onekeycar);

		dm = getResources().getDisplayMetrics();
		// Integer division, e.g. a 1080 px wide screen gives 216 px per tab and per indicator.
		indicatorWidth = dm.widthPixels / 5;
		// 将顶部指示器光标的宽度设置为屏幕宽度的1/5（一共5个导航菜单）
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		iv_nav_indicator.setLayoutParams(cursor_Params);

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Builds the tabs with ids equal to their index, which is why findViewById(0) finds the
		// first tab. The tab listener is only attached later in setListener, so checking it here
		// does not move the pager.
		initNavigationHSV();
		RadioButton rb = (RadioButton) this.findViewById(0);
		rb.setChecked(true);

		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		tv_title.setText(tabTitle[0]);
		// setListener ends by clicking the third tab, so the screen opens on index 2 and that
		// tab's title replaces the one set above.
		setListener();

		// The search must exist before the confirm button is used; its results arrive on this
		// activity through the listener interface.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		// Width and height come from dm, the resource display metrics, and are handed to the image
		// adapter.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		imgAdapter = new ImageAdapter(this, screenWidth, screenHeight);
		gallery.setAdapter(imgAdapter);
		// Starts the gallery at position 100 times the image count; the selection listener then
		// maps gallery positions to checkCar.
		gallery.setSelection(100 * imgAdapter.imgs.length);
		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);
		gallery.setSpacing(15);
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_confirmCar() {
		// Clears the previous route so only the new search's callback sets it. Every tab index
		// from 0 to 4 starts the same driving search; the tab-specific work happens in
		// onGetDrivingRouteResult once the result arrives.
		route = null;
		switch (carType) {
		case 0:
			CountKm(Constant.endAdress);
			break;

		case 1:
			CountKm(Constant.endAdress);
			break;

		case 2:
			CountKm(Constant.endAdress);
			break;

		case 3:
			CountKm("");
			break;

		case 4:
			CountKm("");
			break;

		default:
			break;
		}
	}


	/**
	 * Static nested adapter, so it reads the activity's static tabTitle rather than instance
	 * state. All pages receive the same fee_bundle instance as their arguments.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		Bundle fee_bundle = new Bundle();

		private List<Fragment> fragmentlist = new ArrayList<Fragment>();

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			// Builds the first two pages eagerly and keeps them in fragmentlist; pages 2 to 4 come
			// from their classes' getInstance each time getItem runs for them.
			initialzeFragments(fee_bundle);
		}

		private void initialzeFragments(Bundle fee_bundle) {

			Fragment cityFragment = CityFragment.getInstance();
			cityFragment.setArguments(fee_bundle);
			fragmentlist.add(cityFragment);

			Fragment longDistanceFragment = LongDistanceFragment.getInstance();
			longDistanceFragment.setArguments(fee_bundle);
			fragmentlist.add(longDistanceFragment);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;
			// FragmentPagerAdapter calls getItem only when a page's fragment is not already held
			// by the FragmentManager, so the instances for positions 2 to 4 are created on demand.
			switch (position) {
			case 0:
				ft = fragmentlist.get(0);
				break;
			case 1:
				ft = fragmentlist.get(1);
				break;
			case 2:
				ft = TravelBusFragment.getInstance();
				ft.setArguments(fee_bundle);
				break;
			case 3:
				ft = RelaxationFragment.getInstance();
				ft.setArguments(fee_bundle);
				break;
			case 4:
				ft = FreedomFragment.getInstance();
				ft.setArguments(fee_bundle);
				break;
			}
			return ft;
		}

		@Override
		public int getCount() {
			// The page count follows the tab titles, so tabs and pages line up by index.
			return tabTitle.length;
		}
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// Page swipes are routed through the radio buttons: selecting page n clicks tab n, and the
		// tab listener below does the real work. The child-count guard skips pages that have no
		// matching tab.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面滚动到某个具体页面的时候调用
			@Override
			public void onPageSelected(int position) {
				// 在里面修正currentIndicatorLeft
				if (rg_nav_content != null
						&& rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick(); // 相当于模拟点击一下该点击事件
				}
			}

			// 页面滚动事件，监听滚动的距离和时长
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// 页面滚动状态切换的时候调用
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 下面是组建了一个动画，X轴从currentIndicatorLeft ~
						// 所选按钮的左边距
						if (rg_nav_content.getChildAt(checkedId) != null) {
							// Animates the indicator from where it last stopped to the chosen
							// tab's left edge, e.g. from 0 to 432 when moving from the first to
							// the third 216 px tab.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);// 设置动画持续时间
							animation.setFillAfter(true);// true:图片停在动画结束位置
							// 开启动画
							iv_nav_indicator.startAnimation(animation);

							// carType records the tab for the confirm flow; setCurrentItem also
							// covers direct taps on a tab, not only swipes.
							carType = checkedId;
							tv_title.setText(tabTitle[checkedId]);
							mViewPager.setCurrentItem(checkedId);
							// Saved after the animation starts, so the next animation begins from
							// this tab.
							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();

							// Scrolls the tab strip so the chosen tab sits where the third tab
							// normally is: with 216 px tabs, choosing tab 4 scrolls to 864 - 432 =
							// 432, while tabs 0 and 1 give 0 - 432, a target left of the start.
							mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId))
									.getLeft() : 0) - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
						}
					}
				});
		// Keeps one page on each side of the current one alive. The click that follows selects the
		// third tab, which makes carType 2 and page 2 the starting state.
		mViewPager.setOffscreenPageLimit(1);
		((RadioButton) rg_nav_content.getChildAt(2)).performClick();

		// Places the indicator directly at the third slot, e.g. 1080 / 5 * 2 = 432 px. Start and
		// end are equal, so the cursor appears there without sliding.
		TranslateAnimation animation = new TranslateAnimation(dm.widthPixels
				/ 5 * 2, dm.widthPixels / 5 * 2, 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);// 设置动画持续时间
		animation.setFillAfter(true);// true:图片停在动画结束位置
		// 开启动画
		iv_nav_indicator.startAnimation(animation);

	}

	/**
	 * 初始化顶部导航栏
	 * 加载指示器标签数据
	 * RadioGroup内部的RadioButton
	 */
	private void initNavigationHSV() {
		// Clears existing buttons so a repeated call does not duplicate tabs.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// findViewById(0), getChildAt(checkedId) and the carType switches all rely on ids
			// matching indices.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			// Leaves the title at the last tab's text; initView overwrites it afterwards.
			tv_title.setText(tabTitle[i]);
			// Each button is one indicator width wide, matching the cursor's width and its per-tab
			// offset.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			rb.setPadding(0, 0, 0, 0);
			rb.setLayoutParams(lp);
			rg_nav_content.addView(rb);
		}
	}

	/**
	 * 测算两点距离
	 */
	private void CountKm(String endAdress) {
		// The route runs from the start coordinates to the end coordinates held in Constant. The
		// search is asynchronous, and its outcome arrives in onGetDrivingRouteResult.
		PlanNode stNode = PlanNode.withLocation(new LatLng(
				Constant.slatitude, Constant.slongitude));
		PlanNode enNode = PlanNode.withLocation(new LatLng(
				Constant.elatitude, Constant.elongitude));
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
				enNode));
	}

	/***
	 * 一键用车
	 */
	private void CallBus(OneKeyCarInfo carInfo, int distance, int carType,
			int tripWay, int carNumber, int carDay, int tripCar,
			String tripCarPrice, int tripLine, int tripRoude, String tripWeek,
			String tripMonth, String tripYear, String startAddress,
			String endAddress, double elongitude, double elatitude, String tripPeople) {
		// The dialog opened here is closed in onFailure, after a 200 reply is handled, or in the
		// catch when handling throws.
		Tools.showProgressDialog(this, "集约畅行，低碳环保");
		String url = "http://www.shuttle-service.example:8080/ShuttleBus/OrdersAction!oneKeyCar.action?";
		RequestParams params = new RequestParams();
		// Request fields come from the arguments, except the start coordinates, which are read
		// from Constant, and carkId, which is the gallery's current checkCar. carType is sent as
		// tripStatus and distance as tripmileage.
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("tripStatus", carType);
		params.put("tripWay", tripWay);
		params.put("tripPeople", tripPeople);
		params.put("triptime", carInfo.getTripTime());
		params.put("startAdress", startAddress);
		params.put("slongitude", Constant.slongitude);
		params.put("slatitude", Constant.slatitude);
		params.put("endAdress", endAddress);
		params.put("elongitude", elongitude);
		params.put("elatitude", elatitude);
		params.put("tripPrice", carInfo.getTripPrice());
		params.put("carkId", checkCar);
		params.put("tripNumber", carNumber);
		params.put("tripDay", carDay);
		params.put("tripmileage", distance);
		params.put("tripCar", tripCar);
		params.put("tripCarprice", tripCarPrice);
		params.put("tripLine", tripLine);
		params.put("tripRoute", tripRoude);
		params.put("tripWeek", tripWeek);
		params.put("tripMonth", tripMonth);
		params.put("tripYear", tripYear);
		Log.i("---url", "" + url + params);
		// Sends the order; the reply handler below decides which screen to open next.
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Log.i("---responseString", responseString);
				try {
					// Only a 200 reply is parsed; the JSON is mapped to FlagInfo with the
					// application's shared Gson instance.
					if (statusCode == 200) {
						FlagInfo fInfo = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = fInfo.getFlag();
						String ordeId = fInfo.getOrdeId();
						String tripPeople = fInfo.getTripPeople();
						String tripMileage = fInfo.getTripMileage();
						double distance = 0.0;
						// An empty mileage string leaves distance at 0.0; a null one throws and
						// lands in the catch, which still closes the dialog.
						if (!tripMileage.equals("")) {
							distance = Double.parseDouble(tripMileage);
						}

						// Flag "1" opens driver selection with the order id and trip data, and
						// "-2" calls Tools.ExitLogin. Any other flag only closes the dialog.
						if ("1".equals(flag)) {
							Intent intent = new Intent(OneKeyCarActivity.this,
									AnnotationClassUtil
											.get(SelectDriverActivity.class));
							intent.putExtra("ordeId", ordeId);
							intent.putExtra("tripPeople", tripPeople);
							// For tripWay 0 the server's mileage string is passed on unchanged;
							// otherwise the distance is truncated and then doubled, e.g. "12.7"
							// becomes 12 and then "24".
							intent.putExtra("tripMileage",
									((carInfo.getTripWay() == 0) ? "" + tripMileage
											: (2 * (int)distance) + ""));
							intent.putExtra("tripTime", carInfo.getTripTime());
							intent.putExtra("isVip", false);
							intent.putExtra("tripNumber", carNumber);
							startActivity(intent);
						} else if ("-2".equals(flag)) {
							Tools.ExitLogin(OneKeyCarActivity.this);
						}
						Tools.closeProgressDialog();
					}
				} catch (Exception e) {
					// Any parse or navigation error is swallowed after the dialog closes, so the
					// user stays on this screen.
					e.printStackTrace();
					Tools.closeProgressDialog();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A network or HTTP failure closes the dialog without showing a message.
				Tools.closeProgressDialog();
			}

		});
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// On failure this shows a toast and keeps the previous route; on success it keeps the
		// first returned route line.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(OneKeyCarActivity.this, "地址模糊，请重新选择或搜索！！！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Failures leave route untouched with no message; only a successful result replaces it.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
		}

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Handles the search started by CountKm. Tabs 3 and 4 do not need a route, so when the
		// search fails or returns null they are validated and submitted here with distance 0 and
		// end coordinates 0.0. Tabs 0 to 2 get no message on failure.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Log.i("-----搜索地址-----", "-----777777-----");
			switch (carType) {
			// 周边用车获取定制用车1参数
			case 3:
				if (RelaxationFragment.carInfo.getTripPeople() == null
						|| RelaxationFragment.carInfo.getTripPeople().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请输入人数");
					return;
				}

				// 检查是否选择用车时间
				if (RelaxationFragment.carInfo.getTripTime() == null
						|| RelaxationFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间");
					return;
				}

				// 检查是否选择旅游路线
				if (RelaxationFragment.carInfo.getTripRoude() == 0) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择旅游路线");
					return;
				}
				// Submits with tripWay fixed at 1, Constant's address names rather than
				// province-prefixed addresses, and the trip line and route taken from the
				// fragment.
				CallBus(RelaxationFragment.carInfo, 0, 3, 1,
						RelaxationFragment.carInfo.getTripNumber(), 0, 0, "",
						RelaxationFragment.carInfo.getTripLine(),
						RelaxationFragment.carInfo.getTripRoude(), "", "", "",
						Constant.startAdressName, Constant.endAdressName, 0.0,
						0.0, RelaxationFragment.carInfo.getTripPeople());

				break;
				
			// Free-use orders require a trip time and a selected car price; days, car and price
			// are taken from the fragment.
			case 4:
				if (FreedomFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间！");
					return;
				}
				Log.i("--当前TripCar--", ""
						+ FreedomFragment.carInfo.getTripCarprice());
				if (FreedomFragment.carInfo.getTripCarprice() == null) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车类型");
					return;
				}
				CallBus(FreedomFragment.carInfo, 0, 4, 1, FreedomFragment.carInfo.getTripNumber(),
						FreedomFragment.carInfo.getTripDay(),
						FreedomFragment.carInfo.getTripCar(),
						FreedomFragment.carInfo.getTripCarprice(), 0, 0, "", "",
						"", Constant.startAdressName, Constant.endAdressName,
						0.0, 0.0, FreedomFragment.carInfo.getTripPeople());
				break;

			default:
				break;
			}
		}
		// A null result has no error field to inspect, so processing stops here, after the tab 3
		// and 4 handling above.
		if (result == null) {
			return;
		}
		// An ambiguous-address result keeps its first route but submits nothing.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			route = result.getRouteLines().get(0);
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			Log.i("-----搜索地址-----", "-----999999-----");
			route = result.getRouteLines().get(0);
			// 判断具体的用车类型 并发布用车请求
			int distance = route.getDistance() / 1000 + 1;
			// Addresses sent for tabs 0 to 2 are the province and the address joined by a comma;
			// tabs 3 and 4 use Constant's address names instead.
			String startAdress = Constant.startProvince + "," + Constant.startAdress;
			String endAdress = Constant.endProvince + "," + Constant.endAdress;
			switch (carType) {
			// 同城用车获取定制用车1参数
			case 0:
				// 检查是否选择人数
				if (CityFragment.carInfo.getTripPeople() == null
						|| CityFragment.carInfo.getTripPeople().equals("")) {
					// A validation failure shows a message and breaks, which ends the callback
					// without submitting.
					Tools.showMsg(OneKeyCarActivity.this, "请输入人数");
					break;
				}
				// 检查是否选择用车时间
				if (CityFragment.carInfo.getTripTime() == null
						|| CityFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间");
					break;
				}
				// City trips send the computed distance and the end coordinates, but no trip
				// number or day.
				CallBus(CityFragment.carInfo, distance,
						0, CityFragment.carInfo.getTripWay(), 0, 0, 0, "", 0,
						0, "", "", "", startAdress, endAdress,
						Constant.elongitude, Constant.elatitude,
						CityFragment.carInfo.getTripPeople());

				break;

			// 长途用车获取定制用车1参数
			case 1:
				// 检查是否选择人数
				if (LongDistanceFragment.carInfo.getTripPeople() == null
						|| LongDistanceFragment.carInfo.getTripPeople().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请输入人数");
					break;
				}
				// 检查是否选择用车时间
				if (LongDistanceFragment.carInfo.getTripTime() == null
						|| LongDistanceFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间");
					break;
				}
				// Long-distance trips add the fragment's trip number to the fields a city trip
				// sends.
				CallBus(LongDistanceFragment.carInfo, distance,
						1, LongDistanceFragment.carInfo.getTripWay(),
						LongDistanceFragment.carInfo.getTripNumber(), 0, 0, "", 0,
						0, "", "", "", startAdress, endAdress,
						Constant.elongitude, Constant.elatitude,
						LongDistanceFragment.carInfo.getTripPeople());

				break;

			// 班车定制用车获取定制用车1参数
			case 2:
				// 检查是否选择人数
				if (TravelBusFragment.carInfo.getTripPeople() == null
						|| TravelBusFragment.carInfo.getTripPeople().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请输入人数");
					break;
				}

				// 检查是否选择用车时间
				if (TravelBusFragment.carInfo.getTripTime() == null
						|| TravelBusFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间");
					break;
				}
				// Shuttle trips add both the trip number and the trip day.
				CallBus(TravelBusFragment.carInfo, distance,
						2,
						TravelBusFragment.carInfo.getTripWay(),
						TravelBusFragment.carInfo.getTripNumber(),
						TravelBusFragment.carInfo.getTripDay(), 0, "", 0, 0,
						"", "", "", startAdress, endAdress, Constant.elongitude,
						Constant.elatitude,
						TravelBusFragment.carInfo.getTripPeople());
				break;

			// 周边用车获取定制用车1参数
			case 3:
				if (RelaxationFragment.carInfo.getTripPeople() == null
						|| RelaxationFragment.carInfo.getTripPeople().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请输入人数");
					break;
				}

				// 检查是否选择用车时间
				if (RelaxationFragment.carInfo.getTripTime() == null
						|| RelaxationFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间");
					break;
				}

				// 检查是否选择旅游路线
				if (RelaxationFragment.carInfo.getTripRoude() == 0) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择旅游路线");
					break;
				}
				// The same submission as in the failure branch above; a found route changes
				// nothing for this tab, because distance stays 0.
				CallBus(RelaxationFragment.carInfo, 0, 3, 1,
						RelaxationFragment.carInfo.getTripNumber(), 0, 0, "",
						RelaxationFragment.carInfo.getTripLine(),
						RelaxationFragment.carInfo.getTripRoude(), "", "", "",
						Constant.startAdressName, Constant.endAdressName, 0.0,
						0.0, RelaxationFragment.carInfo.getTripPeople());

				break;
			case 4:
				if (FreedomFragment.carInfo.getTripTime().equals("")) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车时间！");
					break;
				}
				Log.i("--当前TripCar--", ""
						+ FreedomFragment.carInfo.getTripCarprice());
				if (FreedomFragment.carInfo.getTripCarprice() == null) {
					Tools.showMsg(OneKeyCarActivity.this, "请选择用车类型");
					break;
				}
				CallBus(FreedomFragment.carInfo, 0, 4, 1, FreedomFragment.carInfo.getTripNumber(),
						FreedomFragment.carInfo.getTripDay(),
						FreedomFragment.carInfo.getTripCar(),
						FreedomFragment.carInfo.getTripCarprice(), 0, 0, "", "",
						"", Constant.startAdressName, Constant.endAdressName,
						0.0, 0.0, FreedomFragment.carInfo.getTripPeople());
				break;

			default:
				break;
			}

		}
	}

	public static String[] gstoneName;
	
	/**
	 * Taps on gallery images do nothing here; the selection listener, not clicks, sets the
	 * vehicle.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	private ImageAdapter imgAdapter = null;
	private Gallery gallery = null;

	/**
	 * Maps the centered gallery position to the vehicle id sent as carkId, cycling every three
	 * positions: 0 gives 2, 1 gives 3 and 2 gives 1. For example, position 301 gives 301 % 3 = 1
	 * and so checkCar 3. The selected position is then passed to the adapter.
	 */
	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (position % 3 == 0) {
				checkCar = 2;

			} else if (position % 3 == 1) {
				checkCar = 3;
			} else if (position % 3 == 2) {
				checkCar = 1;
			}
			Log.i("dddddddd", ""+checkCar);
			imgAdapter.setSelectItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	DisplayMetrics screenMetrics;
	/**
	 * Static, so these values are shared by every instance of this activity.
	 */
	static int screenWidth;
	static int screenHeight;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the route search created in initView before the activity is torn down.
		mSearch.destroy();
		super.onDestroy();
	}
}
