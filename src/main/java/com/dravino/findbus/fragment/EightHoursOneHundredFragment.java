/*
 * Shows six coach seat-size ranges with day prices fetched from the server, and records the tapped
 * row into the static carInfo that other code can read. initView creates a fresh carInfo and wires
 * the list click. onResume runs after initView; it clears the chosen price, refetches the list and
 * refreshes the start label. The row click reads three index-aligned lists that exist only once a
 * price request has succeeded.
 */
package com.dravino.findbus.fragment;

import android.content.Context;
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
import com.dravino.findbus.widget.CheckEightMyDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.fragment_eighthouronehundred)
public class EightHoursOneHundredFragment extends Fragment{
	/**
	 * Static, so the selection is shared with any reader of EightHoursOneHundredFragment.carInfo;
	 * each initView replaces it with an empty instance, discarding any earlier choice.
	 */
	public static OneKeyCarInfo carInfo;
	private static EightHoursOneHundredFragment instance=null;
	@ViewById protected ListView lv_FeedPath;
	@ViewById protected TextView tv_cityStart,tv_checkPrice,tv_weekday,tv_CityDay,tv_cityTime;
	@ViewById protected ImageView iv_addDay,iv_subtractDay;
	@ViewById protected CheckBox cb_chekcSale;
	@ViewById protected LinearLayout ll_cityTime,ll_cityStart;
	private CheckEightMyDialog dialog;
	private FreedListAdapter adapter;
	private ArrayList<String> groups;
	private ArrayList<String> People;
	private ArrayList<String> monery;
	private ArrayList<String> showAddress;
	private InputMethodManager manager;
	private int addMoney=0;//加的钱数
	private int carDay=3;
	private int saleNum=1;
	public static EightHoursOneHundredFragment getInstance() {
		return new EightHoursOneHundredFragment_();
	}
	@AfterViews protected void initView() {
		carInfo=new OneKeyCarInfo();
		manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is the 0-based row index: tapping the fourth row stores 3, price
				// getDayPrice3 and people "51".
				carInfo.setTripCar(position);
				carInfo.setTripCarprice(monery.get(position));
				carInfo.setTripPeople(People.get(position));
				// Constant.endAdressName is shared static state; row 0 gives "13-19座,13-19座".
				Constant.endAdressName = showAddress.get(position)+","+showAddress.get(position);
			}
		});
	}
	@Click protected void tv_checkPrice() {
		Dialog();
	}
	private void Dialog() {
		dialog = new CheckEightMyDialog(getActivity(),R.style.MyDialogStyleTop);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}
	@Click protected void ll_cityTime() {
		Tools.GainDate(getActivity(),carInfo,tv_cityTime);
	}
	@Click protected void ll_cityStart() {
		Intent mIntent=new Intent(getActivity(), LocationDemo.class);
		mIntent.putExtra("TYPE", 1);
		startActivity(mIntent);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Needs carInfo from initView, which runs from onViewCreated before onResume; clearing the
		// price means a row must be tapped again after each return.
		carInfo.setTripCarprice(null);
		CarModel();
		// Constant.startAdress is shared static state, so a value stored there while another
		// screen was in front appears here on return; null or empty leaves the label unchanged.
		if (Constant.startAdress!=null&&!Constant.startAdress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}
	private void CarModel() {
		String urlString="http://api.coachhire.example:8080/ShuttleBus/CarCardinalAction!carCardinallList.action?";
		RequestParams params=new RequestParams();
		// tripStatus 17 is the only parameter; FreedomFragment posts 4 to the same endpoint.
		params.put("tripStatus", 17);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				try {
					// An empty body makes Gson return null, so the first getter throws and the
					// catch below empties the list.
					CarModelInfo info = DemoApplication.gson.fromJson(responseString, CarModelInfo.class);
					groups=new ArrayList<String>();
					People=new ArrayList<String>();
					monery=new ArrayList<String>();
					showAddress=new ArrayList<String>();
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
					
					// People holds each range's upper seat count, index-aligned with groups,
					// showAddress and monery.
					People.add("19");
					People.add("29");
					People.add("39");
					People.add("51");
					People.add("60");
					People.add("28");
					monery.add(info.getDayPrice0());
					monery.add(info.getDayPrice1());
					monery.add(info.getDayPrice2());
					monery.add(info.getDayPrice3());
					monery.add(info.getDayPrice4());
					monery.add(info.getDayPrice5());
					adapter=new FreedListAdapter(getActivity(), groups);
					lv_FeedPath.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					lv_FeedPath.setAdapter(null);
				}
			}
			// On HTTP failure nothing changes, so rows from an earlier success stay.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
			}
		});
	}
}
