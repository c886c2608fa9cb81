/*
 * Shows the signed-in customer's VIP orders in a list and opens a detail screen when a row is
 * tapped. initView starts one POST for page 1 with up to 50 rows and attaches the click listener.
 * The success handler parses each order and its voice messages into orderInfos, then installs a
 * new adapter over that list. The click listener reads the same orderInfos, so row positions match
 * the parsed order. For voice entries whose type is not 1, the content is written to a file on
 * external storage and only the file name is kept.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dravino.findbus.R;
import com.dravino.findbus.activity.personal.VipOrderMessageActivity;
import com.dravino.findbus.activity.personal.VipSuccessOrderActivity;
import com.dravino.findbus.adapter.VipOrderAdapter;
import com.dravino.findbus.entity.VipOrderMessage;
import com.dravino.findbus.entity.VoiceMessages;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP订单列表
 */
@EFragment(R.layout.vip_order_layout)
public class VipOrderFragment extends Fragment{
	/**
	 * Returns the AndroidAnnotations-generated subclass, which injects lv_vip and calls initView;
	 * creating VipOrderFragment directly would skip both.
	 */
	public static VipOrderFragment getInstance() {
		return new VipOrderFragment_();
	}
	@ViewById
	protected ListView lv_vip;

	private List<VipOrderMessage> orderInfos = new ArrayList<>();
	private VipOrderAdapter adapter;
	private List<VoiceMessages> voiceList;
	private static VipOrderFragment instance = null;
	@AfterViews
	protected void initView() {
		// The request runs asynchronously, so the list stays empty until onSuccess sets an
		// adapter.
		getVIPOrders();
		lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VipOrderMessage orderMessage = orderInfos.get(position);
				String status = orderMessage.getOrderStatus();
				String judgeFlag = orderMessage.getJudgeFlag();
				// Statuses 0–2 open the message screen with tag 0, and statuses 3–5 open the
				// completed-order screen with judgeFlag; any other status does nothing on tap.
				if ("0".equals(status) || "1".equals(status) || "2".equals(status)) {
					Intent intent = new Intent(getActivity(), AnnotationClassUtil.get(VipOrderMessageActivity.class));
					intent.putExtra("tag", 0);
					intent.putExtra("orderId", orderMessage.getId());					startActivity(intent);
				}
				else if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
					Intent intent = new Intent(getActivity(), AnnotationClassUtil.get(VipSuccessOrderActivity.class));
					intent.putExtra("orderId", orderMessage.getId());
					intent.putExtra("judgeFlag", judgeFlag);
					startActivity(intent);
				}
			}
		});

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void getVIPOrders(){
		String urlSring = "http://api.example:8080/ShuttleBus/UserCenterAction!getVIPOrders.action?";
		RequestParams params = new RequestParams();
		params.put("custId", SPUtil.GetUserInfo(getActivity()));
		params.put("page", 1);
		params.put("rows", 50);

		HttpUtil.post(urlSring, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String msg;
				try {
					msg = response.getString("msg");
					// The "msg" field holds the order array as JSON text, so it is parsed a second
					// time.
					JSONArray js = new JSONArray(msg);
					// Clearing first lets a repeated response replace the orders instead of adding
					// to them.
					orderInfos.clear();
					for(int i=0;i<js.length();i++){
						VipOrderMessage message= new VipOrderMessage();
						JSONObject json = js.getJSONObject(i);
						message.setOrdersCode(json.getString("ordersCode"));
						message.setOrderStatus(json.getString("orderStatus"));
						message.setJudgeFlag(json.getString("judgeFlag"));
						message.setId(json.getString("id"));
						message.setCustomer(json.getString("customer"));

						// voiceMessages is likewise a string-encoded JSON array inside each order.
						JSONArray jsonArray = new JSONArray(json.getString("voiceMessages"));
						// A fresh list per order keeps each order's voice messages separate.
						voiceList = new ArrayList<>();
						for (int k=0;k<jsonArray.length();k++) {
							JSONObject jsonObject = jsonArray.getJSONObject(k);
							int type = jsonObject.getInt("type");
							VoiceMessages voiceMessages = new VoiceMessages();
							// Type 1 keeps the content text as is; every other type treats the
							// content as data to save to a file.
							if (type == 1){
								voiceMessages.setContent(jsonObject.getString("content"));
								voiceMessages.setTimespan(jsonObject.getString("timeSpan"));
								voiceMessages.setType(type);
							}
							else{
								if (!Environment.getExternalStorageDirectory().exists()) { // 如果SD卡不存在，则无法保存语音文件
									Toast.makeText(getActivity(), "No SDCard", Toast.LENGTH_LONG).show();
									// Returns from onSuccess entirely, so no adapter is set and
									// super.onSuccess is not reached.
									return;
								}
								long startTime =SystemClock.currentThreadTimeMillis();//获取开始时间
								// The order index i and voice index k keep file names distinct
								// within one response, e.g. "…_2_0.amr" for the first voice of the
								// third order.
								String voiceName = startTime + "_" + i + "_" + k + ".amr";

								File savDir = Environment.getExternalStorageDirectory();
								File file = new File(savDir.getPath() + "/findbus/voice/");
								if (!file.exists()) {
									// mkdir creates only the last path segment, so "findbus" must
									// already exist for this to succeed.
									file.mkdir();
								}
								Tools.writeSDFile(Constant.VOICE_PAHT + "/" +voiceName, jsonObject.getString("content"));
								voiceMessages.setContent(voiceName);
								voiceMessages.setTimespan(jsonObject.getString("timeSpan"));
								voiceMessages.setType(type);
							}
							voiceList.add(voiceMessages);
						}
						message.setVoiceMessages(voiceList);
						orderInfos.add(message);
					}
					// A new adapter is built on each successful response, over the same orderInfos
					// list the click listener reads.
					adapter = new VipOrderAdapter(getActivity(), orderInfos);
					lv_vip.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
