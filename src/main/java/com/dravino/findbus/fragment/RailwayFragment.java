/*
 * Collects a trip order into the static carInfo under a mode chosen with rb_oneWay or
 * rb_Backandforth. The mode, kept in way and in carInfo, decides which end is picked from the
 * CheckAddressActivity list and which from LocationDemo. onResume reads the addresses from
 * Constant and sets tripYear or tripMonth to "1" when a start or end is present. Any mode change
 * clears both addresses and resets those values to "0". Price moves in steps of 50, and the minus
 * handler reads the current value back from the label.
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
public class RailwayFragment extends Fragment{

    @ViewById
    protected RadioGroup rg_CheckWay;

    @ViewById
    protected RadioButton rb_oneWay;

    @ViewById
    protected RadioButton rb_Backandforth;

    @ViewById
    protected LinearLayout ll_cityTime;//选择时间

    @ViewById
    protected TextView tv_weekday;

    @ViewById
    protected TextView tv_cityStart;
    @ViewById
    protected TextView tv_cityEnd;

    @ViewById
    protected ImageView iv_subtractMonery;

    @ViewById
    protected TextView tv_CityMoney;
    @ViewById
    protected ImageView iv_addMonery;

    @ViewById
    protected LinearLayout ll_cityStart;

    @ViewById
    protected LinearLayout ll_cityEnd;

    @ViewById
    protected TextView tv_cityTime;

    @ViewById
    protected EditText et_CityCarNumber;

    /**
     * 0 while rb_oneWay is checked and 1 for rb_Backandforth. It selects the picker in
     * ll_cityStart and ll_cityEnd.
     */
    private int way = 0;
    public static OneKeyCarInfo carInfo;

    private static CityFragment instance = null;





    /**
     * Returns the RailwayFragment_ subclass, because only that subclass binds the annotated views
     * and clicks.
     */
    public static RailwayFragment getInstance() {
        return new RailwayFragment_();
    }


    //初始化
    @AfterViews
    protected void initView(){
        carInfo = new OneKeyCarInfo();
        // Checked before the listener below is attached, so this initial selection does not
        // trigger the reset.
        rb_oneWay.setChecked(true);
        carInfo.setTripWay(0);
        // Both start at "0" and become "1" in onResume once the matching address is present.
        carInfo.setTripYear("0");
        carInfo.setTripMonth("0");
        tv_CityMoney.setEnabled(false);
        rg_CheckWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              // An id matching neither button leaves way unchanged, but the reset below still
              // runs.
              if(checkedId == rb_oneWay.getId()){
                way = 0;
                  carInfo.setTripWay(0);
              }else if(checkedId == rb_Backandforth.getId()){

                  way = 1;
                  carInfo.setTripWay(1);
              }
                // Every mode change discards both addresses, in Constant and on screen, so an
                // address chosen under the other mode is not carried over. The "1" marks are reset
                // along with them.
                Constant.startAdress = "";
                Constant.endAdress = "";
                tv_cityStart.setText("请选择起点");
                tv_cityEnd.setText("请选择终点");
                carInfo.setTripYear("0");
                carInfo.setTripMonth("0");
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
                // Copies the raw text, empty or not, into carInfo after each edit.
                carInfo.setTripPeople(et_CityCarNumber.getText().toString());

            }
        });



    }



    //选择出车时间
    @Click
    protected void ll_cityTime(){
        Tools.GainDate(getActivity(),carInfo,tv_cityTime);
    }







    private int addMoney = 0;
    //加钱
    @Click
    protected void iv_addMonery(){

        // Example: 0 → 50 → 100, written to both the label and carInfo.
        addMoney = addMoney + 50;
        tv_CityMoney.setText(String.valueOf(addMoney));
        carInfo.setTripPrice(addMoney);
    }

    // 减钱
    @Click
    protected void iv_subtractMonery(){

        String money = tv_CityMoney.getText().toString();

        // The label must hold an integer: "100" becomes 50, and "0" is left as is. addMoney is
        // resynced from the label.
        if(Integer.parseInt(money) > 0){
            addMoney = Integer.parseInt(money) - 50;
            tv_CityMoney.setText(String.valueOf(addMoney));
            carInfo.setTripPrice(addMoney);
        }


    }


    //选择起点：单程为地址列表，往返为百度地图（start）
    @Click
    protected void ll_cityStart(){

        // way 0 sends the start to the address list and way 1 sends it to LocationDemo; ll_cityEnd
        // does the reverse.
        if(way == 0){
            Intent it = new Intent(getActivity(), AnnotationClassUtil.get(CheckAddressActivity.class));
            // falg is 1 here and 2 from ll_cityEnd; tag is 1000 in both calls.
            it.putExtra("falg",1);
            it.putExtra("tag",1000);
            startActivity(it);
        }else{
            Intent it = new Intent(getActivity(), LocationDemo.class);
            it.putExtra("TYPE", 1);
            startActivity(it);
        }

    }

    //选择终点：单程为百度地图，往返为地址列表(end)
     @Click
    protected void ll_cityEnd(){

         if(way == 0){
             Intent it = new Intent(getActivity(), LocationDemo.class);
             // TYPE 2 here, compared with TYPE 1 for the start in the other mode.
             it.putExtra("TYPE", 2);
             startActivity(it);
         }else{
             Intent it = new Intent(getActivity(), AnnotationClassUtil.get(CheckAddressActivity.class));
             it.putExtra("falg",2);
             it.putExtra("tag",1000);
             startActivity(it);
         }

     }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again whenever another activity returns. A null or empty address
        // leaves both the label and its mark unchanged.
        String startAddress = Constant.startAdress;
        String endAddress = Constant.endAdress;
        if(startAddress != null && !startAddress.equals("") ){
            tv_cityStart.setText(Constant.startAdress);
            // Nothing here resets the mark to "0"; only a mode change does that.
            carInfo.setTripYear("1");
        }
        if(endAddress != null && !endAddress.equals("") ){
            tv_cityEnd.setText(Constant.endAdress);
            carInfo.setTripMonth("1");
        }


    }
}
