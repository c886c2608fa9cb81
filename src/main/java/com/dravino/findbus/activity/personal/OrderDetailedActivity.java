/*
 * Shows one order's details and lets the user pay the balance, cancel or delete the order, or open
 * the driver position screen. initView reads orderId, tag, status and tripStatus from the
 * launching intent and decides which blocks are visible. onResume then reloads the detail from the
 * server each time the screen comes back. The reply fills the text fields, the remaining amount
 * used by the pay dialog, and the driver list. Cancel, delete and pay each post the order id to
 * their own endpoint and act on a flag in the reply, moving to another screen on success.
 */
package com.dravino.findbus.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.OrderDetailedAdapter;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OrderDriverInfo;
import com.dravino.findbus.entity.OrderDriverInfoMsg;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.PayMoneyDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单详情
 */
@EActivity(R.layout.orderdetailed)
public class OrderDetailedActivity extends BaseActivity {

    @ViewById
    protected TextView tv_title;
    @ViewById
    protected ImageButton ibtn_back;
    /**
     * 订单号
     */
    @ViewById
    protected TextView tv_orderId;
    /**
     * 出发时间
     */
    @ViewById
    protected TextView tv_chufa_date;
    /**
     * 天数行程
     */
    @ViewById
    protected TextView tv_days_trip;
    /**
     * 人数
     */
    @ViewById
    protected TextView tv_person_num;
    /**
     * 车辆
     */
    @ViewById
    protected TextView tv_carNum;
    /**
     * 是否往返
     */
    @ViewById
    protected TextView tv_iswangfan;
    /**
     * 是否住宿，司机住宿床位
     */
    @ViewById
    protected TextView tv_isdriver_zhu;
    /**
     * 已付款
     */
    @ViewById
    protected TextView tv_already_pay;
    /**
     * 未付款
     */
    @ViewById
    protected TextView tv_no_pay;
    /**
     * 是否供餐，司机供餐床位
     */
    @ViewById
    protected TextView tv_is_driver_eat;
    /**
     * 司机信息
     */
    @ViewById
    protected ListView lv_driverinfo;
    @ViewById
    protected Button btn_cancel_order;
    @ViewById
    protected LinearLayout ll_order;
    @ViewById
    protected LinearLayout layout_moery;
    @ViewById
    protected LinearLayout layout_statemessage;
    /**
     * 删除订单
     */
    @ViewById
    protected LinearLayout ll_deleteOrder;

    @ViewById
    protected TextView textView3;

    @ViewById
    protected Button btn_pay_shengyu;
    /**
     * The adapter is rebuilt on each successful detail load, using the driver list from the reply
     * and the status from the intent.
     */
    protected OrderDetailedAdapter adapter;

    @ViewById
    protected Button btn_look_driver_where;

    @ViewById
    protected Button btn_deleteOrder;

    @ViewById
    protected LinearLayout layout_paymoney;

    private String orderId;
    /**
     * This comes from the intent extra and is 0 when absent. initView maps 0 and 1 to the two
     * in-progress layouts, and getOrderDetail fills the paid and unpaid amounts only for 1.
     */
    private int tag;
    private String status;

    /**
     * This is replaced by the Gson parse of each detail reply, and its msg list becomes list
     * below.
     */
    private OrderDriverInfoMsg info = new OrderDriverInfoMsg();
    List<OrderDriverInfo> list = new ArrayList<OrderDriverInfo>();
    private Intent intent;
    private int tripStatus;
    private PayMoneyDialog dialog;
    /**
     * This is the remaining amount shown in the pay dialog. Only a detail load with tag 1 sets it,
     * so before that, or for any other tag, the dialog receives the empty initial value.
     */
    private String SurplusMoney = "";

