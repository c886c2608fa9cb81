/*
 * Collects ratings for the drivers of one order and submits them. The order id and a serialized
 * list of OrderDriverInfo arrive in the starting intent and feed an EvaluationAdapter. On submit,
 * the scores are read from the static arrays Constant.serveRatings and Constant.carVehicleRatings
 * and paired by index with the list's ids. They are sent as a single JSON string, and flag 1 moves
 * the user to OrderCenterActivity.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.EvaluationAdapter;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OrderDriverInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.evaluation)
public class EvaluationActivity extends BaseActivity {
	private EvaluationAdapter adapter;
	@ViewById
	protected ListView lv_evaluation;
	@ViewById
	protected RatingBar ratingBar1;
	@ViewById
	protected Button btn_evaluation;
	@ViewById
	ImageButton ibtn_back;

	List<OrderDriverInfo> list;
	private float rating;
	private String orderId;// 订单号
	private String userId;

	@AfterViews
	protected void initView() {
		Intent intent = this.getIntent();
		if (intent != null) {
			orderId = intent.getStringExtra("orderId");
			// The driver list arrives as a Serializable extra under "salesMan" and must be
			// non-null, because its size is passed to the adapter straight away.
			list = (List<OrderDriverInfo>) intent.getSerializableExtra("salesMan");
			adapter = new EvaluationAdapter(EvaluationActivity.this, list,
					list.size());
			lv_evaluation.setAdapter(adapter);
		}
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_evaluation() {
		JSONArray judges = new JSONArray();
		Log.i("---司机ID--", "" + list.get(0).getId());
		// The loop length comes from Constant.serveRatings, not from list, so entry i pairs
		// list.get(i)'s id with the i-th scores of both Constant arrays, which must cover the same
		// indexes as list.
		for (int i = 0; i < Constant.serveRatings.length; i++) {
			JSONObject judge = new JSONObject();
			try {
				judge.put("userId", list.get(i).getId());
				// Concatenating with an empty string turns each score into its string form, so the
				// server receives "serve" and "carVehicle" as text rather than as JSON numbers.
				judge.put("serve", "" + Constant.serveRatings[i]);
				judge.put("carVehicle", "" + Constant.carVehicleRatings[i]);
				judges.put(judge);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		evaluate(judges.toString());
	}

	/**
	 * custId is the stored user id, orderId comes from the intent, and jsonJudges carries the
	 * whole array as one string field.
	 */
	private void evaluate(String json) {
		String urlString = "http://api.example:8080/ShuttleBus/UserCenterAction!judgeOrderDriver.action?";
		RequestParams params = new RequestParams();
		params.put("custId", SPUtil.GetUserInfo(EvaluationActivity.this));
		params.put("orderId", orderId);
		params.put("jsonJudges", json);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (statusCode == 200) {
					try {
						FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						// Flag -2 calls Tools.ExitLogin and flag 1 shows success and opens
						// OrderCenterActivity; any other flag, a non-200 status, or a parse
						// failure changes nothing on screen.
						if ("-2".equals(flag)) {
							Tools.ExitLogin(EvaluationActivity.this);
						}
						if ("1".equals(flag)) {
							Tools.showMsg(EvaluationActivity.this, "评价成功!");
							Intent intent = new Intent(EvaluationActivity.this,
									AnnotationClassUtil
											.get(OrderCenterActivity.class));
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(EvaluationActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

}
