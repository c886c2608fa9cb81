/*
 * Collects the settings for a hired-bus trip and writes each choice into the static carInfo as the
 * user makes it. Settings are the start and end places, date, one-way or round trip, number of
 * days, people, price and discount. initView starts a fresh carInfo with the defaults of round
 * trip, one day and discount number 1, then attaches listeners. Those listeners and the click
 * handlers keep carInfo, the day and price counters and the shown text in step. Start and end
 * places are chosen in LocationDemo, started with a TYPE extra. onResume copies the addresses held
 * in Constant into the form.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dravino.findbus.widget.MyDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_travel_bus)
public class TravelBusFragment extends Fragment {
	private static TravelBusFragment instance = null;

	/**
	 * Static, so every instance and any other class read and write the same record; initView
	 * replaces it with a new object each time it runs.
	 */
	public static OneKeyCarInfo carInfo;// 存储当前车辆信息

	/**
	 * Current price, also shown in tv_CityMoney and stored as the trip price; changed only in
	 * steps of 50 by the money buttons.
	 */
	private int addMoney = 0;// 价格每次加50
	private int carDay = 1;// 天数
	private int saleNum = 1; // 车辆打折信息，默认1不打折
	private int way = 1;// 0单程，1往返
	private MyDialog dialog;

	public TravelBusFragment() {
		super();
	}

	/**
	 * Returns the subclass because the widget fields are bound and initView is called only there.
	 */
	public static TravelBusFragment getInstance() {
		return new TravelBusFragment_();
	}
 
	
	@ViewById
	protected LinearLayout ll_cityStart, ll_cityEnd, ll_cityTime;
	@ViewById
	protected EditText et_CityCarNumber;
	@ViewById
	protected ImageView iv_addDay, iv_subtractDay, iv_addMonery, iv_subtractMonery;
	@ViewById
	protected TextView  tv_CityDay,tv_checkPrice, tv_cityStart, tv_cityEnd, tv_cityTime, tv_weekday, tv_CityMoney;
	@ViewById
	protected RadioGroup rg_CheckWay;

	@ViewById
	protected RadioButton rb_Backandforth, rb_oneWay;

	@ViewById
	protected CheckBox cb_chekcSale;

	/**
	 * 初始化 当前页面的 选项，默认往返
	 */
	@AfterViews
	protected void initView() {
		// A new record on each view creation, so values picked in an earlier form do not carry
		// over.
		carInfo = new OneKeyCarInfo();
		// 默认1不打折
		carInfo.setTripNumber(saleNum);
		carInfo.setTripDay(carDay);
		// Trip way 1 matches the round-trip button that is checked on the next line.
		carInfo.setTripWay(1);
		rb_Backandforth.setChecked(true);
		// The price text cannot be edited by hand; only iv_addMonery and iv_subtractMonery change
		// it.
		tv_CityMoney.setEnabled(false);
		/**
		 *  根据 RadioGroup 判断单程或者往返
		 */
		rg_CheckWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_oneWay.getId()) {// 单程
					carInfo.setTripWay(0);// 添加出车的行车类型。
					way = 0;// 里程方式。
					// One way sets the day count to 0 and disables adding days.
					tv_CityDay.setText("0");
					iv_addDay.setEnabled(false);
					carInfo.setTripDay(0);
				} else if (checkedId == rb_Backandforth.getId()) {// 往返
					carInfo.setTripWay(1);
					way = 1;
					// Going back to round trip always restarts at one day, whatever count was set
					// before.
					carDay = 1;
					carInfo.setTripDay(carDay);
					tv_CityDay.setText("1");
					iv_addDay.setEnabled(true);
				}

			}
		});
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stored as raw text after every edit, so an empty field stores an empty string.
				carInfo.setTripPeople(et_CityCarNumber.getText().toString());// 获取出行人数
			}
		});

		/**
		 * 选择是否打折
		 */ 
		cb_chekcSale
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Checked stores trip number 1 and unchecked stores 2.
						if (isChecked) {// 不打折
							saleNum = 1;
							carInfo.setTripNumber(saleNum);
						} else {// 打折
							saleNum = 2;

							carInfo.setTripNumber(saleNum);
						}
					}
				});
	}

	/**
	 * 选择出车时间
	 */
	@Click
	protected void ll_cityTime() {
		// Both carInfo and the tv_cityTime label are passed to Tools.GainDate, the date picking
		// step.
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);// 获取日期
	}

	/**
	 * 点击选择出发地点，TYPE =1
	 */
	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		// TYPE 1 asks LocationDemo for the start place; ll_cityEnd sends 2 for the end place.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	@Click
	protected void ll_cityEnd() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
	}

	/**
	 * 点击 增加金额 每次增加50块
	 */
	@Click
	protected void iv_addMonery() {
		// Example: two taps starting from 0 give 100, which is shown and stored as the trip price.
		addMoney += 50;
		tv_CityMoney.setText(String.valueOf(addMoney));
		carInfo.setTripPrice(addMoney);
	}

	/** 
	 * 点击 减少金额 每次减少50块
	 */
	@Click
	protected void iv_subtractMonery() {
		String money = tv_CityMoney.getText().toString();

		Log.i("--当前钱数--", "" + money);
		// Works from the shown text, not addMoney. From 100 one tap gives 50; at 0 nothing
		// changes. parseInt throws if the text is not a plain integer.
		if (Integer.parseInt(money) > 0) {
			addMoney = Integer.parseInt(money) - 50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
		}
	}

	/**
	 * 点击 添加一天
	 */
	@Click
	protected void iv_addDay() {
		// Counts on from carDay rather than the shown text. One-way disables this button, and a
		// disabled view gets no clicks, so this runs only for round trips.
		iv_addDay.setEnabled(true);
		carDay = carDay + 1;
		tv_CityDay.setText(String.valueOf(carDay));
	carInfo.setTripDay(carDay);
	}

	/**
	 * 点击 减少一天 不能少于一天 也就是1
	 * 
	 */
	@Click
	protected void iv_subtractDay() {
		String days = tv_CityDay.getText().toString();// 获取上车天数
		// Keeps at least one day: from 3 a tap gives 2, and at 1 nothing happens. In one-way the
		// text reads 0, so the tap is ignored there too.
		if (Integer.parseInt(days) > 1) {// 如果天数 大于1的话
			carDay = Integer.parseInt(days) - 1;
			tv_CityDay.setText(String.valueOf(carDay));
			carInfo.setTripDay(carDay);
		}

	}

	/**
	 * 点击查看价格
	 */
	@Click
	protected void tv_checkPrice() {
		Dialog();
	}

	/**
	 * 点击查询会显示该dalog
	 */
	private void Dialog() {
		// A new dialog is built on every tap, using the top dialog style.
		dialog = new MyDialog(getActivity(), R.style.MyDialogStyleTop);
		dialog.show();
		// Passing false means touches outside the dialog leave it open.
		dialog.setCanceledOnTouchOutside(false);//点击屏幕除Dialog之外的其他地方取消
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment comes back to the front, including when the location picker
		// closes, so whatever addresses Constant holds at that moment reach the form.
		String startAddress = Constant.startAdress;
		String endAddress = Constant.endAdress;
		// An empty or missing address skips the update.
		if (startAddress != null && !startAddress.equals("")) {
			// Null or empty values leave the current text in place, so an address shown earlier is
			// not wiped out.
			tv_cityStart.setText(Constant.startAdress);
		}
		if (endAddress != null && !endAddress.equals("")) {
			tv_cityEnd.setText(Constant.endAdress);
		}
	}

}
