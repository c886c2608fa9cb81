/*
 * Two-level picker that lets the user choose a province and then a station in it, writing the
 * choice into static fields of Constant instead of returning a result. initView reads which end of
 * the trip is being chosen and which station kind, then getProvince loads provinces; tapping one
 * calls getPlan for that province's stations, which swaps the list adapter and moves addressTag to
 * the city level. Tapping a station writes the combined names and finishes. The back button steps
 * from the station list back to provinces, and from provinces out of the screen.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.CityListAdapter;
import com.dravino.findbus.adapter.ProvinceListAdapter;
import com.dravino.findbus.entity.CheckAddressInfo;
import com.dravino.findbus.entity.CheckAddressInfoMsg;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.check_address)
public class CheckAddressActivity extends BaseActivity {

	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected PullToRefreshListView pr_listview;
	@ViewById
	protected TextView tv_checkAddress;

	private CityListAdapter Cityadapter;
	private ProvinceListAdapter ProvinceAdapter;
	private int proId;
	private int cityId;
	private int areaId;
	private List<String> planList;
	private Intent intent;
	/**
	 * 1 means the start address is being chosen; any other value, including the default 2, means
	 * the end address.
	 */
	private int falg;
	private String province;
	private String city;
	private String area;
	/**
	 * Current list level, PROVINCE or CITY; it selects which adapter a click reads from and what
	 * the back button does. It is set only after the matching list has loaded.
	 */
	private int addressTag;
	/**
	 * Station kind chosen by the caller: 1001 airports, 1000 train stations, 1003 bus stations;
	 * the default 999 leaves the title unchanged and makes a province tap fetch nothing.
	 */
	private int tag;
	private ListView lv;
	private static final int PROVINCE = 1;
	private static final int CITY = 2;
	private static final int AREA = 3;
	@AfterViews
	protected void initView() {
		intent = getIntent();
		falg = intent.getIntExtra("falg", 2);
		tag = intent.getIntExtra("tag", 999);
		ibtn_back.setVisibility(View.VISIBLE);
		// Only pulling from the top is enabled on the list.
		pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (tag == 1001) {
			tv_title.setText("选择机场");
		}
		else if (tag == 1000) {
			tv_title.setText("选择火车站");
		} else if (tag == 1003) {
			tv_title.setText("选择汽车站");
		}
		lv = pr_listview.getRefreshableView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//省
				if (PROVINCE == addressTag) {
					// The click position is shifted down by one to index the adapter, so list
					// positions are treated as one ahead of adapter indices.
					proId = (int) ProvinceAdapter.getItemId(position - 1);				
					province = ProvinceAdapter.getItem(position - 1).getName();	
					// The tag picks which station list endpoint is queried with the province id;
					// for other tags no request is made and the list stays on provinces.
					if(tag == 1001) {			
						String url = "http://www.transit-app.example:8080/ShuttleBus/PlanRecordAction!planList.action?";
						getPlan(proId, url);
						tv_title.setText("选择机场");
					}else if (tag == 1000) {
						String url = "http://www.transit-app.example:8080/ShuttleBus/TrainRecordAction!trainList.action?";
						getPlan(proId, url);
						tv_title.setText("选择火车站");
					} else if(tag == 1003) {
						String url = "http://www.transit-app.example:8080/ShuttleBus/BusRecordAction!busList.action?";
						getPlan(proId, url);
						tv_title.setText("选择汽车站");
					}
					// The province alone is stored right away, before any station is picked, so
					// leaving the screen at this point still leaves a province-only address.
					if(falg == 1) {
						
						Constant.startAdress =  province ;
					}else {
						
						Constant.endAdress = province;
					}
				} else if (CITY == addressTag) {
					//市
					cityId = (int) Cityadapter.getItemId(position - 1);				
					city = Cityadapter.getItem(position -1).getName();
					// With province "A" and station "B" and falg 1, startAdress becomes "AB",
					// startAdressName "AB,AB" and startProvince "A"; otherwise the end fields get
					// the same values.
					if (falg == 1) {
						Constant.startAdress = province + city ;
						Constant.startAdressName = province + city + "," + province + city;
						Constant.startProvince = province;
					} else {
						Constant.endAdress =  province + city;
						Constant.endAdressName =  province + city + "," + province + city;
						Constant.endProvince = province;
					}
					// Constant.city receives the province name and cityAddress the station name,
					// whichever end was chosen.
					Constant.city = province;
					Constant.cityAddress = city;
					// Finishing without setResult means callers read the choice from Constant
					// after this screen closes.
					CheckAddressActivity.this.finish();
				}
				
				
				
			}
			
		});
		getProvince();
	}
	@Click
	protected void ibtn_back() {
		// From the province list, back leaves the screen; from the station list it reloads
		// provinces, and getProvince resets addressTag to PROVINCE once they arrive.
		if (PROVINCE == addressTag) {
			finish();
		} else if (CITY == addressTag) {
			getProvince();
		} else if (AREA == addressTag) {
			
			if(tag == 1001) {			
				String url = "http://www.transit-app.example:8080/ShuttleBus/PlanRecordAction!planList.action?";
				getPlan(proId, url);
			}else if (tag == 1000) {
				String url = "http://www.transit-app.example:8080/ShuttleBus/TrainRecordAction!trainList.action?";
				getPlan(proId, url);		
			}else if(tag == 1003) {
				String url = "http://www.transit-app.example:8080/ShuttleBus/BusRecordAction!busList.action?";
				getPlan(proId, url);		
			}
		}
	}

	private void getProvince() {
		// The progress dialog is closed on parse success, on a parse error and on request failure.
		Tools.showProgressDialog(CheckAddressActivity.this, "获取中");
    	String urlString = "http://www.transit-app.example:8080/ShuttleBus/ProvinceAction!provinceList.action";
		HttpUtil.get(urlString,  new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {				
				if (code == 200 ) {
					try {					
						   // The level is set before parsing, so a parse error still leaves the
						   // screen at the province level.
						   addressTag = PROVINCE;						  						   
						   CheckAddressInfoMsg infoMsg = DemoApplication.gson.fromJson(responseString, CheckAddressInfoMsg.class);
	                       List<CheckAddressInfo> list = infoMsg.getMsg();	                             
						   ProvinceAdapter = new ProvinceListAdapter(CheckAddressActivity.this, list);						   
						   pr_listview.setAdapter(ProvinceAdapter);
						   Tools.closeProgressDialog();
					} catch (Exception e) {
						e.printStackTrace();
						Tools.closeProgressDialog();
						Tools.showMsg(CheckAddressActivity.this, "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.closeProgressDialog();
				Tools.showMsg(CheckAddressActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
	private void getPlan(int planId, String urlString) {
		RequestParams params = new RequestParams();
		// The province id is sent as the provId form field to whichever station endpoint the
		// caller passed in.
		params.put("provId", planId);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				if (code == 200 ) {
					try {					
						   CheckAddressInfoMsg infoMsg = DemoApplication.gson.fromJson(responseString, CheckAddressInfoMsg.class);
	                       List<CheckAddressInfo> list = infoMsg.getMsg();	                    
	                       planList = new ArrayList<String>();
	                       Cityadapter = new CityListAdapter(CheckAddressActivity.this, list);
						   pr_listview.setAdapter(Cityadapter);	
						   // Set only after the new adapter is in place; a parse error leaves
						   // addressTag at PROVINCE, so clicks still read the province adapter.
						   addressTag = CITY;
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showMsg(CheckAddressActivity.this, "网络不通，请查看您的网络环境再充重试！");
					}
					
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// No progress dialog is shown for this request, so only an error message is shown
				// on failure.
				Tools.showMsg(CheckAddressActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
	

}
