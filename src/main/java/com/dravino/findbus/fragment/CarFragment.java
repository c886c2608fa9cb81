/*
 * Trip-request form for the car option, built on the same fragment_railway layout and the same
 * flow as AirportFragment. It fills a static OneKeyCarInfo and opens CheckAddressActivity or
 * LocationDemo to pick addresses. On resume it takes any non-empty Constant.startAdress and
 * Constant.endAdress, shows them and sets the "1" markers. It differs in sending tag 1003 and in
 * leaving the shared addresses alone in initView.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
public class CarFragment extends Fragment {

    private static CityFragment instance = null;

    /**
     * Returns the generated subclass, which does the view injection and click wiring before
     * initView runs.
     */
    public static CarFragment getInstance() {
        return new CarFragment_();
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
    protected RadioButton rb_oneWay,
            rb_Backandforth;
    @ViewById
    protected ImageView iv_addMonery,
            iv_subtractMonery;

    /**
     * 0 means one-way and 1 means round trip; it decides which picker each address row opens.
     */
    private int way = 0;// 记录方式

    /**
     * Price in steps of 50, starting at 0.
     */
    private int addMoney = 0;// 钱数

    /**
     * Static and recreated on each initView, so every instance shares the newest one;
     * Tools.GainDate writes the date into it.
     */
    public static OneKeyCarInfo carInfo;

    @AfterViews
    protected void initView() {
        // Unlike AirportFragment, initView here does not clear the shared addresses or reset the
        // labels; that happens only when the trip way changes.
        carInfo = new OneKeyCarInfo();

        // Set before the listener is attached, so no reset runs; the trip way is therefore also
        // stored by hand.
        rb_oneWay.setChecked(true);
        carInfo.setTripWay(0);
        // "0" markers mean no start or end address yet. Because the shared addresses are not
        // cleared here, a non-empty value already in Constant will turn them to "1" on the first
        // onResume.
        carInfo.setTripYear("0");
        carInfo.setTripMonth("0");
        // Price text is changed only through the plus and minus buttons.
        tv_CityMoney.setEnabled(false);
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

                // Changing the way swaps the pickers for the two rows, so both addresses, labels
                // and markers are reset.
                Constant.startAdress="";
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
                // Stores the raw entered text on every change, without parsing it.
                carInfo.setTripPeople(et_CityCarNumber.getText().toString());
            }
        });
    }

    @Click
    protected void ll_cityTime() {
        // Passes carInfo and the label so the chosen date is stored and shown.
        Tools.GainDate(getActivity(), carInfo, tv_cityTime);
    }

    @Click
    protected void iv_addMonery() {
        // Unbounded increase; for example, two taps from 0 show 50 and then 100.
        addMoney += 50;
        tv_CityMoney.setText(String.valueOf(addMoney));
        carInfo.setTripPrice(addMoney);
    }

    @Click
    protected void iv_subtractMonery() {
        // Works from the label text. At "50" it goes to 0, and at "0" the check stops any change.
        String money = tv_CityMoney.getText().toString();
        if (Integer.parseInt(money) > 0) {
            addMoney = Integer.parseInt(money) - 50;
            tv_CityMoney.setText(String.valueOf(addMoney));
            carInfo.setTripPrice(addMoney);
        }
    }

    @Click
    protected void ll_cityStart() {
        // One-way picks the start from CheckAddressActivity ("falg" 1) and the end from the
        // LocationDemo map; round trip swaps them.
        if (way == 0) {
//			1:往返  0:单程
            Intent intent = new Intent(getActivity(),
                    AnnotationClassUtil.get(CheckAddressActivity.class));
            // 起始点
            intent.putExtra("falg",1);
            // AirportFragment sends 1001 in this extra.
            intent.putExtra("tag",1003);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), LocationDemo.class);
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
    }

    @Click
    protected void ll_cityEnd() {
        // Mirror of ll_cityStart; round trip uses CheckAddressActivity with "falg" 2 for the end.
        if (way == 0) {
            // 终点
            // 地图选择详细
            Intent intent = new Intent(getActivity(), LocationDemo.class);
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AnnotationClassUtil.get(CheckAddressActivity.class));
            intent.putExtra("falg",2);
            intent.putExtra("tag",1003);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String  startAddress = Constant.startAdress;
        String  endAddress = Constant.endAdress;


        // Null or empty addresses leave the label and marker unchanged; a non-empty one is shown
        // and its marker is set to "1".
        if(startAddress!=null&&!startAddress.equals("")) {
            tv_cityStart.setText(Constant.startAdress);
            carInfo.setTripYear("1");
        }
        if(endAddress !=null&&!endAddress.equals("")) {
            tv_cityEnd.setText(Constant.endAdress);
            carInfo.setTripMonth("1");
        }


    }
}
