/*
 * Shows the details of a finished VIP order and lets the user evaluate or delete it. When the
 * views are ready, initView reads the order id and an evaluation flag from the launching intent
 * and posts the id to the server. The response supplies the order code and a driver array, which
 * is parsed into the shared list and bound through OrderDetailedAdapter. The same list is passed
 * to EvaluationActivity. onResume sets the evaluation button from the flag. Deleting goes through
 * a confirmation dialog and then a second request, whose returned flag decides between logging
 * out, a toast, or returning to OrderCenterActivity.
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
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.success_order_vip)
public class VipSuccessOrderActivity extends BaseActivity{
	private Intent intent;
	private String orderId;
	
	/**
	 * Kept in a field so the dialog's own listener can dismiss the instance it belongs to.
	 */
	private GeneralDialog dialog;
	protected OrderDetailedAdapter adapter;
	
	/**
	 * "1" means the order is already evaluated, as onResume reads it; any other value leaves
	 * evaluation open.
	 */
	private String judgeFlag;
	
	@ViewById
	protected TextView tv_status,tv_title,tv_orderId;

	@ViewById
	protected Button btn_pingjia,btn_cancel_order;
	@ViewById
	ImageButton ibtn_back;
	@ViewById
	protected ListView lv_Vip_driverinfo;
	
	private OrderDriverInfoMsg info = new OrderDriverInfoMsg();
	
	/**
	 * Empty until the detail response is parsed. It is shared with the adapter and sent whole to
	 * EvaluationActivity.
	 */
	List<OrderDriverInfo> list = new ArrayList<OrderDriverInfo>();

	@AfterViews
	protected void initView(){
		tv_title.setText(R.string.order_deailed);
		ibtn_back.setVisibility(View.VISIBLE);
		
		intent = getIntent();
		// Without an intent, both orderId and judgeFlag stay null.
		if(intent != null){
			orderId = intent.getStringExtra("orderId");
			judgeFlag = intent.getStringExtra("judgeFlag");
		}
		
		getOrderDetail();
	}
	
	@Click
	protected void ibtn_back(){
		finish();
	}
	
	@Click
	protected void btn_cancel_order(){
		Dialog();
	}
	
	@Click
	protected void btn_pingjia(){
		Intent intent = new Intent(this,AnnotationClassUtil.get(EvaluationActivity.class));
		intent.putExtra("orderId", orderId);
		// The cast works because ArrayList is Serializable, but each OrderDriverInfo must also be
		// serializable for the extra to be written.
		intent.putExtra("salesMan", (Serializable) list);
		startActivity(intent);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// This check runs every time the activity comes to the front. A flag of "1" disables the
		// button and shows the evaluated label; otherwise the button is re-enabled with the
		// evaluate label.
		if(judgeFlag.equals("1")){
			btn_pingjia.setClickable(false);
			btn_pingjia.setText("已评价");
		}else{
			btn_pingjia.setClickable(true);
			btn_pingjia.setText("评价订单");
		}
		
	}
	
	private void Dialog(){
		String title = "确定要删除该订单吗";
		dialog = new GeneralDialog(this, R.style.MyDialogStyleTop, title,new GeneralDialog.MyDialogListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_yes:
					// The delete request is asynchronous, so the dialog closes at once while the
					// request is still running.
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
		// Touches outside the dialog do not close it, so the user must press yes or no.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	private void deleteOrder(){
		String urlString = "http://www.app-server.example:8080/ShuttleBus/UserCenterAction!delFinishedOrders.action?";

		RequestParams params = new RequestParams();

		params.put("orderIds", orderId);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				// A success callback with any code other than 200 is ignored without feedback.
				if (code == 200) {
					try {
						FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag = info.getFlag();
						
						// The flags "-2", "1" and "0" are tested in separate ifs, but only one can
						// match a given value. "-2" sends the user through Tools.ExitLogin.
						if("-2".equals(flag)){
							Tools.ExitLogin(VipSuccessOrderActivity.this);
						}
						
						if ("1".equals(flag)) {
							Tools.showMsg(VipSuccessOrderActivity.this, "删除成功!");
							
							// Opens the order centre and finishes this screen, so Back does not
							// return to the deleted order.
							Intent intent = new Intent(VipSuccessOrderActivity.this,AnnotationClassUtil.get(OrderCenterActivity.class));
							startActivity(intent);
							finish();
						}
						if ("0".equals(flag)) {
							Tools.showMsg(VipSuccessOrderActivity.this, "删除失败！");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.showMsg(VipSuccessOrderActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
	
	private void getOrderDetail(){
		String urlString = "http://www.app-server.example:8080/ShuttleBus/UserCenterAction!getOrderDetail.action?";

		RequestParams params = new RequestParams();

		params.put("orderId", orderId);

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				try {
					// Expects a shape like {"orders":{"ordersCode":...},"salesMan":[{...}]}. Each
					// part is read as text and parsed again.
					if (code == 200) {
						JSONObject jsonObject = new JSONObject(responseString);
					
						String orderJson = jsonObject.getString("orders");
						JSONObject order = new JSONObject(orderJson);
						
						String salesMessage = jsonObject.getString("salesMan");
						
						JSONArray jsonArray = new JSONArray(salesMessage);
						
						// Each driver entry needs id, carImg, nickName, phone and an integer seat.
						// A missing key throws, which jumps to the catch: drivers already added
						// stay in list, but no adapter is set.
						for (int i = 0; i < jsonArray.length(); i++) {
							OrderDriverInfo driverInfo = new OrderDriverInfo();
							JSONObject driverJson = jsonArray.getJSONObject(i);
							
							driverInfo.setId(driverJson.getString("id"));
							driverInfo.setCarImg(driverJson.getString("carImg"));
							driverInfo.setNickName(driverJson.getString("nickName"));
							driverInfo.setSeat(driverJson.getInt("seat"));
							driverInfo.setPhone(driverJson.getString("phone"));
							
							list.add(driverInfo);
						}
						
						tv_orderId.setText(order.getString("ordersCode"));
						
						// Status "0" is not "5", so the adapter shows each driver's phone and call
						// button.
						adapter = new OrderDetailedAdapter(VipSuccessOrderActivity.this, list,"0");
						lv_Vip_driverinfo.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors show the same toast as a failed connection.
					Tools.showMsg(VipSuccessOrderActivity.this,"网络不通，请查看您的网络环境再充重试！");
				}
			}
		    
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.showMsg(VipSuccessOrderActivity.this,"网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
