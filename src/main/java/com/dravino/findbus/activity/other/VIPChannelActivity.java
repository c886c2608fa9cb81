/*
 * Collects a VIP customer's written request, submits it as a VIP order, and on success opens
 * driver selection with the new order id and isVip set to true. A progress dialog opens before the
 * post, and both callbacks close it first, so it never outlives the request.
 */
package com.dravino.findbus.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.SelectDriverActivity;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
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

/**
 * VIP通道：会员写下用车需求，生成VIP订单后推送给司机
 */
@EActivity(R.layout.vipchannel)
public class VIPChannelActivity extends BaseActivity {

	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	// 用车需求
	@ViewById
	protected EditText et_sendmessage;

	@AfterViews
	protected void initView() {
		tv_title.setText("VIP通道");
		ibtn_back.setVisibility(View.VISIBLE);
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_send() {
		String content = et_sendmessage.getText().toString().trim();
		// The text is trimmed first, so input made only of whitespace counts as empty and no
		// request is sent.
		if (content.equals("")) {
			Tools.showMsg(this, "请输入您的用车需求");
		} else {
			vipOrders(content);
		}
	}

	/**
	 * 生成VIP订单（type 1 = 文字留言）
	 */
	private void vipOrders(String content) {
		Tools.showProgressDialog(this, "提交中");
		String urlString = "http://www.service-host.example:8080/ShuttleBus/OrdersAction!vipOrders.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("type", 1);
		params.put("content", content);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				Tools.closeProgressDialog();
				try {
					FlagInfo flagInfo = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
					String flag = flagInfo.getFlag();
					// "1" opens driver selection, "-2" calls ExitLogin, and any other flag shows
					// the failure message; a response that cannot be parsed is only logged.
					if ("1".equals(flag)) {
						// 选择司机页面会调用 vipPush 把订单推送给司机
						Intent intent = new Intent(VIPChannelActivity.this,
								AnnotationClassUtil.get(SelectDriverActivity.class));
						// The server's new order id goes under the key "ordeId", spelled the same
						// way the other pages here read it.
						intent.putExtra("ordeId", flagInfo.getOrdeId());
						intent.putExtra("isVip", true);
						startActivity(intent);
					} else if ("-2".equals(flag)) {
						Tools.ExitLogin(VIPChannelActivity.this);
					} else {
						Tools.showMsg(VIPChannelActivity.this, "提交失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Tools.closeProgressDialog();
				Tools.showMsg(VIPChannelActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
