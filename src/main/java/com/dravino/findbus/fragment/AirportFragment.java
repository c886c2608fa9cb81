/*
 * Trip-request form that builds a static OneKeyCarInfo from the layout fragment_railway: trip way,
 * passenger count, date, price, and "0"/"1" markers for whether the start and end addresses are
 * set. Address picking goes to CheckAddressActivity or LocationDemo, with the choice made by the
 * trip way. The shared fields Constant.startAdress and Constant.endAdress link the steps: initView
 * and a change of trip way clear them, and onResume copies any non-empty value into the labels and
 * sets the matching marker. The generated subclass AirportFragment_ injects the views, wires the
 * clicks and then calls initView.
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
import com.dravino.findbus.activity.homepage.CheckAddressActivity;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_railway)
public class AirportFragment extends Fragment {

    private static CityFragment instance = null;

    public static AirportFragment getInstance() {
        return new AirportFragment_();
    }

    @ViewById
    protected LinearLayout ll_cityStart,
            ll_cityTime,
            ll_cityEnd;
    @ViewById
    protected TextView tv_cityStart,
            tv_cityTime,
            tv_cityEnd,
            tv_CityMoney,
            tv_weekday;
    @ViewById
    protected EditText et_CityCarNumber;
    @ViewById
    protected RadioGroup rg_CheckWay;
    @ViewById
    protected RadioButton rb_oneWay, rb_Backandforth;
    @ViewById
    protected ImageView iv_addMonery, iv_subtractMonery;

    /**
     * 0 means one-way and 1 means round trip, kept in step with carInfo's trip way; it decides
     * which activity each address row opens.
     */
    private int way = 0;// 记录方式

    /**
     * The price is changed in steps of 50 and starts at 0.
     */
    private int addMoney = 0;// 钱数

    /**
     * Static and replaced on every initView, so every instance of this class shares the latest
     * OneKeyCarInfo; Tools.GainDate receives it to write the date.
     */
    public static OneKeyCarInfo carInfo;

    @AfterViews
    protected void initView() {
        // A new object each time the views are built, so earlier selections are dropped.
        carInfo = new OneKeyCarInfo();
        // The listener is attached only further down, so this call does not trigger its reset;
        // this is why the trip way is also set by hand right after.
        rb_oneWay.setChecked(true);
        carInfo.setTripWay(0);
        // Disabled so the price text changes only through the plus and minus buttons.
        tv_CityMoney.setEnabled(false);

        // Empty strings are what onResume treats as "not chosen", so the labels show the prompts
        // until new addresses arrive.
        Constant.startAdress = "";
        Constant.endAdress = "";
        tv_cityStart.setText("请选择起点");
        tv_cityEnd.setText("请选择终点");
        // Used here as markers: "0" means no start (year) or end (month) address yet, and onResume
        // sets them to "1".
        carInfo.setTripYear("0");
        carInfo.setTripMonth("0");


        rg_CheckWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
//				1:往返  0:单程
                if (checkedId == rb_oneWay.getId()) {
                    way = 0;
                    carInfo.setTripWay(0);

                } else if (checkedId == rb_Backandforth.getId()) {
                    way = 1;
                    carInfo.setTripWay(1);
                }


                // Switching the way swaps which picker each row opens, so both addresses and both
                // markers are reset.
                Constant.startAdress = "";
                Constant.endAdress = "";

                tv_cityStart.setText("请选择起点");
                tv_cityEnd.setText("请选择终点");
                carInfo.setTripYear("0");
                carInfo.setTripMonth("0");

            }
        });
        /**
         * 获取乘车人数
         */
        et_CityCarNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text on every edit; the text is not checked for being empty or
                // numeric here.
                carInfo.setTripPeople(et_CityCarNumber.getText().toString());
            }
        });
    }

    @Click
    protected void ll_cityTime() {
        // Tools.GainDate gets both carInfo and the label so that the date it picks can be shown
        // and stored.
        Tools.GainDate(getActivity(), carInfo, tv_cityTime);
    }

    @Click
    protected void iv_addMonery() {
        // No upper limit; for example, three taps from 0 give 50, 100 and then 150.
        addMoney += 50;
        tv_CityMoney.setText(String.valueOf(addMoney));
        carInfo.setTripPrice(addMoney);
    }

    @Click
    protected void iv_subtractMonery() {
        // Reads the label rather than addMoney. At "50" it goes to 0, and at "0" nothing changes,
        // so this path does not take a price below 0 from a multiple of 50.
        String money = tv_CityMoney.getText().toString();
        // Log tag and message are diagnostics only.
        Log.i("--当前钱数--", "" + money);
        if (Integer.parseInt(money) > 0) {
            addMoney = Integer.parseInt(money) - 50;
            tv_CityMoney.setText(String.valueOf(addMoney));
            carInfo.setTripPrice(addMoney);
        }
    }

    @Click
    protected void ll_cityStart() {

        // One-way: the start comes from CheckAddressActivity ("falg" 1) and the end comes from the
        // LocationDemo map. Round trip reverses this.
        if (way == 0) {
//			1:往返  0:单程
            Intent intent = new Intent(getActivity(),
                    AnnotationClassUtil.get(CheckAddressActivity.class));
            // 起始点
            intent.putExtra("falg",1);
            // CarFragment sends 1003 in the same extra.
            intent.putExtra("tag",1001);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), LocationDemo.class);
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }


    }

    @Click
    protected void ll_cityEnd() {
        // Mirror of ll_cityStart: one-way uses the map for the end, round trip uses
        // CheckAddressActivity with "falg" 2.
        if (way == 0) {
            // 终点
            // 地图选择详细
            Intent intent = new Intent(getActivity(), LocationDemo.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AnnotationClassUtil.get(CheckAddressActivity.class));
            intent.putExtra("falg",2);
            intent.putExtra("tag",1001);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        String startAddress = Constant.startAdress;
        String endAddress = Constant.endAdress;


        // Only a non-null, non-empty address replaces the label and sets its marker to "1";
        // otherwise the prompt from the last reset stays.
        if (startAddress != null && !startAddress.equals("")) {
            tv_cityStart.setText(Constant.startAdress);
            carInfo.setTripYear("1");
        }
        if (endAddress != null && !endAddress.equals("")) {
            tv_cityEnd.setText(Constant.endAdress);
            carInfo.setTripMonth("1");
        }


    }

}
