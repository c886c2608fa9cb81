/*
 * Collects a long-distance charter into the static carInfo: start and end points, time, people,
 * price, one-way or round trip, and a trip number of 1 or 2. initView sets the defaults first,
 * trip number 1 and round trip (way 1), then attaches listeners that update carInfo on each
 * change. Start and end points are picked on LocationDemo and read back from Constant on every
 * resume. The price moves in steps of 50 through the two buttons.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**长途包车**/
@EFragment(R.layout.fragment_long_distance)
public class LongDistanceFragment extends Fragment {

	private static LongDistanceFragment instance = null;
	@ViewById protected LinearLayout ll_cityStart;
	/** 包车对象 **/
	public static OneKeyCarInfo carInfo;
	
	@ViewById protected CheckBox cb_chekcSale;
	@ViewById protected RadioButton rb_oneWay;
	@ViewById protected EditText et_CityCarNumber;
	@ViewById protected TextView tv_CityMoney;
	@ViewById protected ImageView iv_addMonery;
	@ViewById protected ImageView iv_subtractMonery;
	@ViewById protected LinearLayout ll_cityTime;
	@ViewById protected RadioGroup rg_CheckWay;
	@ViewById protected TextView tv_weekday;
	@ViewById protected RadioButton rb_Backandforth;
	@ViewById protected TextView tv_cityTime;
	@ViewById protected TextView tv_cityStart;
	@ViewById protected TextView tv_cityEnd;
	@ViewById protected LinearLayout ll_cityEnd;
	/**
	 * Holds the price, starting at 0 and moving in steps of 50, and kept equal to the text of
	 * tv_CityMoney.
	 */
	private int addMoney=0;
	/**
	 * Set to 1 when cb_chekcSale is checked and 2 when unchecked. Its starting value 1 is written
	 * to carInfo before any checkbox event occurs.
	 */
	private int saleNum=1;

	public static LongDistanceFragment getInstance() {
		return new LongDistanceFragment_();
	}
	
	@AfterViews
	protected void initView() {
		carInfo=new OneKeyCarInfo();
		carInfo.setTripNumber(saleNum);
		// Round trip is checked before the group listener is attached below, so the trip way is
		// also set directly to 1 on the next line.
		rb_Backandforth.setChecked(true);
		carInfo.setTripWay(1);
		// The price label is disabled, and the price changes only through iv_addMonery and
		// iv_subtractMonery.
		tv_CityMoney.setEnabled(false);
		rg_CheckWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			//单程/往返
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// rb_oneWay maps to way 0 and rb_Backandforth to way 1; any other id leaves the
				// way unchanged.
				if (checkedId==rb_oneWay.getId()) {
					carInfo.setTripWay(0);
				}else if (checkedId==rb_Backandforth.getId()) {
					carInfo.setTripWay(1);
				}
			}
		});
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The people count is stored as raw text, including an empty string.
				carInfo.setTripPeople(et_CityCarNumber.getText().toString());
			}
		});
		cb_chekcSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						saleNum=1;
						carInfo.setTripNumber(saleNum);
					}else{
						saleNum=2;
						carInfo.setTripNumber(saleNum);
					}
			}
		});
	}
	/**选择包车时间**/
	@Click
	protected void ll_cityTime(){
		Tools.GainDate(getActivity(), carInfo, tv_cityTime);
	}
	/**选择价格**/
	@Click
	protected void iv_addMonery(){
			// For example, two taps from 0 give 50 and then 100, and each value is stored as the
			// trip price.
			addMoney+=50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
	}
	@Click
	protected void iv_subtractMonery(){
		String money=tv_CityMoney.getText().toString();
		// Only reduces the price while it is above 0. Because it moves in steps of 50 from 0, it
		// never goes below 0.
		if (Integer.parseInt(money)>0) {
			addMoney=Integer.parseInt(money);
			addMoney-=50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			carInfo.setTripPrice(addMoney);
		}
	}
	
	/**选择出发地点**/
	@Click
	protected void ll_cityStart(){
		
		Intent intent=new Intent(getActivity(), LocationDemo.class);
		// TYPE 1 asks the map screen for the start point and TYPE 2 for the end point. Both come
		// back through Constant and are read in onResume.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}
	/**选择目的地点**/
	@Click
	protected void ll_cityEnd(){
		
		Intent intent=new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
	}
	/**获取系统输入中的值**/
	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so an address chosen while LocationDemo was on top appears when
		// the user returns.
		String startAddress=Constant.startAdress;
		String endAddress=Constant.endAdress;
		// Only non-empty addresses are shown.
		if (startAddress!=null&&!startAddress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
		if (endAddress!=null&&!endAddress.equals("")) {
			tv_cityEnd.setText(Constant.endAdress);
		}
	}
}
