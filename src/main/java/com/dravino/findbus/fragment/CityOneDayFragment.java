/*
 * Builds a one-day city trip order in the static OneKeyCarInfo carInfo and lets the user pick a
 * route from a list loaded from the server. Every onResume resets the route to 0 and posts a route
 * query again; a 200 reply is parsed with Gson into RoadKindsMsg, whose list feeds a new
 * RoadListAdapter. Tapping a row copies that route's id into carInfo, writes its title into
 * Constant.endAdressName and shows its content in a RelaxationDialog. Date, start place and price
 * work as in the city form: Tools.GainDate, LocationDemo with TYPE 1, and steps of 50.
 */
package com.dravino.findbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.RoadListAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.entity.RoadKinds;
import com.dravino.findbus.entity.RoadKindsMsg;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.RelaxationDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.fragment_cityoneday)
public class CityOneDayFragment extends Fragment {
	@ViewById
	protected EditText et_CityCarNumber;
	@ViewById
	protected LinearLayout ll_cityTime, ll_cityStart, layout_hot,layout_recommend,layout_rule;
	@ViewById
	protected TextView tv_CityMoney, tv_cityTime, tv_weekday, tv_cityStart, tv_hot, tv_recommend, tv_rule;

	@ViewById
	protected ListView lv_FeedPath;

	/**
	 * Static and replaced whenever initView runs, so choices do not survive a rebuilt view.
	 */
	public static OneKeyCarInfo carInfo;
	private static CityOneDayFragment instance = null;
	private int addMoney = 0;
	private InputMethodManager manager;
	/**
	 * Route list from the last successful parse; null until the first one.
	 */
	private List<RoadKinds> kinds;
	private RoadListAdapter adapter;
	private RoadKinds roadKinds;
	private RelaxationDialog dialog;

	public static CityOneDayFragment getInstance() {
		return new CityOneDayFragment_();
	}

	@AfterViews
	protected void initView() {
		carInfo = new OneKeyCarInfo();
		manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Raw text is stored on each edit; an empty field stores an empty string.
				carInfo.setTripPeople(et_CityCarNumber.getText().toString());
			}
		});
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				int position = lv_FeedPath.getCheckedItemPosition();
				roadKinds = kinds.get(position);
				// The chosen route is kept in roadKinds, and its id becomes the trip route in
				// carInfo.
				carInfo.setTripRoude(roadKinds.getId());
				// The title is written twice with a comma between, so a title "A" gives "A,A".
				Constant.endAdressName = roadKinds.getTitle()+","+roadKinds.getTitle();
				Dialog(roadKinds.getContent());
			}
		});
	}

	/**
	 * 查看路线描述
	 */
	private void Dialog(String content) {
		// A new dialog is built for each tap; after show, a touch outside it closes it.
		dialog = new RelaxationDialog(getActivity(), content, R.style.MyDialogStyleTop);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 选择时间日期
	 */
	@Click
	protected void ll_cityTime() {
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);
	}

	/**
	 * 选择出发地点
	 */
	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	/**
	 * 增加票价
	 */
	@Click
	protected void iv_addMonery() {
		// Steps up by 50 from the last value: 0, then 50, then 100.
		addMoney = addMoney + 50;
		tv_CityMoney.setText(String.valueOf(addMoney));
		carInfo.setTripPrice(addMoney);
	}

	@Click
	protected void iv_subtractMonery() {
		String money = tv_CityMoney.getText().toString();
		// Reads the displayed text rather than addMoney; "50" goes to 0, and a shown 0 stays as it
		// is.
		if (Integer.parseInt(money) > 0) {
			addMoney = Integer.parseInt(money) - 50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset before reloading, so a route picked earlier must be picked again after returning
		// to this screen.
		carInfo.setTripRoude(0);
		getPath(0);
		String startAddress = Constant.startAdress;
		if (startAddress != null && !startAddress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}

	/**
	 * 获取路线
	 */
	private void getPath(int type) {
		String urlString = "http://www.transit.example:8080/ShuttleBus/RoadKindsAction!roadKindsList.action?";
		RequestParams params = new RequestParams();
		// The request always sends type 3.
		params.put("type", 3);
		// Results arrive through the handler callbacks; the list changes only inside onSuccess.
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Parse or mapping errors are caught and shown, leaving the previous list and
				// adapter in place.
				if (statusCode == 200) {
					try {
						// Each successful reply replaces both the route list and its adapter.
						RoadKindsMsg kindsMsg = DemoApplication.gson.fromJson(responseString, RoadKindsMsg.class);
						kinds = kindsMsg.getMsg();
						adapter = new RoadListAdapter(getActivity(), kinds);
						lv_FeedPath.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Any failed request shows the same message, and the list stays as it was.
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

}
