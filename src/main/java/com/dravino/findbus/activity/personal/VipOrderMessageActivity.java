/*
 * Shows the details of one chartered order and offers cancel, delete and pay-remaining actions.
 * initView reads the order id and a paid tag from the intent and switches which layout block is
 * shown. onResume then posts getOrderDetail, whose callback fills the order code. Cancel goes
 * through a confirmation dialog to cancelOrders and closes the screen. Delete posts deleteOrder
 * straight away and closes the screen on success. The pay button opens a PayMoneyDialog whose
 * buttons only dismiss it.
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
 * vip包车订单详情页
 */
@EActivity(R.layout.order_vip)
public class VipOrderMessageActivity extends BaseActivity {
	
		@ViewById
		protected ImageButton ibtn_back;
		@ViewById
		protected TextView tv_title;
		@ViewById
		protected TextView tv_status;
		
		@ViewById
		protected Button btn_cancel_order;
		@ViewById
		protected Button btn_deleteOrder;
		@ViewById
		protected Button btn_pay_shengyu;
		
		@ViewById
		protected LinearLayout layout_statemessage;
		@ViewById
		protected LinearLayout layout_paymoney;
		
		@ViewById
		protected ListView lv_driverinfo;
		protected OrderDetailedAdapter adapter;
		
		@ViewById
		protected TextView tv_orderId;
		private String orderId;
		private PayMoneyDialog dialog;
		private Intent intent;
		/**
		 * Holds 0 for unpaid and 1 for paid, taken from the tag extra; a missing extra gives 0.
		 */
		private int tag;
		private OrderDriverInfoMsg info = new OrderDriverInfoMsg();
		List<OrderDriverInfo> list = new ArrayList<OrderDriverInfo>();
		private String SurplusMoney="";
		
		@AfterViews
		protected void initView(){
			tv_title.setText(R.string.order_deailed);
			ibtn_back.setVisibility(View.VISIBLE);
			intent = getIntent();
			if(intent !=null){
				 orderId = intent.getStringExtra("orderId");
				 tag = intent.getIntExtra("tag", 0);
				 // Unpaid shows the status message block and hides the pay block; paid does the
				 // reverse. INVISIBLE keeps the hidden block's space in the layout. Any other tag
				 // leaves both blocks as the layout file sets them.
				 if(tag==0){
					 tv_status.setText("未支付");
					 layout_statemessage.setVisibility(View.VISIBLE);
					 layout_paymoney.setVisibility(View.INVISIBLE);
				 }else if(tag==1){
					 tv_status.setText("已支付");
					 layout_statemessage.setVisibility(View.INVISIBLE);
					 layout_paymoney.setVisibility(View.VISIBLE);
				 }
			}
		}
		
		@Click
		protected void btn_pay_shengyu(){
			SurplusDialog();
		}
		
		@Click
		protected void ibtn_back(){
			this.finish();
		}
		
		@Click
		protected void btn_cancel_order(){
			
			dialog();
		}
		
		@Click
		protected void btn_deleteOrder(){
			
			// Unlike cancel, there is no confirmation here: the click sends the delete request at
			// once.
			deleteOrder();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			
			// Refetched on every resume, so the order code is reloaded whenever the screen comes
			// back.
			getOrderDetail(tag);// 请求订单数据
		}
		
		private void dialog() {
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			// The dialog is shown before its content is replaced, because showing it builds the
			// window that the custom layout is then set into. The buttons are looked up in that
			// layout afterwards.
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面
			window.setContentView(R.layout.dialog_cancel_order);
			Button ok = (Button) window.findViewById(R.id.btn_yes);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelOrders();
					dlg.cancel();
					// The cancel request is only started, and the screen closes without waiting
					// for its answer.
					finish();
				}
			});
			Button cancel = (Button) window.findViewById(R.id.btn_no);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}
		
		private void SurplusDialog() {
			
			// Both dialog buttons only dismiss it, and touches outside do not close it.
			dialog = new PayMoneyDialog(VipOrderMessageActivity.this,
					R.style.MyDialogStyleTop, "100", new PayMoneyDialog.MyDialogListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.btn_yes:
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
					// Only a 200 response is read. Flag -2 sends the user to login; 1 shows
					// success and finishes this screen, returning to whatever opened it; 0 shows
					// failure. Other values or parse errors show nothing.
					if (statusCode == 200) {
						FlagInfo flaginfo;
						try {
							flaginfo = DemoApplication.gson
									.fromJson(responseString, FlagInfo.class);
							String flag = flaginfo.getFlag();

							if ("-2".equals(flag)) {// 判断用户权限，跳到登陆界面
								Tools.ExitLogin(VipOrderMessageActivity.this);
							}
							if ("1".equals(flag)) {// 删除订单成功
								Tools.showMsg(VipOrderMessageActivity.this, "删除成功!");
								finish();
							}
							if ("0".equals(flag)) {
								Tools.showMsg(VipOrderMessageActivity.this,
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
					Tools.showMsg(VipOrderMessageActivity.this,
							"网络不通，请查看您的网络环境再充重试！");
				}
			});
		}
		
		/**
		 * 获取订单详情
		 */
		private void getOrderDetail(final int istag) {

			String urlString = "http://www.shuttle.example:8080/ShuttleBus/UserCenterAction!getOrderDetail.action?";
			RequestParams params = new RequestParams();
			params.put("orderId", orderId);

			HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						if (statusCode == 200) {
							JSONObject jsonObject = new JSONObject(responseString);
							// orders is read as a string and parsed again; only ordersCode is put
							// on screen. A missing key lands in the catch and shows the network
							// message.
							String orderJson = jsonObject.getString("orders");
							JSONObject order = new JSONObject(orderJson);
							tv_orderId.setText(order.getString("ordersCode"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showMsg(VipOrderMessageActivity.this,
								"网络不通，请查看您的网络环境再充重试！");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					Tools.showMsg(VipOrderMessageActivity.this,
							"网络不通，请查看您的网络环境再充重试！");
				}
			});

		}
		
		/**
		 * 取消订单
		 */
		private void cancelOrders(){
			String urlString = "http://www.shuttle.example:8080/ShuttleBus/UserCenterAction!cancelOrder.action?";
			RequestParams params = new RequestParams();
			// custId is whatever SPUtil returns as the user info, sent together with the order id.
			params.put("custId", SPUtil.GetUserInfo(VipOrderMessageActivity.this));
			params.put("orderId", orderId);
			

			HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					JSONObject result;
					try {
						if (statusCode == 200) {
							result = new JSONObject(responseString);
							// Only flag 1 gives feedback; any other flag or a non-200 status is
							// silent.
							if ("1".equals(result.getString("flag")))
								Tools.showMsg(VipOrderMessageActivity.this,
										"取消订单成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					// A network failure shows the same message used by the other requests.
					Tools.showMsg(VipOrderMessageActivity.this,
							"网络不通，请查看您的网络环境再充重试！");
				}
			});
		}
}
