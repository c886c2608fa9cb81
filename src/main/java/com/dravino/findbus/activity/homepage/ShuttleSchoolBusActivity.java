/*
 * Lets the user pick a shuttle trip category from a row of tabs and a vehicle from a scrolling
 * gallery, then plans a driving route and posts an order. The tabs, the ViewPager and the sliding
 * indicator stay in step through the radio group listener, which also sets carType. The gallery
 * selection sets checkCar. Tapping confirm starts a Baidu driving search between the coordinates
 * held in Constant. Its result callback turns the route length into kilometres, checks the trip
 * data in TemporaryBusFragment.carInfo, and calls CallBus, which posts the order and opens
 * SelectDriverActivity on success.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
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
import com.dravino.findbus.fragment.TemporaryBusFragment;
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

//ShuttleSchoolBusActivity 这里所有实体类跟临时车都是一样的思路
@EActivity(R.layout.shuttleschoolbus)
public class ShuttleSchoolBusActivity extends FragmentActivity  implements
OnGetRoutePlanResultListener {

	@ViewById
	protected MyHomeViewPager mViewPager;
	@ViewById
	protected RadioGroup rg_nav_content;
	@ViewById
	protected ImageView iv_nav_indicator;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected HorizontalScrollView mHsv;
	private LayoutInflater mInflater;

	/**
	 * Static so the nested TabFragmentPagerAdapter can read it for its page count; initView fills
	 * it from R.array.regularbus, so it must run before the pager adapter is used.
	 */
	public static String[] tabTitle;
	public static String[] gstoneName;

	private Gallery gallery = null;

	/**
	 * Width in pixels of each tab and of the indicator line, a quarter of the screen width.
	 */
	private int indicatorWidth;
	/**
	 * Left x of the currently checked tab; each indicator animation starts here, and it is then
	 * moved to the new tab's left edge.
	 */
	private int currentIndicatorLeft = 0;
	DisplayMetrics dm;
	DisplayMetrics screenMetrics ;

	/**
	 * Route taken from the latest successful planning result; cleared before each new driving
	 * search.
	 */
	RouteLine route = null;

	private ImageAdapter imgAdapter = null;

	/**
	 * Created in initView and released in onDestroy; it delivers its results to this activity's
	 * route callbacks.
	 */
	RoutePlanSearch mSearch = null;	

	/***
	 * 初始化控件
	 * */
	@AfterViews
	protected void initView(){
		tabTitle = getResources().getStringArray(R.array.regularbus);
		//屏幕宽度
		dm = getResources().getDisplayMetrics();
		// On a 1080 px wide screen this gives 270 px, so four tabs fill the width and any further
		// tabs scroll.
		indicatorWidth = dm.widthPixels / 4 ;
		//指标线的宽度跟控件的宽度
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		iv_nav_indicator.setLayoutParams(cursor_Params);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run after indicatorWidth and mInflater are set, since each tab is inflated at that
		// width.
		initNavigationHSV();
		((RadioButton)findViewById(0)).setChecked(true);
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		tv_title.setText(tabTitle[0]);
		setListener();
		//注册百度路线规划监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		//滑动最下层的小车
		gallery = (Gallery) findViewById(R.id.gallery);
		screenMetrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics); 
		// Both sizes come from the resource display metrics and are handed to the image adapter.
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		imgAdapter = new ImageAdapter(this,screenWidth,screenHeight);
		gallery.setAdapter(imgAdapter);  
		// Starts the gallery at a multiple of the image count, a position far from zero.
		gallery.setSelection(imgAdapter.imgs.length*100);
		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);
		gallery.setSpacing(15);
	}
	@Click
	protected void ibtn_back(){//返回事件
		finish();
	}
	@Click
	//计算两地之间的路线
	protected void btn_confirmCar(){
		//计算两地之间的路程
		route = null ;
		// Every case from 0 to 4 runs the same search; any other carType starts no search.
		switch(carType){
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
			CountKm(Constant.endAdress);
			break;
		case 4:
			CountKm(Constant.endAdress);
			break;
		}
	}

	/**
	 * Builds start and end nodes from the latitudes and longitudes in Constant and starts an
	 * asynchronous driving search, answered in onGetDrivingRouteResult.
	 */
	private void CountKm(String endAdress){
		PlanNode stNode = PlanNode.withLocation(new LatLng(Constant.slatitude,Constant.slongitude));
		PlanNode enNode = PlanNode.withLocation(new LatLng(Constant.elatitude,Constant.elongitude));
		mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
	}

	private void setListener(){
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clicking the matching radio button sends page swipes through the same
				// checked-change handler as tab taps; that handler's setCurrentItem then targets
				// the page already shown.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					((RadioButton)rg_nav_content.getChildAt(position)).performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		/***
		 *
		 * ViewPager指标线换色跟位置修改
		 * */
		mViewPager.setOffscreenPageLimit(0);
		//rg的改变，那viewPager的也要跟着滑动，这里有一个指标线，滑动的时候一起滑动。
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId also serves as the child index because initNavigationHSV set each
				// button's id to its position.
				if (rg_nav_content.getChildAt(checkedId) != null) {
					// Slides the indicator from its last left edge to the new tab's left edge over
					// 100 ms; fillAfter keeps it there when the animation ends.
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft
							, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					// 执行位移动画
					iv_nav_indicator.startAnimation(animation);

					// carType, read later by btn_confirmCar and the driving callback, equals the
					// checked tab index.
					carType = checkedId;
					tv_title.setText(tabTitle[checkedId]);
					mViewPager.setCurrentItem(checkedId);
					currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
					// Scrolls so the checked tab sits in the third slot: with 270 px tabs, tab 3
					// at left 810 minus tab 2 at 540 scrolls to 270; tabs 0 and 1 give a negative
					// value, which the scroll view clamps to 0. At least three tabs are needed for
					// getChildAt(2).
					mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft()
							: 0)-((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 0);
				}
			}
		});
	}
	private void initNavigationHSV(){
		// Rebuilds the tab row from scratch, one radio button per title, each with its index as id
		// and a quarter-screen width.
		rg_nav_content.removeAllViews();
		/**
		 * 每个tabText的宽度设置为屏幕宽的1/4,
		 * 是为了在切换的时候调用smoothScrollTo将选中项移动至中间
		 */
		int itemWidth = indicatorWidth;
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item,null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			// Leaves the last title shown; initView sets it back to the first tab's title
			// afterwards.
			tv_title.setText(tabTitle[i]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			rb.setPadding(0, 0, 0, 0);
			rb.setLayoutParams(lp);
			rg_nav_content.addView(rb);
		}
	}

	/**
	 * Posts an order built from carInfo, the Constant coordinates and the chosen vehicle, showing
	 * a progress dialog until a response arrives; carType here is the tripStatus code passed by
	 * the driving callback, not the tab index.
	 */
	private void CallBus(final OneKeyCarInfo carInfo,int carType, int tripCar,
			String startAddress,String endAddress,int distance) {
		Tools.showProgressDialog(this,"集约畅行，低碳环保");
		String urlString = "http://server.example:8080/ShuttleBus/OrdersAction!busOrders.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("tripStatus", carType);//车的类型
		params.put("tripWay", 0);
		params.put("triptime", carInfo.getTripTime());//选择用车时间
		params.put("startAdress", startAddress);
		params.put("slongitude", Constant.slongitude);
		params.put("slatitude",Constant.slatitude);
		params.put("endAdress",endAddress);
		params.put("elongitude", Constant.elongitude);
		params.put("elatitude",Constant.elatitude);
		params.put("tripmileage",distance);
		// checkCar is the vehicle choice set by the gallery selection listener.
		params.put("carkId",checkCar);
		params.put("tripCar", tripCar);
		// The period from getTripPeople goes under a key chosen by Constant.periodUnit (week,
		// month or year); any other unit sends no period.
		if(Constant.periodUnit.equals("周")){
			params.put("tripWeek",carInfo.getTripPeople());
		}else if(Constant.periodUnit.equals("月")){
			params.put("tripMonth", carInfo.getTripPeople());
		}else if(Constant.periodUnit.equals("年")){
			params.put("tripYear", carInfo.getTripPeople());
		}
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] arg1, String responseString) {
				try {
					// Only a 200 response is parsed: flag 1 opens driver selection, -2 ends the
					// login through Tools.ExitLogin, and -1 does nothing further.
					if(code == 200){
						FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag = info.getFlag(); 
						String ordeId = info.getOrdeId();
						String tripMileage = info.getTripMileage();
						double mileage = 0 ;
						// An empty mileage string leaves mileage at 0.
						if(!tripMileage.equals("")){
							 mileage = Double.parseDouble(tripMileage);
						}
						if("1".equals(flag)){
							Intent intent = new Intent(ShuttleSchoolBusActivity.this,
									AnnotationClassUtil.get(SelectDriverActivity.class));
							intent.putExtra("ordeId",ordeId);
							// The cast binds before the multiplication, so 12.7 becomes 12 and
							// then 24.
							intent.putExtra("tripMileage",String.valueOf((int)mileage*2));
							intent.putExtra("tripTime",carInfo.getTripTime());
							startActivity(intent);
						}else if("-1".equals(flag)){	
						}else if("-2".equals(flag)){
							Tools.ExitLogin(ShuttleSchoolBusActivity.this);
						}
						Tools.closeProgressDialog();
					}
				} catch (Exception e) {
					// Parse errors, including a null mileage string, land here and still close the
					// dialog.
					e.printStackTrace();
					Tools.closeProgressDialog();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.closeProgressDialog();
			}
		});
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Maps gallery positions to a vehicle by remainder: 0 gives 2, 1 gives 1, 2 gives 3;
			// position 301 leaves remainder 1, so checkCar becomes 1.
			if(position%3 == 0){
				checkCar = 2;
			}else if(position%3 == 1){
				checkCar = 1;
			}else if(position%3 == 2){
				checkCar = 3;
			}
			imgAdapter.setSelectItem(position);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	};

	/**
	 * Every page is TemporaryBusFragment.getInstance(), so all tabs show that fragment; the page
	 * count is the length of the static tabTitle.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter{
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return TemporaryBusFragment.getInstance();
		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}
	}
	/**
	 * Index of the checked tab, set by the radio group listener.
	 */
	private int carType = 0 ;
	private TabFragmentPagerAdapter mAdapter;
	private int checkCar = 2 ;//是选中车的车型位置
	/**
	 * Static screen size, filled in initView from the display metrics.
	 */
	static int screenWidth;
	static int screenHeight;

	//路线规划
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Only a successful search leads on, and the first route line is used.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);

			// Turns metres into whole kilometres plus one: 12,345 m gives 12 + 1 = 13.
			int	distance = route.getDistance()/1000+1;
			// Addresses are sent as the province and the address joined by a comma.
			String startAddress = Constant.startProvince+","+Constant.startAdress;
			String endAddress = Constant.endProvince+","+Constant.endAdress;
			// Tabs 0 to 3 send tripStatus 19 to 22, while tab 4 gets a route but places no order.
			// Each case checks trip time, then period, then vehicle type (-1 meaning none chosen),
			// and shows a message for the first one that is missing.
			switch(carType){
			case 0:
				if(TemporaryBusFragment.carInfo.getTripTime()==null||
				TemporaryBusFragment.carInfo.getTripTime().equals("")){
					Tools.showMsg(this, "请选择用车时间");
				}else if(TemporaryBusFragment.carInfo.getTripPeople()==null||
						TextUtils.isEmpty(TemporaryBusFragment.carInfo.getTripPeople())){
					Tools.showMsg(this, "请输入用车周期");
				}else if(TemporaryBusFragment.carInfo.getTripCar()==-1){
					Tools.showMsg(this, "请选择用车类型");
				}
				else{
					CallBus(TemporaryBusFragment.carInfo,19,TemporaryBusFragment.carInfo.getTripCar(),startAddress,endAddress,distance);//先是下单
				}
				break;
			case 1:
				if(TemporaryBusFragment.carInfo.getTripTime()==null||TemporaryBusFragment.carInfo.getTripTime().equals("")){
					Tools.showMsg(this, "请选择用车时间！");
				}else if(TemporaryBusFragment.carInfo.getTripPeople()==null||
						TextUtils.isEmpty(TemporaryBusFragment.carInfo.getTripPeople())){
					Tools.showMsg(this, "请输入用车周期");
				}else if(TemporaryBusFragment.carInfo.getTripCar()==-1){
					Tools.showMsg(this, "请选择用车类型");
				}else{
					CallBus(TemporaryBusFragment.carInfo,20,TemporaryBusFragment.carInfo.getTripCar(),startAddress,endAddress,distance);//先是下单
				}
				break;
			case 2:
				if(TemporaryBusFragment.carInfo.getTripTime()==null||TemporaryBusFragment.carInfo.getTripTime().equals("")){
					Tools.showMsg(this, "请选择用车时间！");
				}else if(TemporaryBusFragment.carInfo.getTripPeople()==null||
						TextUtils.isEmpty(TemporaryBusFragment.carInfo.getTripPeople())){
					Tools.showMsg(this, "请输入用车周期");
				}else if(TemporaryBusFragment.carInfo.getTripCar()==-1){
					Tools.showMsg(this, "请选择用车类型");
				}else{
					CallBus(TemporaryBusFragment.carInfo,21,TemporaryBusFragment.carInfo.getTripCar(),startAddress,endAddress,distance);//先是下单
				}
				break;
			case 3:
				if(TemporaryBusFragment.carInfo.getTripTime()==null||TemporaryBusFragment.carInfo.getTripTime().equals("")){
					Tools.showMsg(this, "请选择用车时间！");
				}else if(TemporaryBusFragment.carInfo.getTripPeople()==null||
						TextUtils.isEmpty(TemporaryBusFragment.carInfo.getTripPeople())){
					Tools.showMsg(this, "请输入用车周期");
				}else if(TemporaryBusFragment.carInfo.getTripCar()==-1){
					Tools.showMsg(this, "请选择用车类型");
				}else{
					CallBus(TemporaryBusFragment.carInfo,22,TemporaryBusFragment.carInfo.getTripCar(),startAddress,endAddress,distance);//先是下单
				}
				break;
			}
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		// Keeps the first route line of a successful transit search.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
		}
	}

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
		// Releases the route search before the activity is torn down.
		mSearch.destroy();
		super.onDestroy();
	}
}
