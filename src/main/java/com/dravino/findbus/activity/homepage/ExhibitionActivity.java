/*
 * Builds a tabbed screen for booking a meeting shuttle, where the chosen tab and a looping image
 * gallery of car choices set the trip type and car kind. It then turns the user's city and address
 * into coordinates and requests an order from the server. Control runs in order: onResume geocodes
 * Constant.city and Constant.cityAddress into latitude and longitude, the confirm button starts a
 * driving route search, and onGetDrivingRouteResult estimates the kilometres, checks
 * MeetingFragment.carInfo and calls planeOrders. planeOrders posts the order and opens the driver
 * selection screen when the server accepts it. The class listens for both geocoding and route
 * search results.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Context;
import android.content.Intent;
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
import com.dravino.findbus.entity.MeetingInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.fragment.MeetingFragment;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyHomeViewPager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.exhibition)
public class ExhibitionActivity extends FragmentActivity implements
		OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
	@ViewById
	protected HorizontalScrollView mHsv;
	@ViewById
	protected RadioGroup rg_nav_content;
	@ViewById
	protected ImageView iv_nav_indicator;

	@ViewById
	protected MyHomeViewPager mViewPager;
	private LayoutInflater mInflater;
	// 主题
	@ViewById
	protected TextView tv_title;
	DisplayMetrics	dm;
	private int indicatorWidth;
	private int currentIndicatorLeft = 0;
	/**
	 * Static because TabFragmentPagerAdapter is a static nested class and reads its page count
	 * from this array.
	 */
	public static String[] tabTitle;
	public static String[] gstoneName;
	ImageButton ibtn_back;
	/**
	 * Index of the checked tab, set in onCheckedChanged; onGetDrivingRouteResult maps 0 to 5 onto
	 * trip status codes 9 to 14.
	 */
	private int carType = 0;
	/**
	 * Car kind sent as carkId, chosen from the gallery position; starts at 2 before any selection.
	 */
	private int checkCar = 2;
	@ViewById
	protected Button btn_confirmCar;
	private GeoCoder mSearch=null;//地址转换经纬度
	/**
	 * Both stay 0 until geocoding succeeds, and btn_confirmCar treats a 0 in either one as not yet
	 * located.
	 */
	private double latitude=0;
	private double longitude=0;
	private ImageAdapter imgAdapter = null;
	private Gallery gallery = null;
	
	static int screenWidth,screenHeight;
	RouteLine route = null;
	RoutePlanSearch SearchKm = null;
	DisplayMetrics	screenMetrics;
	/**
	 * Maps every gallery position onto one of three car kinds, so the long looping gallery repeats
	 * the same three choices; for example position 7 gives 7 % 3 = 1, so checkCar becomes 1.
	 */
	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {
			if (position % 3 == 0) {
				checkCar = 2;
			} else if (position % 3 == 1) {
				checkCar = 1;
			} else if (position % 3 == 2) {
				checkCar = 3;
			}
			// Lets the adapter mark the centred image as selected.
			imgAdapter.setSelectItem(position);
		}
 
		public void onNothingSelected(AdapterView<?> parent) {
		}
 
	};
	int carkId;
	private String triptime;
	private int tripPrice;
	private int tripPeople;
	private int tripDay;

	
	/**
	 * Order matters here: tabTitle and indicatorWidth must be set before initNavigationHSV builds
	 * the buttons, and the buttons must exist before setListener reads rg_nav_content's children.
	 */
	@AfterViews
	protected void initView() {
		
		tabTitle = getResources().getStringArray(R.array.meeting);
		dm = getResources().getDisplayMetrics(); 
		// Each tab button and the indicator are one sixth of the screen wide, so on a 1080-pixel
		// screen both are 180 pixels.
		indicatorWidth = dm.widthPixels / 6;
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();  
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽  
        iv_nav_indicator.setLayoutParams(cursor_Params);  
        mInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initNavigationHSV();

		((RadioButton) findViewById(0)).setChecked(true);
		// The adapter reads the static tabTitle for its count, so it is created only after
		// tabTitle is loaded.
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		// Replaces the last title that initNavigationHSV left in tv_title.
		tv_title.setText(tabTitle[0]);
		setListener();
		
		// One route searcher serves the whole activity; its driving results come back to
		// onGetDrivingRouteResult, and onDestroy releases it.
		SearchKm = RoutePlanSearch.newInstance();
		SearchKm.setOnGetRoutePlanResultListener(this);
		
        gallery = (Gallery) findViewById(R.id.gallery);
   		screenMetrics = new DisplayMetrics();
   		ExhibitionActivity.this.getWindowManager().getDefaultDisplay()
   				.getMetrics(screenMetrics);
   		// The screen size is taken from the resource metrics dm, not from screenMetrics filled
   		// just above.
   		screenWidth = dm.widthPixels;
   		screenHeight = dm.heightPixels;
 
   		imgAdapter = new ImageAdapter(ExhibitionActivity.this, screenWidth, screenHeight);
   		gallery.setAdapter(imgAdapter);
 
   		// Starting far into the adapter's positions lets the user scroll left as well as right
   		// through the repeating images.
   		gallery.setSelection(imgAdapter.imgs.length * 100);// 初次设定imgAdapter.imgs.length * 100的位置为中心 		
   		gallery.setOnItemSelectedListener(selectedListener);
   		gallery.setSpacing(15);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 根据所选地址获取经纬度
		if(Constant.city!=null&&!Constant.city.equals("")&&Constant.cityAddress!=null&&!Constant.cityAddress.equals("")){
			getGeoPointBystr(Constant.city, Constant.cityAddress);
		}
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_confirmCar() {
		// The message shows only when both city and address are empty; a null in Constant.city
		// would throw here.
		if(Constant.city.equals("")&&Constant.cityAddress.equals("")){
			Tools.showMsg(ExhibitionActivity.this, "请将地址写详细一点！");
		}else{
			// Guards against confirming before onGetGeoCodeResult has stored coordinates.
			if(latitude==0||longitude==0){
				Tools.showMsg(ExhibitionActivity.this, "获取目标位置经纬度中......");
			}else{
				// Clears the last route so the next driving result replaces it.
				route = null;
				// 驾车路线搜索，用于计算起点到终点的里程
				PlanNode stNode = PlanNode.withLocation(new LatLng(Constant.slatitude, Constant.slongitude));
				PlanNode enNode = PlanNode.withLocation(new LatLng(latitude, longitude));
				// Asynchronous; the distance and the order request follow in
				// onGetDrivingRouteResult.
				SearchKm.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode)
						.to(enNode));
			}
			
		}
	}

	/**
	 * Every page holds the fragment that MeetingFragment.getInstance returns, and the tab list
	 * decides how many pages exist.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return MeetingFragment.getInstance();
		}
		@Override
		public int getCount() {
			return tabTitle.length;
		}
	}
	private TabFragmentPagerAdapter mAdapter;

	/**
	 * Pager and radio group drive each other: a page swipe clicks the matching button, and the
	 * button's change handler moves the indicator, title and pager. setCurrentItem on the page
	 * already shown adds no new selection, so the two do not loop.
	 */
	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Guards against a page index with no matching button.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick();
				}
			}
		});
		// ViewPager raises limits below 1 to its default of 1; the call below sets 1 again.
		mViewPager.setOffscreenPageLimit(0);
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id doubles as the child index because initNavigationHSV gives button
				// i the id i.
				if (rg_nav_content.getChildAt(checkedId) != null) {
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft,
							((RadioButton) rg_nav_content.getChildAt(checkedId))
									.getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					
					// Keeps the indicator at the animation's end position, since the view itself
					// is never moved.
					animation.setFillAfter(true);
					iv_nav_indicator.startAnimation(animation);
					// Records the tab for the trip status chosen in onGetDrivingRouteResult.
					carType = checkedId;
					tv_title.setText(tabTitle[checkedId]);
					mViewPager.setCurrentItem(checkedId);
					// Saved as the start point of the next indicator animation.
					currentIndicatorLeft = ((RadioButton) rg_nav_content
							.getChildAt(checkedId)).getLeft();
					// Keeps the checked tab near the third slot. If buttons sit edge to edge, each
					// 180 pixels wide, tab 4 gives 720 - 360 = 360. Tabs 0 and 1 give a negative
					// target, which the scroll view treats as 0.
					mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) rg_nav_content
							.getChildAt(checkedId)).getLeft() : 0)
							- ((RadioButton) rg_nav_content.getChildAt(2))
									.getLeft(), 0);

				}
			}
		});
		/*
		 * 进入时默认选中第三个标签
		 */
		mViewPager.setOffscreenPageLimit(1);
		((RadioButton) rg_nav_content.getChildAt(2)).performClick();
        // Places the indicator under the third tab with a start and end at the same spot. On a
        // 1080-pixel screen, 1080/6*2 = 360 pixels.
        TranslateAnimation animation = new TranslateAnimation(dm.widthPixels/6*2,dm.widthPixels/6*2, 0f, 0f); 
        animation.setInterpolator(new LinearInterpolator());  
        animation.setDuration(100);  
        animation.setFillAfter(true);  
        iv_nav_indicator.startAnimation(animation); 
	}

	/**
	 * Creates one radio button per title, each indicatorWidth wide, with id equal to its index,
	 * which findViewById(0) and the change listener rely on.
	 */
	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			// setWidth runs before the layout params below, which then set the width to
			// indicatorWidth.
			rb.setWidth(tabTitle.length);
			tv_title.setText(tabTitle[i]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			rb.setPadding(0, 0, 0, 0);
			rb.setLayoutParams(lp);
			rg_nav_content.addView(rb);
		}
	}
	/*
	 * 确认按钮以后跳转到选择司机页面
	 */
	/**
	 * 消息加载进 OneKeyCarInfo 然后加载数据
	 */
	private void planeOrders(final OneKeyCarInfo carInfo, int carType,
			String startAddress, double slongitude, double slatitude, String endAddress,
			double elongitude, double elatitude, int tripDay, int tripPeople, String triptime, int tripPrice, int carkId, final int distance) {
		// The dialog is closed in onFailure, or in onSuccess after the flag has been handled or when
		// the reply cannot be read.
		Tools.showProgressDialog(this, "集约畅行，低碳环保");
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/OrdersAction!meetOrders.action?";//路径
		RequestParams params = new RequestParams();
		// User id and tag come from shared preferences.
		params.put("id", SPUtil.GetUserInfo(this));//用户信息 sp
		params.put("tagId", SPUtil.GetUserTagId(this));
		// Trip status code 9 to 14 chosen from the tab by onGetDrivingRouteResult.
		params.put("tripStatus", carType);
		// People, time, price and days are read from carInfo, not from the separate int and String
		// arguments.
		params.put("tripPeople", carInfo.getTripPeople());//上车人数
		params.put("triptime", carInfo.getTripTime());//日期
		params.put("tripPrice", carInfo.getTripPrice());//费用
		params.put("tripDay", carInfo.getTripDay());//多少天
		params.put("startAdress", startAddress);//起始位置  
		params.put("slongitude", slongitude);// double 
		params.put("slatitude", slatitude);
		params.put("endAdress", endAddress);
		// The end coordinates come from the fields that onGetGeoCodeResult filled, not from the
		// elongitude and elatitude arguments.
		params.put("elongitude", longitude);
		params.put("elatitude", latitude);
		// carkId carries the gallery choice in checkCar, not the carkId argument.
		params.put("carkId", checkCar);
		// Kilometres estimated by onGetDrivingRouteResult.
		params.put("tripmileage", distance);
		HttpUtil.post(urlString, params,new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Tools.closeProgressDialog();
					}

					@SuppressWarnings("static-access")
					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String responseString) {
						
						try {
							MeetingInfo info = DemoApplication.gson.fromJson(responseString, MeetingInfo.class);
							
							String flag = info.getFlag();
							String ordeId = info.getOrdeId();
							String tripPeople = info.getTripPeople();
							String mileageText = info.getTripMileage();//公里数
							double tripMileage = 0;
							
							// An empty mileage leaves 0. A null one throws, and the catch below
							// then closes the dialog.
							if(!mileageText.equals("")){
								
								tripMileage = Double.parseDouble(mileageText);//公里数
							}
							
							String money = info.getMoney();//金额
							// "1" means the order was created, "-2" logs the user out, and "-1" or
							// any other flag does nothing more than close the dialog.
							if ("1".equals(flag)) {
								Intent intent = new Intent(
										ExhibitionActivity.this,
										AnnotationClassUtil. get(SelectDriverActivity.class));
								intent.putExtra("ordeId", ordeId);//订单id
								intent.putExtra("tripPeople", tripPeople);//订单乘坐人数
								// The cast binds before the multiplication, so 12.7 km gives 12 *
								// 2 = 24 for the round trip.
								intent.putExtra("tripMileage", String.valueOf((int) tripMileage*2));//往返公里数
								intent.putExtra("money", money);

								intent.putExtra("tripTime", carInfo.getTripTime());//出发时间
								intent.putExtra("isVip", false);
								startActivity(intent);
							}else if("-1".equals(flag)){
							}else if("-2".equals(flag)){
								Tools.ExitLogin(ExhibitionActivity.this);
							}
							Tools.closeProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							Tools.closeProgressDialog();
						}

					}
				});
	}
	/*
	 * 根据城市和地址获取经纬度
	 */
	public void getGeoPointBystr(String city,String cityAddress){
		// 初始化搜索模块，注册事件监听
		if(mSearch!=null){
			// Releases the earlier geocoder, so repeated resumes never leave two searches
			// reporting to this activity.
			mSearch.destroy();
		}
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
		 mSearch.geocode(new GeoCodeOption().city(
		            city).address(cityAddress));
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		 // On failure the earlier coordinates stay, which are still 0 if no lookup has succeeded
		 // yet.
		 if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			                // 没有找到地址
			 } else {
				 latitude = result.getLocation().latitude;
				 longitude = result.getLocation().longitude;
				 Log.i("--当前选中地址的经纬度---", "纬度："+latitude+"经度："+longitude);
			 }
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		 if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	          //没有找到地址
	        }
		 else {
	            Toast.makeText(this, result.getAddress(),
	                    Toast.LENGTH_LONG).show();
	        }
	}
	@Override
	protected void onDestroy() {
		if(mSearch!=null){
			 mSearch.destroy();
			}
		// SearchKm is created in initView, so this call expects the views to have been bound.
		SearchKm.destroy();
		super.onDestroy();
	}
	/**
	 * The local distance in onGetDrivingRouteResult hides this field, which keeps 0.
	 */
	private double distance = 0;
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Both branches test the result, so a failure shows the toast and skips the order.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 获取路径信息.getRouteLines()
			route = result.getRouteLines().get(0);
			// Converts metres to whole kilometres and rounds up by adding one; 12,345 m gives 12 +
			// 1 = 13, and an exact 12,000 m also gives 13.
			int distance = (route.getDistance() /1000) +1;//预估公里数
			String startAdressName =Constant.startProvince +","+ Constant.startAdress;
			String endAddressName = Constant.endProvince +","+ Constant.endAdress;
			// Each tab from 0 to 5 runs the same checks on people and time, then sends carType + 9
			// as the trip status; other values send nothing.
			switch (carType) {
			case 0:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,9, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
					}
				}
				break;
			case 1:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,10, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
					}
				}
				
				break;
			case 2:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,11, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
							
					}
				}
				
				break;
			case 3:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,12, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
					}
				}
				
				break;
			case 4:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,13, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
					}
				}
				
				break;
			case 5:
				if(MeetingFragment.carInfo.getTripPeople()==null||MeetingFragment.carInfo.getTripPeople().trim().equals("")){
					Tools.showMsg(this, "请选择用车人数");
				}else{
					if(MeetingFragment.carInfo.getTripTime()==null||MeetingFragment.carInfo.getTripTime().equals("")){
						Tools.showMsg(this, "请选择用车时间");
					}else{
							planeOrders(MeetingFragment.carInfo,14, startAdressName,Constant.slongitude, Constant.slatitude, endAddressName, 
									latitude, longitude, tripDay, tripPeople, triptime, tripPrice, carkId, distance);
					}
				}
				
				break;

			default:
				break;
			}
			
		}
		
	}
	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
		
		
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		
		
	}	

}
