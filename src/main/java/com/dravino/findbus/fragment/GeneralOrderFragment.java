/*
 * Loads the current user's orders from the server into lv_general and opens a screen for whichever
 * order is tapped. getOrderMessage runs once when the views are ready and again on every resume.
 * Each successful reply replaces infos and the adapter together, so a list position is also an
 * index into infos. The tap handler picks the target screen from the order's status string.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.personal.OrderDetailedActivity;
import com.dravino.findbus.activity.personal.SuccessOrderActivity;
import com.dravino.findbus.adapter.HandOrderAdapter;
import com.dravino.findbus.entity.HandOrderInfo;
import com.dravino.findbus.entity.HandOrderInfoMsg;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.general_order_layout)
public class GeneralOrderFragment extends Fragment {

	private static GeneralOrderFragment instance = null;
	@ViewById
	protected ListView lv_general;
	private List<HandOrderInfo> infos;
	private HandOrderAdapter adapter;

	/**
	 * Creates a new GeneralOrderFragment_ on every call; the static instance field is not read
	 * here.
	 */
	public static GeneralOrderFragment getInstance() {
		return new GeneralOrderFragment_();
	}

	@AfterViews
	protected void initView() {
		getOrderMessage();
		lv_general.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes infos directly, so this relies on infos being the same list
				// that was last handed to the adapter.
				HandOrderInfo handOrderInfo = infos.get(position);
				String status=handOrderInfo.getOrderStatus();
				String judgeFlag=handOrderInfo.getJudgeFlag();
				int tripStatus=handOrderInfo.getTripStatus();
				// Statuses "0" to "2" open OrderDetailedActivity with tag 0, "3" and "4" open it
				// with tag 1, and "5" opens SuccessOrderActivity with judgeFlag. For example,
				// status "4" gives tag 1, while any other value, including null, opens nothing.
				if ("0".equals(status) || "1".equals(status)||"2".equals(status)) {
					Intent intent = new Intent(getActivity(),AnnotationClassUtil.get(OrderDetailedActivity.class));
					intent.putExtra("tag",0);
					intent.putExtra("orderId",handOrderInfo.getId());
					intent.putExtra("status", status);
					intent.putExtra("tripStatus", tripStatus);
					startActivity(intent);
				}else if ("3".equals(status) || "4".equals(status)) {
					Intent intent = new Intent(getActivity(),AnnotationClassUtil.get(OrderDetailedActivity.class));
					intent.putExtra("tag",1);
					intent.putExtra("orderId",handOrderInfo.getId());
					intent.putExtra("status", status);
					intent.putExtra("tripStatus", tripStatus);
					startActivity(intent);
				}else if ("5".equals(status)) {
					Intent intent = new Intent(getActivity(),AnnotationClassUtil.get(SuccessOrderActivity.class));
					intent.putExtra("orderId",handOrderInfo.getId());
					intent.putExtra("judgeFlag", judgeFlag);
					intent.putExtra("status", status);
					intent.putExtra("tripStatus", tripStatus);
					startActivity(intent);
				}
				
			}
		});
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list on every resume, so it is fetched again after returning from a detail
		// screen. On first display this sends a second request on top of the one from initView.
		getOrderMessage();
	}

	private void getOrderMessage() {
		String urlString = "http://www.findbus.example:8080/ShuttleBus/UserCenterAction!getCommonOrders.action?";
		RequestParams params = new RequestParams();
		// Only page 1 with 100 rows is asked for, so at most the first 100 orders are shown.
		params.put("custId", SPUtil.GetUserInfo(getActivity()));
		params.put("page", 1);
		params.put("rows", 100);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Only a 200 reply is parsed; any other success code leaves the current list in
				// place.
				if (statusCode == 200) {
					try {
						HandOrderInfoMsg infoMsg = DemoApplication.gson
								.fromJson(responseString,HandOrderInfoMsg.class);
						infos = infoMsg.getMsg();
						adapter = new HandOrderAdapter(getActivity(),infos);
						lv_general.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Shows the user a network-error message; the list keeps whatever it showed
				// before.
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
