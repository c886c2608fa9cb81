/*
 * Lets the user pick a meeting point in two steps. The first list shows provinces fetched by GET.
 * Tapping a province POSTs its id and replaces the list with that province's entries. addressTag
 * records which list is showing, and it decides what both a row tap and the back button do.
 * Choosing an entry in the second list writes the province and entry name into static fields on
 * Constant, then closes the activity. Network or parse errors show a message and leave the current
 * list on screen.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.CityListAdapter;
import com.dravino.findbus.adapter.ProvinceListAdapter;
import com.dravino.findbus.entity.CheckAddressInfo;
import com.dravino.findbus.entity.CheckAddressInfoMsg;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.check_address)
public class CheckMeetingAddressActivity extends BaseActivity {
    @ViewById
    protected ImageButton ibtn_back;
    @ViewById
    protected PullToRefreshListView pr_listview;
    @ViewById
    protected TextView tv_checkAddress, tv_title;
    private Intent intent;
    private ListView lv;
    private String url;
    private List<String> planList;
    private ProvinceListAdapter ProvinceAdapter;
    private CityListAdapter Cityadapter;
    private static final int PROVINCE = 1, CITY = 2;
    /**
     * addressTag starts at 0, which matches neither PROVINCE nor CITY, so row taps and the back
     * button do nothing until the first province response has been parsed.
     */
    private int addressTag, proId, cityId;
    private String city, province, area;

    @AfterViews
    protected void initView() {
        intent = getIntent();
        ibtn_back.setVisibility(View.VISIBLE);
        // Only pulling from the top is enabled, and no refresh listener is attached in this class.
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tv_title.setText("选择会议点");
        lv = pr_listview.getRefreshableView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // the pull-to-refresh header occupies position 0
                if (PROVINCE == addressTag) {
                    // Subtracting one turns the list row into the adapter index. proId is sent as
                    // provId, and province is kept so the later second-level tap can prefix it.
                    proId = (int) ProvinceAdapter.getItemId(position - 1);
                    province = ProvinceAdapter.getItem(position - 1).getName();
                    getPlan(proId, url);
                    // Holds the province alone for now, and is overwritten if an entry is chosen
                    // next.
                    Constant.endAdress = province;
                } else if (CITY == addressTag) {
                    cityId = (int) Cityadapter.getItemId(position - 1);
                    city = Cityadapter.getItem(position - 1).getName();
                    // Example: province "A" and entry "B" give endAdress "AB" and endAdressName
                    // "AB,AB". Constant.city receives the province and cityAddress the entry name.
                    Constant.endAdress = province + city;
                    Constant.endAdressName = province + city + "," + province
                            + city;
                    Constant.endProvince = province;
                    Constant.city = province;
                    Constant.cityAddress = city;
                    // The choice is handed back only through the Constant statics, since no result
                    // is set on an Intent.
                    finish();
                }
            }
        });
        getProvince();
    }

    @Click
    protected void ibtn_back() {
        // In the second level, back reloads provinces instead of closing, and the mode returns to
        // PROVINCE only when that reload succeeds.
        if (PROVINCE == addressTag) {
            finish();
        } else if (CITY == addressTag) {
            getProvince();
        }
    }

    private void getProvince() {
        String urlString = "http://api.example:8080/ShuttleBus/ProvinceAction!provinceList.action";
        HttpUtil.get(urlString, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // A success callback with any other status code is ignored without a message.
                if (200 == statusCode) {
                    try {
                        // This is set before parsing, so a failed parse still switches the mode to
                        // PROVINCE while the earlier adapter stays visible.
                        addressTag = PROVINCE;
                        CheckAddressInfoMsg infoMsg = DemoApplication.gson
                                .fromJson(responseString,
                                        CheckAddressInfoMsg.class);
                        // A parse failure or a null message list is caught below and reported,
                        // leaving the previous adapter on screen.
                        List<CheckAddressInfo> list = infoMsg.getMsg();
                        ProvinceAdapter = new ProvinceListAdapter(
                                CheckMeetingAddressActivity.this, list);
                        pr_listview.setAdapter(ProvinceAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showMsg(CheckMeetingAddressActivity.this,
                                "网络不通，请查看您的网络环境再充重试！");
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                Tools.showMsg(CheckMeetingAddressActivity.this,
                        "网络不通，请查看您的网络环境再充重试！");
            }
        });

    }

    private void getPlan(int planId, String url) {
        String url1 = "http://api.example:8080/ShuttleBus/MeetRecordAction!meetList.action?";
        RequestParams params = new RequestParams();
        // The response is parsed into the same CheckAddressInfoMsg shape as the province list.
        params.put("provId", planId);
        HttpUtil.post(url1, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                if (200 == statusCode) {
                    try {
                        CheckAddressInfoMsg infoMsg = DemoApplication.gson
                                .fromJson(responseString,
                                        CheckAddressInfoMsg.class);
                        List<CheckAddressInfo> list = infoMsg.getMsg();
                        planList = new ArrayList<String>();
                        Cityadapter = new CityListAdapter(
                                CheckMeetingAddressActivity.this, list);
                        pr_listview.setAdapter(Cityadapter);
                        // The mode changes only after the new adapter is in place, so a parse
                        // failure keeps the province list and its tap behaviour.
                        addressTag = CITY;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showMsg(CheckMeetingAddressActivity.this,
                                "网络不通，请查看您的网络环境再充重试！");
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                // A failed request leaves addressTag and the list unchanged, so the user can tap
                // the province again to retry.
                Tools.showMsg(CheckMeetingAddressActivity.this,
                        "网络不通，请查看您的网络环境再充重试！");
            }
        });
    }
}
