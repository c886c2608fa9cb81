/*
 * Collects a trip order into the static OneKeyCarInfo held in carInfo. initView creates a fresh
 * carInfo once the views are bound. After that, the price and day handlers and the text watcher on
 * et_CityCarNumber each write one field of it. Price moves in steps of 50 and days in steps of 1,
 * and each minus handler reads its current value back from the label. Start and end addresses are
 * chosen on other screens and read from Constant in onResume.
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
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.CheckMeetingAddressActivity;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_meeting)
public class MeetingFragment extends Fragment{


    @ViewById
    protected TextView tv_cityStart;

    @ViewById
    protected TextView tv_cityEnd;


    @ViewById
    protected LinearLayout ll_cityTime;//选择时间


    @ViewById
    protected ImageView iv_subtractMonery;

    @ViewById
    protected TextView tv_CityMoney;
    @ViewById
    protected ImageView iv_addMonery;



    @ViewById
    protected TextView tv_price;


    @ViewById
    protected EditText et_CityCarNumber;


    @ViewById
    protected TextView tv_cityTime;

    /**
     * Belongs to the class, not the instance. It is replaced by a new object every time initView
     * runs, so values written before then are dropped.
     */
    public static OneKeyCarInfo carInfo;

    private static CityFragment instance = null;

    @ViewById
    protected LinearLayout ll_cityStart;

    @ViewById
    protected LinearLayout ll_cityEnd;

    @ViewById
    protected ImageView iv_subtractdate;

    @ViewById
    protected TextView tv_date;

    @ViewById
    protected ImageView iv_adddate;

    @ViewById
    protected TextView tv_weekday;





    public static MeetingFragment getInstance() {
        return new MeetingFragment_();
    }


    //初始化
    @AfterViews
    protected void initView(){
        // The handlers and the watcher all write into this object, so it must exist before
        // initView attaches the watcher.
        carInfo = new OneKeyCarInfo();

        carInfo.setTripWay(0);
        // Both counter labels are disabled; only the plus and minus handlers below change their
        // text.
        tv_CityMoney.setEnabled(false);
        tv_date.setEnabled(false);

        et_CityCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text on every edit, including an empty string; no number check is
                // made.
                carInfo.setTripPeople(et_CityCarNumber.getText().toString());

            }
        });



    }


    //声明填写信息dialog
    @Click
    protected void tv_price(){
        Dialog();
    }

    private MyDialog dialog;
    //弹出对话框
    private void Dialog() {
        // Each click builds a new dialog and replaces the previous reference. Outside taps are
        // blocked only after show() has run.
        dialog = new MyDialog(getActivity(),
                R.style.MyDialogStyleTop);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }


    //选择出车时间
    @Click
    protected void ll_cityTime(){
        Tools.GainDate(getActivity(),carInfo,tv_cityTime);
    }

    /**
     * Running price, starting at 0. The minus handler overwrites it with a value taken from the
     * label text.
     */
    private int addMoney = 0;
    //加钱
    @Click
    protected void iv_addMonery(){

        // Example: 0 → 50 → 100; the label and carInfo receive the same value.
        addMoney = addMoney + 50;
        tv_CityMoney.setText(String.valueOf(addMoney));
        carInfo.setTripPrice(addMoney);
    }

    // 减钱
    @Click
    protected void iv_subtractMonery(){

        String money = tv_CityMoney.getText().toString();
        Log.i("--当前钱数--",""+money );
        // The label must hold an integer. Subtraction happens only above 0: "100" becomes 50, and
        // "0" stays 0.
        if(Integer.parseInt(money) > 0){
            addMoney = Integer.parseInt(money) - 50;
            tv_CityMoney.setText(String.valueOf(addMoney));
            carInfo.setTripPrice(addMoney);
        }

    }

    //加天
    private int adddate = 0;
    @Click
    protected void iv_adddate(){

        // Counts from the field, not the label, so the first tap always shows 1, whatever text the
        // label started with.
        adddate++;
        tv_date.setText(String.valueOf(adddate));
        carInfo.setTripDay(adddate);
    }
    //减天
    @Click
    protected void iv_subtractdate(){

        String days = tv_date.getText().toString();
        Log.i("--当前天数--",""+days );
        // The floor is 1: "3" becomes 2, and "1" is left unchanged. The field is then synced to
        // the label.
        if(Integer.parseInt(days) > 1){
            adddate = Integer.parseInt(days) - 1;
            tv_date.setText(String.valueOf(adddate));
            carInfo.setTripDay(adddate);
        }
    }

    //跳转到百度地图的地图界面（start）
    @Click
    protected void ll_cityStart(){

            Intent it = new Intent(getActivity(), LocationDemo.class);
            // The start point opens LocationDemo with TYPE 1; the end point uses
            // CheckMeetingAddressActivity instead.
            it.putExtra("TYPE", 1);
            startActivity(it);

    }

    //跳转到选择集合地址界面(end)
     @Click
    protected void ll_cityEnd(){

         // AnnotationClassUtil.get supplies the activity class to launch for
         // CheckMeetingAddressActivity.
         Intent it = new Intent(getActivity(), AnnotationClassUtil.get(CheckMeetingAddressActivity.class));
         startActivity(it);
     }



    @Override
    public void onResume() {
        super.onResume();
        // Reads the addresses on every resume, including when another activity returns. A null or
        // empty value keeps the current label, and carInfo is not touched here.
        String startAddress = Constant.startAdress;
        String endAddress = Constant.endAdress;
        if(startAddress != null && !startAddress.equals("") ){
            tv_cityStart.setText(Constant.startAdress);
        }
        if(endAddress != null && !endAddress.equals("") ){
            tv_cityEnd.setText(Constant.endAdress);
        }


    }
}
