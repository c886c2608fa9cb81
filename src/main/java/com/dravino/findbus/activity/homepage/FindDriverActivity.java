/*
 * Gathers a group car request and sends it to the server as a form post. The start address comes
 * from the shared Constant fields, which are read whenever the screen resumes. The travel time is
 * kept in the static carInfo. Group type and route come back from two child screens through
 * request and result codes. The passenger count mirrors the edit text, and the vehicle class
 * follows the gallery selection. When the user confirms, the fields are checked in a fixed order
 * and the request is posted; a flag of "1" in the reply opens SelectDriverActivity with the new
 * order id.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.ImageAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.finddriver)
public class FindDriverActivity extends BaseActivity {

    @ViewById
    protected TextView tv_title;

    // 出发地址
    @ViewById
    protected LinearLayout ll_cityStart;

    // 出行时间
    @ViewById
    protected LinearLayout ll_cityTime;

    // 用车类型
    @ViewById
    protected LinearLayout layout_catType;

    @ViewById
    protected TextView tv_cityStart;

    @ViewById
    protected TextView tv_cityTime;

    @ViewById
    protected TextView tv_CityCarType;

    @ViewById
    protected TextView tv_CityCarRoute;

    @ViewById
    protected EditText et_CityCarNumber;

    @ViewById
    protected LinearLayout layout_route;

    @ViewById
    protected Button btn_confirmCar;

    /**
     * Static and rebuilt on each initView, so it holds the latest screen's trip time; confirm and
     * the request both read getTripTime from it, so the time step must fill it first.
     */
    public static OneKeyCarInfo carInfo;

    /**
     * Sent as carkId; it starts at 2, which is the value the gallery listener gives for any
     * position divisible by 3.
     */
    private int checkCar = 2;
    /**
     * Sent as coupId; it stays 1 until CheckCatType returns, and becomes 0 if that result has no
     * coupId extra.
     */
    private int coupId = 1;
    /**
     * Stays null until the user types, so confirm rejects it before any edit.
     */
    private String tripPeople;

    private String tripPathOne;

    private String tripPahtTwo;

    /**
     * Empty until RouteActivity returns, so confirm stays blocked until a route is written.
     */
    private String reason = "";

    /**
     * Filled by the car type screen and checked at confirm; it is also reused to build endAdress.
     */
    private String name = "";

    private String startAddress;

    @AfterViews
    protected void initView() {

        tv_title.setText(R.string.summer);

        carInfo = new OneKeyCarInfo();

        // The metrics go into the static width and height, which the ImageAdapter uses to size the
        // gallery.
        screenMetrics = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels;

        imgAdapter = new ImageAdapter(this, screenWidth, screenHeight);
        // The next line starts the gallery far into its index range; with three images that is
        // position 300, and 300 % 3 == 0 maps to checkCar 2.
        glSummer.setAdapter(imgAdapter);

        // 让刚刚进入程序时，默认的图片发生变化
        glSummer.setSelection(imgAdapter.imgs.length * 100);

        // The listeners are field initializers, so they already exist when the views are ready and
        // this runs.
        glSummer.setOnItemClickListener(clickListener);
        glSummer.setOnItemSelectedListener(selectedListener);

        // 每个图片之间的间隔
        glSummer.setSpacing(15);

        /**
         * 监听et_CityCarNumber的变化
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
                // Reads the EditText itself, so tripPeople follows every edit, including "" when
                // the box is cleared, which confirm then rejects.
                String ccn = et_CityCarNumber.getText().toString();

                if (ccn != null) {
                    tripPeople = ccn;
                }
            }
        });
    }

    @Click
    protected void ll_cityStart() {

        // No result is awaited; onResume picks up Constant.startAdress when the user comes back
        // from this screen.
        Intent intent = new Intent(FindDriverActivity.this, LocationDemo.class);
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }

    @Click
    protected void ll_cityTime() {

        // Gets carInfo and tv_cityTime so the chosen time can be stored and shown; confirm checks
        // carInfo.getTripTime afterwards.
        Tools.GainDate(FindDriverActivity.this, carInfo, tv_cityTime);
    }

    @Click
    protected void layout_catType() {

        Intent intent = new Intent();
        intent.setClass(this, AnnotationClassUtil.get(CheckCatType.class));
        // Request 1000 is accepted in onActivityResult only with result code 1001.
        startActivityForResult(intent, 1000);
    }

    @Click
    protected void layout_route() {

        Intent intent = new Intent();
        intent.setClass(this, AnnotationClassUtil.get(RouteActivity.class));
        // Request 999 is accepted in onActivityResult only with result code 998.
        startActivityForResult(intent, 999);
    }

    @Click
    protected void btn_confirmCar() {

        // The checks run in order (people, group type, route, time), and only the first failure is
        // shown; only the people check moves focus back to the input.
        if (TextUtils.isEmpty(tripPeople)) {
            Tools.showMsg(FindDriverActivity.this, "人数不能为空");
            et_CityCarNumber.requestFocus();
        } else if (TextUtils.isEmpty(name)) {
            Tools.showMsg(FindDriverActivity.this, "团队性质不能为空");
        } else if (TextUtils.isEmpty(reason)) {
            Tools.showMsg(FindDriverActivity.this, "团队的行程不能为空");
        } else if (TextUtils.isEmpty(carInfo.getTripTime())) {
            Tools.showMsg(FindDriverActivity.this, "时间不能为空");
        } else {
            SummerCar();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs after initView on first display and again after LocationDemo closes, so the start
        // label refreshes from the shared address.
        startAddress = Constant.startAdress;
        if (startAddress != "" || !startAddress.equals("")) {
            tv_cityStart.setText(Constant.startAdress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair of codes, such as backing out of a child screen, leaves the stored values
        // unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            coupId = data.getIntExtra("coupId", 0);
            name = data.getStringExtra("name");
            tv_CityCarType.setText(name);
        }

        if (requestCode == 999 && resultCode == 998) {
            // The label only marks the route as written; the route text goes into reason and the
            // two path fields.
            tv_CityCarRoute.setText("已编写");
            reason = data.getStringExtra("reason");
            tripPathOne = data.getStringExtra("tripPathOne");
            tripPahtTwo = data.getStringExtra("tripPathTwo");
        }
    }

    /**
     * 用车请求
     */
    private void SummerCar() {

        // The dialog is closed in the response handlers below.
        Tools.showProgressDialog(this, "集约畅行，低碳环保");

        String urlString = "http://www.carservice.example:8080/ShuttleBus/OrdersAction!summerOrders.action?";

        RequestParams params = new RequestParams();

        // User id and tag id come from stored preferences, and tripStatus is a fixed 8; the start
        // coordinates come from Constant.
        params.put("id", SPUtil.GetUserInfo(this));
        params.put("tagId", SPUtil.GetUserTagId(this));
        params.put("tripStatus", 8);
        params.put("tripPeople", tripPeople);
        params.put("triptime", carInfo.getTripTime());
        // 出发地
        params.put("startAdress", Constant.startProvince + "," + Constant.startAdress);
        params.put("slongitude", Constant.slongitude);
        params.put("slatitude", Constant.slatitude);
        // 目的地
        params.put("endAdress", name + "," + name);
        params.put("carkId", checkCar);
        params.put("coupId", coupId);
        params.put("reason", reason);
        params.put("tripPathOne", tripPathOne);
        params.put("tripPathTwo", tripPahtTwo);

        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {

                try {

                    if (code == 200) {

                        // The reply is parsed into FlagInfo: "1" moves on to driver selection,
                        // "-2" calls Tools.ExitLogin, and other flags only close the dialog.
                        FlagInfo flagInfo = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
                        String flag = flagInfo.getFlag();
                        String ordeId = flagInfo.getOrdeId();
                        // This local value shadows the field, so the count passed on is the
                        // server's value, not the typed one.
                        String tripPeople = flagInfo.getTripPeople();

                        if ("1".equals(flag)) {
                            Intent intent = new Intent(FindDriverActivity.this, AnnotationClassUtil.get(SelectDriverActivity.class));
                            intent.putExtra("ordeId", ordeId);
                            intent.putExtra("tripPeople", tripPeople);
                            intent.putExtra("tripMileage", "");
                            intent.putExtra("tripTime", carInfo.getTripTime());
                            // Marks the next screen as a non-VIP request coming from this flow
                            // (summer = 1).
                            intent.putExtra("isVip", false);
                            intent.putExtra("summer", 1);
                            startActivity(intent);
                        } else if ("-1".equals(flag)) {
                        } else if ("-2".equals(flag)) {
                            Tools.ExitLogin(FindDriverActivity.this);
                        }

                        Tools.closeProgressDialog();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    // A parse error or a failure in the branch above lands here, shows the network
                    // message and closes the dialog.
                    Tools.showMsg(FindDriverActivity.this, "网络不通，请查看您的网络环境再充重试！");
                    Tools.closeProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Tools.showMsg(FindDriverActivity.this, "网络不通，请查看您的网络环境再充重试！");
                Tools.closeProgressDialog();
            }

        });

    }

    /**
     * Static, so every instance shares the width and height from the last initView.
     */
    static int screenWidth, screenHeight;

    DisplayMetrics screenMetrics;
    private ImageAdapter imgAdapter = null;

    @ViewById
    protected Gallery glSummer;  //集约畅行的滑动隐藏画廊

    // 启动一个监听器，监听点击的情况
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        /**
         * parent:触发该事件的AdapterView view:在AdapterView中被选中的视图 position:被选中的视图在adapter中的位置
         * id:当前选中组的id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * The vehicle class cycles through 2, 1, 3 by position modulo 3; position 7 gives 7 % 3 = 1,
     * so checkCar becomes 1. The adapter is also told which item is selected.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, // 当一个项被选中，触发此事件
                View view, int position, long id) {
            // 根据选择的内容的不同，把checkCar赋成不同的值，可以有三种，2,1,3
            if (position % 3 == 0) {
                checkCar = 2;
            } else if (position % 3 == 1) {
                checkCar = 1;
            } else if (position % 3 == 2) {
                checkCar = 3;
            }
            // 设置选中项
            imgAdapter.setSelectItem(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { // 当没有项被选中时，触发此事件。
        }
    };
}
