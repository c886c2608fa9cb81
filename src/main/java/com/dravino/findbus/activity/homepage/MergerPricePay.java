/*
 * Takes payment for a merged order by account balance, Alipay or WeChat, then posts how the order
 * is split among its drivers. initView reads the amount, order id and per-driver id and amount
 * lists from the launching Intent. The radio group and checkbox set tripAll, partMoney and
 * tripEathous, which every pay handler reads. Balance payment acts on the server's flag, Alipay
 * success is checked in onResume through Constant.ZFBCode, and WeChat fetches a prepay id, then
 * signs and sends a PayReq. On success ordersMerge posts the driver split and the screen closes.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.personal.OrderCenterActivity;
import com.dravino.findbus.activity.personal.RechargeActivity;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.WxInfo;
import com.dravino.findbus.pay.Alipay;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.wxpay.MD5;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@EActivity(R.layout.activity_mergerpricepay)
public class MergerPricePay extends BaseActivity {

	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_price;
	@ViewById
	protected TextView tv_paymessage;
	@ViewById
	protected RadioButton tab_rbo_quankuan;
	@ViewById
	protected RadioButton tab_rbo_dignjin;
	@ViewById
	protected RadioGroup main_radiogroup;
	@ViewById
	protected CheckBox ckb_driver_eat;
	@ViewById
	protected LinearLayout layout_pay_zfb;
	@ViewById
	protected LinearLayout btn_pay_wx;
	@ViewById
	protected LinearLayout btn_pay_yue;
	@ViewById
	protected TextView textView4;
	@ViewById
	protected TextView textView5;

	/**
	 * Replaced in initView by the IdList and moneryList extras; ordersMerge pairs the two lists by
	 * index, so both must be non-null and moneryList at least as long as saleIdList when it runs.
	 */
	public static ArrayList<String> saleIdList = new ArrayList<String>();// 司机ID
	public static ArrayList<String> moneryList = new ArrayList<String>();// 线路钱数
	/**
	 * Full price from the M extra, shown in tv_price and charged whenever tripAll is 1.
	 */
	private double monery = 0.00;// 默认支付
	/**
	 * Deposit amount, 30% of monery: 200.0 gives 60.0. It is charged only when tripAll is 0,
	 * because the full-payment branches read monery instead.
	 */
	private double partMoney = 0.00;// 定金支付
	/**
	 * Copied from the summer extra; 1 locks the screen to full payment.
	 */
	private int summer = 0;// 1表示全款
	private int tripAll = 0;// 0表示定金，1表示全款
	/**
	 * Sent as the last body field and as the tripEathous parameter: 1 while ckb_driver_eat is
	 * checked, 0 when it is unchecked. Starts at 1, matching textView4 and textView5 being hidden
	 * in initView.
	 */
	private int tripEathous = 1;
	private Intent intent;
	private String orderId;// 订单ID
	/**
	 * Holds the most recently created instance, set in initView.
	 */
	public static MergerPricePay mergerPricePay = null;

	private Alipay alipay;
	/**
	 * Set from orderId just before a WeChat request; static, so it is shared by all instances.
	 */
	public static String wxOrderId;// 微信订单ID
	private String prepay_id;// 微信预付款id
	private String sign;// 微信预付款sign
	PayReq req;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Collects the signing string and the signature text from genAppSign and genPayReq.
	 */
	StringBuffer sb;
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";

	@AfterViews
	protected void initView() {
		DemoApplication.getInstance().addActivity(this);
		mergerPricePay = this;
		// Clears any Alipay result left from an earlier payment, so that onResume does not act on
		// it for this order.
		Constant.ZFBCode = "";
		tv_title.setText(R.string.price);
		ibtn_back.setVisibility(View.VISIBLE);
		intent = getIntent();
		if (intent != null) {
			monery = intent.getDoubleExtra("M", 0.00);
			// The order id extra key is spelled ordeId, the same key that GoldPay sends to the
			// server.
			orderId = intent.getStringExtra("ordeId");
			summer = intent.getIntExtra("summer", 0);
			saleIdList = intent.getStringArrayListExtra("IdList");
			moneryList = intent.getStringArrayListExtra("moneryList");
		}
		tv_price.setText(String.valueOf(monery));
		// Full-payment-only orders check and lock the full option, so monery is charged. Otherwise
		// the deposit option starts checked with partMoney at 30%.
		if (summer == 1) {
			tab_rbo_quankuan.setChecked(true);
			tv_paymessage.setVisibility(View.GONE);
			tab_rbo_dignjin.setEnabled(false);
			tripAll = 1;
			partMoney = monery;
		} else {
			tab_rbo_dignjin.setChecked(true);
			tv_paymessage.setVisibility(View.VISIBLE);
			partMoney = monery * 0.3;
		}
		textView4.setVisibility(View.GONE);
		textView5.setVisibility(View.GONE);
		alipay = new Alipay(this);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WX_APP_ID");
		main_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The deposit choice recomputes partMoney and shows tv_paymessage. The
						// full choice only sets tripAll, since every full-payment branch reads
						// monery.
						if (checkedId == tab_rbo_dignjin.getId()) {
							tripAll = 0;
							partMoney = monery * 0.3;
							tv_paymessage.setVisibility(View.VISIBLE);
						} else if (checkedId == tab_rbo_quankuan.getId()) {
							tripAll = 1;
							tv_paymessage.setVisibility(View.GONE);
						}
					}
				});
		ckb_driver_eat
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tripEathous = 1;
							textView4.setVisibility(View.GONE);
							textView5.setVisibility(View.GONE);
						} else {
							tripEathous = 0;
							textView4.setVisibility(View.VISIBLE);
							textView5.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	/**
	 * 支付宝支付
	 */
	@Click
	protected void layout_pay_zfb() {
		String body;
		// Body fields, comma-separated: user info from SPUtil, order id, 0, 1, tripAll,
		// tripEathous. The WeChat body has 0 as its fourth field. The amount is partMoney for a
		// deposit and monery for full payment.
		if (tripAll == 0) {
			body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
					+ 1 + "," + tripAll + "," + tripEathous;
			alipay.pay(
					body,
					partMoney,
					"http://findbus.example/ShuttleBus/PayAction!aliPay.action");
		} else {
			body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
					+ 1 + "," + tripAll + "," + tripEathous;
			alipay.pay(
					body,
					monery,
					"http://findbus.example/ShuttleBus/PayAction!aliPay.action");
		}
	}

	/**
	 * 微信支付
	 */
	@Click
	protected void btn_pay_wx() {
		String body;
		// Set before the request, so the static wxOrderId names this order while WeChat handles
		// the payment.
		wxOrderId = orderId;
		if (tripAll == 0) {
			body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
					+ 0 + "," + tripAll + "," + tripEathous;
			// WeChat takes whole fen, so 60.0 becomes 6000. Math.round absorbs double error such
			// as 5999.9999.
			getWxMessage((int) Math.round(partMoney * 100), body);
		} else {
			body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
					+ 0 + "," + tripAll + "," + tripEathous;
			getWxMessage((int) Math.round(monery * 100), body);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a ZFBCode of "9000" leads here. The branch merges the order, opens the order center
		// with the stack above it cleared, and closes both the driver selection screen and this
		// one.
		if (Constant.ZFBCode.equals("9000") || Constant.ZFBCode == "9000") {
			ordersMerge(orderId);
			Intent intent = new Intent(MergerPricePay.this,
					AnnotationClassUtil.get(OrderCenterActivity.class));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// The static SelectDriverActivity.driverActivity must be non-null here, as in
			// GoldPay's success path.
			SelectDriverActivity.driverActivity.finish();
			finish();
		}
	}

	/**
	 * 余额支付
	 */
	@Click
	protected void btn_pay_yue() {
		// Same amount rule as the Alipay and WeChat handlers: partMoney for a deposit, monery for
		// full payment.
		if (tripAll == 0) {
			GoldPay(orderId, partMoney, tripAll, tripEathous);
		} else {
			GoldPay(orderId, monery, tripAll, tripEathous);
		}
	}

	/**
	 * 余额支付接口调用
	 */
	private void GoldPay(String orderId, double money, int tripAll,
			int tripEathous) {
		String urlString = "http://findbus.example:8080/ShuttleBus/PayAction!goldPay.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("ordeId", orderId);
		params.put("money", money);
		// payWay is 2 here and 1 in getWxMessage.
		params.put("payWay", 2);
		params.put("tripAll", tripAll);
		params.put("tripEathous", tripEathous);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String respon) {
				// Only HTTP 200 is parsed. Flag 1 completes the order, -1 opens recharge, -2 logs
				// out and 0 shows the network message. Any other flag, or a parse error, changes
				// nothing on screen.
				if (code == 200) {
					try {
						FlagInfo flagInfo = DemoApplication.gson.fromJson(
								respon, FlagInfo.class);
						String flag = flagInfo.getFlag();
						if ("1".equals(flag)) {
							Tools.showMsg(MergerPricePay.this, "余额支付成功！！！");
							Intent intent = new Intent(MergerPricePay.this,
									AnnotationClassUtil
											.get(OrderCenterActivity.class));
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							// The merge request starts after the order center is launched. It runs
							// asynchronously, and its failure toast uses this activity as context.
							ordersMerge(orderId);
							finish();
							SelectDriverActivity.driverActivity.finish();
						} else if ("-1".equals(flag)) {
							Tools.showMsg(MergerPricePay.this, "余额不足！请充值！！");
							Intent intent = new Intent(MergerPricePay.this,
									AnnotationClassUtil
											.get(RechargeActivity.class));
							startActivity(intent);
						} else if ("-2".equals(flag)) {
							Tools.ExitLogin(MergerPricePay.this);
						} else if ("0".equals(flag)) {
							Tools.showMsg(MergerPricePay.this,
									"网络不通，请查看您的网络环境再充重试！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(MergerPricePay.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * 并单接口调用
	 */
	private void ordersMerge(String orderId) {
		String urlString = "http://findbus.example:8080/ShuttleBus/OrdersAction!pushOkNO.action?";
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		params.put("custId", SPUtil.GetUserInfo(this));
		try {
			// Builds vm as [{saleId, money}, ...], one object per index of saleIdList. An empty
			// list sends an empty array.
			JSONArray array = new JSONArray();
			for (int i = 0; i < saleIdList.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("saleId", saleIdList.get(i).toString());
				object.put("money", moneryList.get(i).toString());
				array.put(object);
			}
			params.put("vm", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The success response is not inspected; only a failed request shows a message.
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(MergerPricePay.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * 微信签名
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Joins each pair as name=value& in list order, then appends key=<API key>, as in
		// appid=A&noncestr=N&...&key=K. The MD5 hex of that string is upper-cased. Pair order
		// changes the result, and genPayReq passes the pairs in ascending name order.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * 解析微信XML，出错时返回null
	 */
	public Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			// Walks the events once. For each start tag other than the root xml, nextText reads
			// its text and moves to the end tag. A repeated tag name keeps its last value. A tag
			// with child elements, or any other parse error, makes the method return null.
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (!"xml".equals(nodeName)) {
						map.put(nodeName, parser.nextText());
					}
					break;
				}
				event = parser.next();
			}
			return map;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;
	}

	/**
	 * 微信随机串
	 */
	private String genNonceStr() {
		Random random = new Random();
		// Hashes a number from 0 to 9999, so there are at most 10000 distinct nonces.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	/**
	 * 微信时间戳（秒）
	 */
	private long genTimeStamp() {
		// Converts to whole seconds: 123456 ms becomes 123.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 微信商户订单号
	 */
	private String genOutTradNo() {
		Random random = new Random();
		// MD5 of a random long; getWxMessage sends it as the id parameter, with a new value for
		// each request.
		return MD5.getMessageDigest(String.valueOf(random.nextLong())
				.getBytes());
	}

	/**
	 * 请求微信支付消息
	 */
	private void getWxMessage(int amountInFen, String body) {
		String urlString = "http://findbus.example:8080/ShuttleBus/PayAction!createPachageValue.action?";
		RequestParams params = new RequestParams();
		// The generated trade number is not orderId; the order id travels inside body.
		params.put("id", genOutTradNo() + "");
		params.put("money", amountInFen);
		params.put("payWay", 1);
		params.put("body", body);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responString) {
				// On HTTP 200 the prepay id and sign are stored and genPayReq sends the payment. A
				// parse error or a failed request does nothing visible.
				if (code == 200) {
					try {
						WxInfo info = DemoApplication.gson.fromJson(
								responString, WxInfo.class);
						prepay_id = info.getPrepay_id();
						sign = info.getSign();
						genPayReq();
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * 生成微信支付请求
	 */
	private void genPayReq() {

		// Fills the shared req. appId, partnerId, packageValue, nonceStr, timeStamp and prepayId
		// must all be set before signing, because they form the signed pairs.
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_API_KEY";
		req.prepayId = prepay_id;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		// Pairs are added in ascending name order, and genAppSign keeps that order when it joins
		// them.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		sb.append("sign\n" + req.sign + "\n\n");
		sendPayReq();
	}

	/**
	 * 发送微信支付请求
	 */
	private void sendPayReq() {
		// Registers the app id again before sending, as initView does.
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}

}
