/*
 * Shows the details of one finished order and lets the user delete it or go on to rate it. The
 * order id, a rated flag and a status string arrive as intent extras in initView. onResume then
 * sets the rate button from the flag and posts getOrderDetail, whose callback fills the text
 * views, stores the driver list in the shared list field and builds the list adapter from it. The
 * rate button hands that same list to the evaluation screen. The delete button goes through a
 * confirmation dialog to deleteOrder, which on success opens the order centre and closes this
 * screen.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.GeneralDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单详细的页面
 */
@EActivity(R.layout.successorderdetailed)
public class SuccessOrderActivity extends BaseActivity {
	@ViewById
	ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	
	@ViewById
	protected Button btn_cancel_order;
	@ViewById
	protected Button btn_pingjia;
	
	@ViewById
	protected ListView lv_driverinfo;
	protected OrderDetailedAdapter adapter;
	
	@ViewById
	protected TextView tv_orderId;
	private String orderId;
	private GeneralDialog dialog;
	@ViewById
	protected TextView tv_chufa_date;
	@ViewById
	protected TextView tv_days_trip;
	@ViewById
	protected TextView tv_person_num;
	@ViewById
	protected TextView tv_carNum;
	@ViewById
	protected TextView tv_is_driver_eat;
	@ViewById
	protected TextView tv_iswangfan;
	private OrderDriverInfoMsg info = new OrderDriverInfoMsg();
	/**
	 * Driver entries from the last detail response. It stays an empty list until getOrderDetail
	 * succeeds, and it is what btn_pingjia passes on as salesMan.
	 */
	List<OrderDriverInfo> list = new ArrayList<OrderDriverInfo>();
	private Intent intent;
	/**
	 * Passed unchanged to OrderDetailedAdapter when the list view is built.
	 */
	private String status;
	/**
	 * "1" means the order was already rated; it is read once from the intent and checked in
	 * onResume.
	 */
	private String judgeFlag;
	
	@AfterViews
	protected void initView(){
		tv_title.setText(R.string.order_deailed);
		ibtn_back.setVisibility(View.VISIBLE);
		intent = getIntent();
		if(intent !=null){
			 orderId = intent.getStringExtra("orderId");
			 judgeFlag = intent.getStringExtra("judgeFlag");
			 status = intent.getStringExtra("status");
		}
		lv_driverinfo.setAdapter(adapter);
	}
	
	@Click
	protected void ibtn_back(){
		this.finish();
	}
	
	@Click
	protected void btn_cancel_order(){
		
		Dialog();
	}
	
	@Click
	protected void btn_pingjia(){
		Intent intent = new Intent(
				SuccessOrderActivity.this,
				AnnotationClassUtil.get(EvaluationActivity.class));
		intent.putExtra("orderId",orderId);
		// Sends the list held at the moment of the click, so before the detail request returns
		// this is the initial empty list.
		intent.putExtra("salesMan",(Serializable) list);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so both the button state and the order data are refreshed each
		// time the screen comes back, for example after returning from the rating screen.
		if("1".equals(judgeFlag)){
			btn_pingjia.setClickable(false);
			btn_pingjia.setText("已评价");
		}else{
			btn_pingjia.setClickable(true);
			btn_pingjia.setText("评价订单");

		}
		
		getOrderDetail();// 请求订单数据
	}
	
	private void Dialog() {
		String title = "确定要删除该订单吗";
		
		// The listener reads the dialog field, which is assigned here before any button can be
		// pressed.
		dialog = new GeneralDialog(SuccessOrderActivity.this,
				R.style.MyDialogStyleTop, title, new GeneralDialog.MyDialogListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.btn_yes:
					// The request is only started here; the dialog closes at once without waiting
					// for the server.
					deleteOrder();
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
		// Touches outside the dialog do not close it, leaving the two buttons as the way to
		// answer.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 删除订单
	 */
	private void deleteOrder() {
		String urlString = "http://www.shuttle.example:8080/ShuttleBus/UserCenterAction!delFinishedOrders.action?";
		RequestParams params = new RequestParams();
		params.put("orderIds", orderId);
		
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Only a 200 response is read; any other status passed to onSuccess is ignored
				// silently.
				if (statusCode == 200) {
					FlagInfo flaginfo;
					try {
						flaginfo = DemoApplication.gson
								.fromJson(responseString, FlagInfo.class);
						String flag = flaginfo.getFlag();

						// The flag is checked against three values: -2 sends the user to login, 1
						// reports success and 0 reports failure. Any other value, or a parse error
						// caught below, shows nothing.
						if ("-2".equals(flag)) {// 判断用户权限，跳到登陆界面
							Tools.ExitLogin(SuccessOrderActivity.this);
						}
						if ("1".equals(flag)) {// 删除订单成功
							Tools.showMsg(SuccessOrderActivity.this, "删除成功!");
							// After a successful delete the order centre is opened and this screen
							// is finished, so the deleted order's page is not left on the back
							// stack.
							Intent intent = new Intent(
									SuccessOrderActivity.this,
									AnnotationClassUtil.get(OrderCenterActivity.class));
							startActivity(intent);
							finish();
						}
						if ("0".equals(flag)) {
							Tools.showMsg(SuccessOrderActivity.this,
									"删除失败！");
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(SuccessOrderActivity.this,
						"网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
	
	/**
	 * 获取订单详情
	 */
	private void getOrderDetail() {

		String urlString = "http://www.shuttle.example:8080/ShuttleBus/UserCenterAction!getOrderDetail.action?";
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					if (statusCode == 200) {
						JSONObject jsonObject = new JSONObject(responseString);
						// The order sits under orders; it is read as a string and parsed again
						// into its own object.
						String orderJson = jsonObject.getString("orders");
						JSONObject order = new JSONObject(orderJson);
						tv_orderId.setText(order.getString("ordersCode"));
						tv_chufa_date.setText(Tools.GetTime(order.getString("tripTime")));
						tv_days_trip.setText(order.getString("tripDay"));
						tv_person_num.setText(order.getString("tripPeople")==null?"":order.getString("tripPeople"));
						tv_carNum.setText(order.getString("tripNums"));
						// A missing or unreadable tripEathous falls back to 是; otherwise "0" shows
						// 否 and any other value shows 是.
						try {
							tv_is_driver_eat.setText(
									order.getString("tripEathous").equals("0") ? "否" : "是");
						} catch (Exception e) {
							tv_is_driver_eat.setText("是");
						}
						// tripWay is read as a number: 0 shows 否, anything else shows 是.
						tv_iswangfan.setText(
								order.getInt("tripWay") == 0 ? "否" : "是");

						// The whole response is parsed a second time with Gson to get the driver
						// list, which replaces the list field so the rating screen receives it.
						info = DemoApplication.gson.fromJson(responseString,
								OrderDriverInfoMsg.class);
						list = info.getMsg();
						
						adapter = new OrderDetailedAdapter(
								SuccessOrderActivity.this, list, status);
						lv_driverinfo.setAdapter(adapter);
						
					}
				} catch (Exception e) {
					// Any failure above, such as a missing key, lands here and shows the network
					// message; views already filled keep their new text.
					e.printStackTrace();
					Tools.showMsg(SuccessOrderActivity.this,
							"网络不通，请查看您的网络环境再充重试！");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(SuccessOrderActivity.this,
						"网络不通，请查看您的网络环境再充重试！");
			}
		});

	}
}