    @AfterViews
    protected void initView() {
        tv_title.setText(R.string.order_deailed);
        ibtn_back.setVisibility(View.VISIBLE);
        intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            tag = intent.getIntExtra("tag", 0);
            status = intent.getStringExtra("status");
            tripStatus = intent.getIntExtra("tripStatus", 0);
            // tripStatus 8 hides layout_moery; any other value shows it, including the default 0
            // when the extra is missing.
            if (tripStatus == 8) {
                layout_moery.setVisibility(View.GONE);
            } else {
                layout_moery.setVisibility(View.VISIBLE);
            }
            // Tag 0 shows the delete block and hides ll_order, and tag 1 does the reverse. Any
            // other tag leaves both blocks and textView3's text as the layout declares them.
            if (tag == 0) {
                textView3.setText("进行中未支付");
                ll_order.setVisibility(View.GONE);
                ll_deleteOrder.setVisibility(View.VISIBLE);
            } else if (tag == 1) {
                textView3.setText("进行中已支付");
                ll_order.setVisibility(View.VISIBLE);
                ll_deleteOrder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 去支付
     */
    @Click
    protected void btn_pay_shengyu() {
        SurplusDialog();
    }

    @Click
    protected void ibtn_back() {
        finish();
    }

    /**
     * 删除订单
     */
    @Click
    protected void btn_deleteOrder() {
        deleteOrder();
    }

    @Click
    protected void btn_cancel_order() {
        dialog();
    }

    @Override
    protected void onResume() {
        // The detail request runs on every resume, after initView has already read orderId and tag
        // during onCreate, so the screen refreshes whenever the user returns to it.
        getOrderDetail(tag);
        super.onResume();
    }


    @Click
    protected void btn_look_driver_where() {
        // No order data is passed in this intent.
        startActivity(new Intent(this, AnnotationClassUtil.get(DriverPositionActivity.class)));
    }

    private void dialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because the dialog installs its default layout when
        // first shown; replacing the window content afterwards keeps the dialog_cancel_order
        // layout.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_cancel_order);
        Button ok = (Button) window.findViewById(R.id.btn_yes);// 得到确认按钮
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // cancelOrders only sends the request. The dialog closes and this activity
                // finishes at once, before the reply arrives and its handler opens the order
                // center.
                cancelOrders();// 取消订单
                dlg.cancel();// 点击"确定"后，对话框消失
                finish();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_no);// 获取取消按钮id
        cancel.setOnClickListener(new View.OnClickListener() {// 取消按钮被点击了的处理事件
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    private void SurplusDialog() {
        // SurplusMoney is read when the dialog is created, so the amount shown is whatever the
        // last detail load stored.
        dialog = new PayMoneyDialog(this, R.style.MyDialogStyleTop, SurplusMoney, new PayMoneyDialog.MyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_yes:
                        ordersStatus();
                        dialog.dismiss();
                        break;
                    case R.id.btn_no:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
        // This is applied after show() and stops taps outside the dialog from closing it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        String urlString = "http://www.coach-app.example:8080/ShuttleBus/UserCenterAction!delFinishedOrders.action?";
        RequestParams params = new RequestParams();
        // The parameter name is plural but carries only this screen's single orderId.
        params.put("orderIds", orderId);
        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    try {
                        FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
                        String flag = info.getFlag();
                        // The flags are checked independently. On "1" the order center is opened
                        // and this screen finished, while a flag other than -2, 1 or 0 produces no
                        // feedback.
                        if ("-2".equals(flag)) {
                            Tools.ExitLogin(OrderDetailedActivity.this);//标签失效或者在其他手机登录
                        }
                        if ("1".equals(flag)) {
                            Tools.showMsg(OrderDetailedActivity.this, "删除成功!");
                            Intent intent = new Intent(OrderDetailedActivity.this,
                                    AnnotationClassUtil.get(OrderCenterActivity.class));
                            startActivity(intent);
                            finish();
                        }
                        if ("0".equals(flag)) {
                            Tools.showMsg(OrderDetailedActivity.this, "删除失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                Tools.showMsg(OrderDetailedActivity.this, "网络不通，请查看您的网络环境再充重试！");
            }
        });
    }


    /**
     * 订单详情
     */
    private void getOrderDetail(final int istag) {
        String urlString = "http://www.coach-app.example:8080/ShuttleBus/UserCenterAction!getOrderDetail.action?";
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A success reply with a status other than 200 changes nothing. Any exception
                    // in the parsing below, such as a missing key, shows the network error message
                    // instead.
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString returns the nested value as JSON text, which is then parsed
                        // again into its own JSONObject.
                        String orderJson = jsonObject.getString("orders");
                        JSONObject order = new JSONObject(orderJson);
                        tv_orderId.setText(order.getString("ordersCode"));
                        tv_chufa_date.setText(Tools.GetTime(order.getString("tripTime")));
                        // org.json returns the text "null" for a JSON null. These checks turn a
                        // null day or people count into "0" and a null tripNums into an empty
                        // string.
                        tv_days_trip.setText(order.getString("tripDay").equals("null") ? "0" : order.getString("tripDay"));
                        tv_person_num.setText(order.getString("tripPeople").equals("null") ? "0" : order.getString("tripPeople"));
                        tv_carNum.setText(order.getString("tripNums").equals("null") ? "" : order.getString("tripNums"));
                        // Only the exact string "0" shows 否; any other value, including "null",
                        // shows 是.
                        tv_iswangfan.setText(order.getString("tripWay").equals("0") ? "否" : "是");
                        if (istag == 1) {//已支付  显示已付款和未付款条目
                            tv_already_pay.setText(jsonObject.getString("payedMoney"));
                            SurplusMoney = jsonObject.getString("remainMoney");
                            tv_no_pay.setText(SurplusMoney);
                        }
                        try {
                            // The lodging line and the meal line both read the same tripEathous
                            // key. If the key is missing, getString throws, and the catch sets
                            // both lines to 是 without stopping the rest of the load.
                            tv_isdriver_zhu.setText(order.getString("tripEathous").equals("0") ? "否" : "是");
                            tv_is_driver_eat.setText(order.getString("tripEathous").equals("0") ? "否" : "是");
                        } catch (Exception e) {
                            tv_isdriver_zhu.setText("是");
                            tv_is_driver_eat.setText("是");
                        }
                        // The whole reply is parsed a second time with Gson. Its msg list of
                        // driver entries feeds a new adapter together with the intent's status.
                        info = DemoApplication.gson.fromJson(responseString, OrderDriverInfoMsg.class);
                        list = info.getMsg();
                        for (int i = 0; i < list.size(); i++) {
                        }
                        adapter = new OrderDetailedAdapter(OrderDetailedActivity.this, list, status);
                        lv_driverinfo.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showMsg(OrderDetailedActivity.this, "网络不通，请查看您的网络环境再充重试！");
                }
            }

            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                Tools.showMsg(OrderDetailedActivity.this, "网络不通，请查看您的网络环境再充重试！");
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrders() {
        String urlString = "http://www.coach-app.example:8080/ShuttleBus/UserCenterAction!cancelOrder.action?";
        RequestParams params = new RequestParams();
        params.put("custId", SPUtil.GetUserInfo(this));
        // custId comes from SPUtil.GetUserInfo, the same value the feedback screen sends as id.
        params.put("orderId", orderId);
        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject result = new JSONObject(responseString);
                        // getString throws when flag is missing, which lands in the catch; a flag
                        // other than "1" shows nothing.
                        String flag = result.getString("flag");
                        if ("1".equals(flag)) {
                            Tools.showMsg(OrderDetailedActivity.this, "取消订单成功");
                            Intent intent = new Intent(OrderDetailedActivity.this,
                                    AnnotationClassUtil.get(OrderCenterActivity.class));
                            // This opens the order center without finishing anything here, because
                            // the dialog handler has already finished this activity.
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                Tools.showMsg(OrderDetailedActivity.this, "网络不通，请查看您的网络环境再充重试！");
            }
        });
    }

    /**
     * 支付
     */
    private void ordersStatus() {
        String urlString = "http://www.coach-app.example:8080/ShuttleBus/OrdersAction!ordersStatus.action?";
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        FlagInfo flagInfo = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
                        // Only flag "5" leads to SuccessOrderActivity, which receives the order id
                        // with judgeFlag "0" and status "5". Any other flag asks the user to have
                        // the driver end the trip.
                        if (flagInfo.getFlag().equals("5")) {
                            Intent intent = new Intent(OrderDetailedActivity.this,
                                    AnnotationClassUtil.get(SuccessOrderActivity.class));
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("judgeFlag", "0");
                            intent.putExtra("status", "5");
                            // This screen stays open beneath the success screen, since
                            // ordersStatus does not finish it.
                            startActivity(intent);
                        } else {
                            Tools.showMsg(OrderDetailedActivity.this, "请让司机结束行程！");
                        }
                    }
                } catch (Exception e) {
                }
            }

            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
            }
        });
    }
}
