/*
 * Builds a wedding day-rental trip form: the user picks a start point on a map screen, a date, and
 * a vehicle size from a list loaded from the server. The static carInfo collects these choices,
 * and the start address comes back through Constant.startAdress when the fragment resumes. Each
 * onResume clears the chosen price and reloads the vehicle list. The four lists built from the
 * response are index-aligned, so a tapped row position selects matching label, seat count and
 * price.
 */
package com.dravino.findbus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.FreedListAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.CarModelInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 婚庆日包
 */
@EFragment(R.layout.fragment_widdingdaily)
public class WeddingDailyFragment extends Fragment {

	/**
	 * Static, so every instance shares one OneKeyCarInfo; initView replaces it with a new object
	 * each time views are injected.
	 */
	public static OneKeyCarInfo carInfo;
	private int addMoney = 0;
	private ArrayList<String> groups;
	private ArrayList<String> People;
	private ArrayList<String> monery;
	private InputMethodManager manager;
	@ViewById
	protected ImageView iv_subtractDay;
	@ViewById
	protected LinearLayout ll_cityStart, ll_wddingTime;
	@ViewById
	protected TextView tv_CityDay, tv_weekday, tv_cityStart, tv_cityTime;
	@ViewById
	protected ImageView iv_addDay;
	@ViewById
	protected ListView lv_FeedPath;
	@ViewById
	protected CheckBox cb_chekcSale;

	private int carDay = 3;
	private int saleNum = 1;

	private static WeddingDailyFragment instance = null;

	/**
	 * 获取fragment实例
	 * 
	 * @return
	 */
	public static WeddingDailyFragment getInstance() {
		// Returns the generated subclass that performs the @ViewById injection and @Click wiring.
		return new WeddingDailyFragment_();
	}

	private FreedListAdapter adapter;
	private ArrayList<String> showAddress;

	@AfterViews
	protected void initView() {
		// initView runs when the view is created, before onResume, so carInfo exists when onResume
		// clears its price.
		carInfo = new OneKeyCarInfo();
		manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For position 5 this stores price dayPrice5 and people "28", and sets
				// endAdressName to "10-28座,10-28座".
				carInfo.setTripCar(position);
				carInfo.setTripCarprice(monery.get(position));
				carInfo.setTripPeople(People.get(position));
				Constant.endAdressName = showAddress.get(position) + "," + showAddress.get(position);
			}
		});
	}

	@Click
	protected void ll_wddingTime() {
		// The row and its time text both open the same date picker, which writes into carInfo and
		// tv_cityTime.
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);
	}

	@Click
	protected void tv_cityTime() {
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);
	}

	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		// The TYPE extra of 1 is read by the map screen; the chosen start comes back through
		// Constant.startAdress.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the price on every resume means a vehicle row must be tapped again before a
		// price is set.
		carInfo.setTripCarprice(null);

		CarModel();
		// The label is only replaced when a non-empty start address has been set.
		if (Constant.startAdress != null && !Constant.startAdress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}

	/**
	 * 查询车辆信息
	 */
	private void CarModel() {
		String urlString = "http://api.example:8080/ShuttleBus/CarCardinalAction!carCardinallList.action?";
		RequestParams params = new RequestParams();
		params.put("tripStatus", 17);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					CarModelInfo info = DemoApplication.gson
							.fromJson(responseString, CarModelInfo.class);
					groups = new ArrayList<String>();
					People = new ArrayList<String>();
					monery = new ArrayList<String>();
					showAddress = new ArrayList<String>();
					// Each label pairs a seat range with that tier's daily price; the order must
					// match People, showAddress and monery.
					groups.add("13-19座  (" + info.getDayPrice0() + "元/天)");
					groups.add("20-29座  (" + info.getDayPrice1() + "元/天)");
					groups.add("30-39座  (" + info.getDayPrice2() + "元/天)");
					groups.add("40-51座  (" + info.getDayPrice3() + "元/天)");
					groups.add("53-60座  (" + info.getDayPrice4() + "元/天)");
					groups.add("10-28座  豪华考斯特  ("
							+ info.getDayPrice5() + "元/天)");

					// 人数
					People.add("19");
					People.add("29");
					People.add("39");
					People.add("51");
					People.add("60");
					People.add("28");

					showAddress.add("13-19座");
					showAddress.add("20-29座");
					showAddress.add("30-39座");
					showAddress.add("40-51座");
					showAddress.add("53-60座");
					showAddress.add("10-28座");

					monery.add(info.getDayPrice0());
					monery.add(info.getDayPrice1());
					monery.add(info.getDayPrice2());
					monery.add(info.getDayPrice3());
					monery.add(info.getDayPrice4());
					monery.add(info.getDayPrice5());
					adapter = new FreedListAdapter(getActivity(), groups);
					lv_FeedPath.setAdapter(adapter);

				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure clears the list so no stale rows stay selectable.
					lv_FeedPath.setAdapter(null);
					Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// On a network failure only a message is shown; any adapter already set stays in
				// place.
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

}
