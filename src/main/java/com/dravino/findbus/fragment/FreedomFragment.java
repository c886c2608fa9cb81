/*
 * Lets the user set up a coach hire: a seat-size row from a server price list, a day count of at
 * least 3, an extra amount in steps of 50, a start place, a date and a checkbox-driven number.
 * Each change is written at once into the static carInfo. initView creates carInfo with defaults
 * matching the fields' starting values and attaches the list and checkbox listeners. The clickable
 * views reach the @Click methods through the AndroidAnnotations subclass. onResume runs after
 * initView, clears the chosen price and refetches the list.
 */
package com.dravino.findbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

@EFragment(R.layout.fragment_freedom)
public class FreedomFragment extends Fragment{
	/**
	 * Static and replaced on every initView; other code reads the current trip through it.
	 */
	public static OneKeyCarInfo carInfo;
	private static FreedomFragment instance=null;
	@ViewById protected ListView lv_FeedPath;
	@ViewById protected TextView tv_cityStart,tv_weekday,tv_CityDay,tv_cityTime,tv_CityMoney;
	@ViewById protected ImageView iv_subtractDay,iv_addDay,iv_subtractMonery,iv_addMonery;
	@ViewById protected CheckBox cb_chekcSale;
	@ViewById protected LinearLayout ll_cityTime,ll_cityStart;
	private FreedListAdapter adapter;
	private ArrayList<String> groups;
	private ArrayList<String> showAddress;
	private ArrayList<String> monery;
	private InputMethodManager manager;
	/**
	 * addMoney, carDay and saleNum mirror the on-screen values and are copied into carInfo on each
	 * change.
	 */
	private int addMoney=0;//加的钱数
	private int carDay=3;
	private int saleNum=1;
	public static FreedomFragment getInstance() {
		return new FreedomFragment_();
	}
	@AfterViews protected void initView() {
		carInfo=new OneKeyCarInfo();
		// Days 3 and number 1 match the starting carDay and saleNum; trip way is fixed at 2 on
		// this screen.
		carInfo.setTripDay(carDay);
		carInfo.setTripNumber(saleNum);
		carInfo.setTripWay(2);
		carInfo.setTripTime(""); // 未选时间时为空串, 确认叫车时才提示"请选择用车时间！"
		manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap before the price request succeeds finds monery null and throws. showAddress
				// here holds range labels, so the end address reads like "20-29座,20-29座".
				carInfo.setTripCar(position);
				carInfo.setTripCarprice(monery.get(position));
				// People is left empty here, unlike EightHoursOneHundredFragment, which stores the
				// row's upper seat count.
				carInfo.setTripPeople("");
				Constant.endAdressName = showAddress.get(position)+","+showAddress.get(position);
			}
		});
		cb_chekcSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked maps to 1 and unchecked to 2; saleNum starts at 1, the checked value.
				if (isChecked) {
					saleNum=1;
					carInfo.setTripNumber(saleNum);
				}else {
					saleNum=2;
					carInfo.setTripNumber(saleNum);
				}
			}
		});
	}
	@Click protected void ll_cityTime() {
		Tools.GainDate(getActivity(),carInfo,tv_cityTime);
	}
	@Click protected void iv_addMonery() {
		// No upper bound: 0, 50, 100 and so on, with the label and carInfo following.
		addMoney+=50;
		tv_CityMoney.setText(String.valueOf(addMoney));
		carInfo.setTripPrice(addMoney);
	}
	@Click protected void iv_subtractMonery() {
		// Reads the label, not addMoney, so the label must hold an integer; 100 goes to 50, then
		// 0, and at 0 the branch is skipped, so the amount stays at or above 0.
		String money=tv_CityMoney.getText().toString();
		if (Integer.parseInt(money)>0) {
			addMoney=(Integer.parseInt(money)-50);
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
		}
	}
	@Click protected void ll_cityStart() {
		Intent mIntent=new Intent(getActivity(), LocationDemo.class);
		mIntent.putExtra("TYPE", 1);
		startActivity(mIntent);
	}
	@Click protected void iv_addDay() {
		// No upper limit; 3 becomes 4, and carInfo follows.
		carDay++;
		tv_CityDay.setText(String.valueOf(carDay));
		carInfo.setTripDay(carDay);
	}
	@Click protected void iv_subtractDay() {
		String days=tv_CityDay.getText().toString();
		// Also reads the label; at 3 or below it only shows the minimum message, so 4 goes to 3
		// and stops there.
		if (Integer.parseInt(days)<=3) {
			Tools.showMsg(getActivity(), "最少3天！");
		}else {
			carDay=(Integer.parseInt(days)-1);
			tv_CityDay.setText(String.valueOf(carDay));
			carInfo.setTripDay(carDay);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Needs carInfo from initView, which runs from onViewCreated before onResume.
		carInfo.setTripCarprice(null);
		CarModel();
		// Null or empty leaves the label as it was; any other value stored in the shared
		// Constant.startAdress is shown.
		if (Constant.startAdress!=null&&!Constant.startAdress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}
	private void CarModel() {
		String urlString="http://api.coachhire.example:8080/ShuttleBus/CarCardinalAction!carCardinallList.action?";
		RequestParams params=new RequestParams();
		// tripStatus 4 is the only parameter; EightHoursOneHundredFragment posts 17 to the same
		// endpoint.
		params.put("tripStatus", 4);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				try {
					// An empty body makes Gson return null, so the first getter throws and the
					// catch runs.
					CarModelInfo info = DemoApplication.gson.fromJson(responseString, CarModelInfo.class);
					groups=new ArrayList<String>();
					showAddress=new ArrayList<String>();
					monery=new ArrayList<String>();
					// The row order must stay the same across groups, showAddress and monery, because
					// one click position indexes all three.
					groups.add("13-19座"+"  (" + info.getDayPrice0()+"元/天)");
					groups.add("20-29座"+"  (" + info.getDayPrice1()+"元/天)");
					groups.add("30-39座"+"  (" + info.getDayPrice2()+"元/天)");
					groups.add("40-51座"+"  (" + info.getDayPrice3()+"元/天)");
					groups.add("53-60座"+"  (" + info.getDayPrice4()+"元/天)");
					groups.add("10-28座"+"  豪华考斯特"+"  (" + info.getDayPrice5()+"元/天)");
					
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
					// A new adapter on each success replaces all rows.
					adapter=new FreedListAdapter(getActivity(), groups);
					lv_FeedPath.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error clears the list and shows the same network message as
					// onFailure.
					lv_FeedPath.setAdapter(null);
					Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// The earlier adapter stays; only the message is shown.
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
