/*
 * Receives WeChat payment results, shows a one-button dialog with the outcome, and when that
 * button is pressed closes the driver-selection and merged-price payment screens through their
 * static instance fields. On success it then posts the paid order and its sale/amount pairs to the
 * server. onCreate and onNewIntent hand the intent to the SDK, which calls back onResp. The order
 * id and lists are read from static fields of whichever payment screen is still open, and
 * MergerPricePay is checked before VIPMergerPricePay.
 */
package com.dravino.findbus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.MergerPricePay;
import com.dravino.findbus.activity.homepage.SelectDriverActivity;
import com.dravino.findbus.activity.homepage.VIPMergerPricePay;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.WxDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private WxDialog dialog;
    private ArrayList<String> saleIdList = new ArrayList<String>();
	private ArrayList<String> moneryList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
    	// The API object is created once per instance here and reused by onNewIntent, so it must
    	// exist before any handleIntent call.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at the latest delivery when this activity is reused instead
		// of recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5 = WeChat pay response
		if(resp.getType() == 5){
			// errCode 0 becomes falg 0 and leads to the order post; any other code, including a
			// user cancel, becomes -1 and only shows a message.
			if(resp.errCode == 0)
			{
				Dialog(0, "支付成功！");
			}else
			{
				Dialog(-1, "支付失败！");
			}
		}
	}
    /*
     * 拼团一对多的弹出框
     * */
    private void Dialog(final int falg, final String title) 
    {
    	// The field is assigned before the listener can run, so the listener dismisses this same
    	// dialog.
    	dialog = new WxDialog(this,R.style.MyDialogStyleTop,title,new WxDialog.MyDialogListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				System.out.println(SelectDriverActivity.driverActivity);
				// Both screens of a pair must still be alive; if neither pair matches, this
				// activity just closes and nothing is posted.
				if(SelectDriverActivity.driverActivity != null && MergerPricePay.mergerPricePay != null)
				{
					SelectDriverActivity.driverActivity.finish();
					MergerPricePay.mergerPricePay.finish();
					WXPayEntryActivity.this.finish();
					String orderId = MergerPricePay.wxOrderId;
					// Replaces this activity's initially empty lists with the payment screen's
					// static lists.
					saleIdList = MergerPricePay.saleIdList;
					moneryList = MergerPricePay.moneryList;
					if(falg == 0)
					{
						ordersMerge(orderId, saleIdList, moneryList);
					}else
					{
						Tools.showMsg(WXPayEntryActivity.this, "您已放弃支付！");
					}
				}else if(SelectDriverActivity.driverActivity != null && VIPMergerPricePay.vipPricePay != null)
				{
					SelectDriverActivity.driverActivity.finish();
					VIPMergerPricePay.vipPricePay.finish();
					WXPayEntryActivity.this.finish();
					String orderId = VIPMergerPricePay.wxOrderId;
					saleIdList = VIPMergerPricePay.saleIdList;
					moneryList = VIPMergerPricePay.moneryList;
					if(falg == 0)
					{
						ordersMerge(orderId, saleIdList, moneryList);
					}else
					{
						Tools.showMsg(WXPayEntryActivity.this, "您已放弃支付！");
					}
				}else
				{
					finish();
				}
			}
		});
		dialog.show();
		// Tapping outside cannot close the dialog, so the button listener is the only way out.
		dialog.setCanceledOnTouchOutside(false);
	}
    
    /*
	 * 推送拼团信息
	 * String orderId订单号
	 * */
	private void ordersMerge(String orderId,ArrayList<String> sList, ArrayList<String> mList) {
		String urlString = "http://api.shuttle.example:8080/ShuttleBus/OrdersAction!pushOkNO.action?";
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		params.put("custId", SPUtil.GetUserInfo(this));
		try {
			JSONArray array = new JSONArray();
			// Pairs the lists by index, so mList must be at least as long as sList: [a,b] with
			// [10,20] gives [{"saleId":"a","money":"10"},{"saleId":"b","money":"20"}].
			for(int i = 0;i < sList.size(); i ++)
			{
				JSONObject object = new JSONObject();
				object.put("saleId",sList.get(i).toString());
				object.put("money",mList.get(i).toString());
				array.put(object);
			}
			// If building the array throws, vm is never added, but the request below is still sent
			// without it.
			params.put("vm", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Only failure is reported; a successful response is ignored.
				Tools.showMsg(WXPayEntryActivity.this, "网络不通！");
			}
		});
	}
}
