/*
 * Collects a city trip order into the static OneKeyCarInfo carInfo: the trip way from the radio
 * group, the passenger text, a date through Tools.GainDate, and a price stepped by 50. initView
 * runs once the views are bound; it replaces carInfo and wires the listeners. The start and end
 * rows open LocationDemo, and onResume copies any addresses held in Constant into the labels.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_city)
public class CityFragment extends Fragment {

	@ViewById
	protected EditText et_CityCarNumber;
	@ViewById
	protected LinearLayout ll_cityTime, ll_cityStart, ll_cityEnd;
	@ViewById
	protected ImageView iv_subtractMonery, iv_addMonery;
	@ViewById
	protected RadioButton rb_Backandforth, rb_oneWay;
	@ViewById
	protected RadioGroup rg_CheckWay;
	@ViewById
	protected TextView tv_cityTime, tv_weekday, tv_CityMoney, tv_cityStart,
			tv_cityEnd;

	/**
	 * Static, so a new view build in any instance replaces it and earlier choices are lost.
	 */
	public static OneKeyCarInfo carInfo;
	private static CityFragment instance = null;
	/**
	 * Running price in steps of 50, starting at 0.
	 */
	private int addMoney = 0;

	public static CityFragment getInstance() {
		// Each call creates a new generated subclass, and that subclass performs the view binding.
		return new CityFragment_();
	}

	@AfterViews
	protected void initView() {
		carInfo = new OneKeyCarInfo();
		// 默认是往返
		rb_Backandforth.setChecked(true);
		// Trip way 1 is round trip, matching the radio button checked just above; 0 is one way.
		carInfo.setTripWay(1);
		tv_CityMoney.setEnabled(false);
		rg_CheckWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_oneWay.getId()) {
					carInfo.setTripWay(0);
				} else if (checkedId == rb_Backandforth.getId()) {
					carInfo.setTripWay(1);
				}

			}
		});
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Stores the raw text on every edit, so clearing the field stores an empty string.
				carInfo.setTripPeople(et_CityCarNumber.getText().toString());
			}
		});
	}

	/**
	 * 选择时间日期
	 */
	@Click
	protected void ll_cityTime() {
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);
	}

	/**
	 * 增加票价
	 */
	@Click
	protected void iv_addMonery() {
		// Two taps from 0 give 50 and then 100; the display and carInfo both follow.
		addMoney = addMoney + 50;
		tv_CityMoney.setText(String.valueOf(addMoney));
		carInfo.setTripPrice(addMoney);
	}

	@Click
	protected void iv_subtractMonery() {
		// Reads the shown price, which the layout starts at "0".
		String money = tv_CityMoney.getText().toString();
		Log.i("--当前钱数--", "" + money);
		// Only a positive shown price is lowered: "100" becomes 50 and addMoney is resynced, so a
		// following add gives 100, while "0" does nothing. Text that is not an integer makes
		// parseInt throw.
		if (Integer.parseInt(money) > 0) {
			addMoney = Integer.parseInt(money) - 50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
		}

	}

	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		// TYPE tells LocationDemo whether the start (1) or the end (2) is being picked.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	@Click
	protected void ll_cityEnd() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		String startAddress = Constant.startAdress;
		String endAddress = Constant.endAdress;

		// Null or empty values leave the label's current text.
		if (startAddress != null && !startAddress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
		if (endAddress != null && !endAddress.equals("")) {
			tv_cityEnd.setText(Constant.endAdress);
		}
	}
}
