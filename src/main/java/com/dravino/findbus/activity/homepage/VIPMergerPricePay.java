/*
 * Pays for a VIP order in full by Alipay, WeChat or account balance, then reports the chosen
 * drivers and their prices to the server. initView reads three extras into fields: the order id
 * and two parallel lists, one of driver ids and one of per-driver amounts. It sums the amounts
 * into monery, which each payment path charges. Alipay reports its result only through
 * Constant.ZFBCode, so onResume checks for "9000" before it merges the order and opens the order
 * center. The balance path does the same directly when the flag is "1", and both also close the
 * driver selection page through its static reference.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP订单支付（全款，司机食宿默认包含）
 */
@EActivity(R.layout.activity_vipmergerpricepay)
public class VIPMergerPricePay extends BaseActivity {

	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_price;

	/**
	 * Index i here pairs with index i of moneryList; ordersMerge reads moneryList at every index
	 * of this list, so that list must be at least as long.
	 */
	public static ArrayList<String> saleIdList = new ArrayList<String>();// 司机ID
	public static ArrayList<String> moneryList = new ArrayList<String>();// 线路钱数
	/**
	 * Set to the running instance in initView; it is public and static, so other classes can reach
	 * this page without a reference to it.
	 */
	public static VIPMergerPricePay vipPricePay = null;
	/**
	 * Copied from orderId when a WeChat payment starts; being static, it outlives this instance's
	 * fields.
	 */
	public static String wxOrderId;// 微信订单ID
	/**
	 * Sum of moneryList in yuan; for example, entries "300" and "250.5" give 550.5.
	 */
	private double monery = 0.00;// 所选司机的总价
	private int tripAll = 1;// 1表示全款
	private int tripEathous = 1;
	private String orderId;// 订单ID
	private Alipay alipay;
	/**
	 * Created together with the activity and registered with the app id in initView, which must
	 * happen before any sendReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@AfterViews
	protected void initView() {
		DemoApplication.getInstance().addActivity(this);
		vipPricePay = this;
		// 微信支付回调先看 MergerPricePay.mergerPricePay，这里清掉它，回调才会走VIP订单
		MergerPricePay.mergerPricePay = null;
		// Cleared so that a result code left by an earlier Alipay payment cannot trigger the
		// success path in onResume on this page.
		Constant.ZFBCode = "";
		tv_title.setText("VIP支付");
		ibtn_back.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// The key is spelled "ordeId" and has to match the sender's putExtra exactly.
		orderId = intent.getStringExtra("ordeId");
		saleIdList = intent.getStringArrayListExtra("IdList");
		moneryList = intent.getStringArrayListExtra("moneryList");
		// Requires the moneryList extra to be present, and each entry must parse as a double, or
		// initView throws before the total is shown.
		for (int i = 0; i < moneryList.size(); i++) {
			monery += Double.parseDouble(moneryList.get(i));
		}
		tv_price.setText(String.valueOf(monery));
		alipay = new Alipay(this);
		msgApi.registerApp("YOUR_WX_APP_ID");
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	/**
	 * 支付宝支付
	 */
	@Click
	protected void btn_pay_vipzfb() {
		// The body has six comma-separated fields: user info, order id, 0, then 1 (the WeChat path
		// sends 0 here), tripAll and tripEathous. Alipay carries it back unchanged in its
		// notification.
		String body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
				+ 1 + "," + tripAll + "," + tripEathous;
		alipay.pay(body, monery,
				"http://findbus.example/ShuttleBus/PayAction!aliPay.action");
	}

	/**
	 * 微信支付
	 */
	@Click
	protected void btn_pay_wx() {
		wxOrderId = orderId;
		String body = SPUtil.GetUserInfo(this) + "," + orderId + "," + 0 + ","
				+ 0 + "," + tripAll + "," + tripEathous;
		// WeChat takes whole fen, so the yuan total is scaled by 100 and rounded; 550.5 becomes
		// 55050. Rounding prevents values such as 0.29 * 100 = 28.999... from truncating to 28.
		getWxMessage((int) Math.round(monery * 100), body);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this page, and only a "9000" code left by Alipay.pay continues.
		// CLEAR_TOP closes any pages above an existing order center and brings that order center
		// to the front.
		if (Constant.ZFBCode.equals("9000")) {
			ordersMerge(orderId);
			Intent intent = new Intent(VIPMergerPricePay.this,
					AnnotationClassUtil.get(OrderCenterActivity.class));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Closes the driver selection page through its static reference, so Back does not lead
			// to it after payment.
			SelectDriverActivity.driverActivity.finish();
			finish();
		}
	}

	/**
	 * 余额支付
	 */
	@Click
	protected void btn_pay_vipyue() {
		String urlString = "http://findbus.example:8080/ShuttleBus/PayAction!goldPay.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("ordeId", orderId);
		// Sent in yuan here, not in fen as on the WeChat path; balance payments send payWay 2,
		// while the WeChat prepay request sends 1.
		params.put("money", monery);
		params.put("payWay", 2);
		params.put("tripAll", tripAll);
		params.put("tripEathous", tripEathous);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String respon) {
				try {
					FlagInfo flagInfo = DemoApplication.gson.fromJson(respon, FlagInfo.class);
					String flag = flagInfo.getFlag();
					// "1" means paid and leads to the merge and the order center; "-1" opens
					// recharge; "-2" calls ExitLogin; any other flag shows the network message.
					if ("1".equals(flag)) {
						Tools.showMsg(VIPMergerPricePay.this, "余额支付成功！！！");
						Intent intent = new Intent(VIPMergerPricePay.this,
								AnnotationClassUtil.get(OrderCenterActivity.class));
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						ordersMerge(orderId);
						finish();
						SelectDriverActivity.driverActivity.finish();
					} else if ("-1".equals(flag)) {
						Tools.showMsg(VIPMergerPricePay.this, "余额不足！请充值！！");
						startActivity(new Intent(VIPMergerPricePay.this,
								AnnotationClassUtil.get(RechargeActivity.class)));
					} else if ("-2".equals(flag)) {
						Tools.ExitLogin(VIPMergerPricePay.this);
					} else {
						Tools.showMsg(VIPMergerPricePay.this, "网络不通，请查看您的网络环境再充重试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(VIPMergerPricePay.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * 并单接口调用：把所选司机和价格交给服务器
	 */
	private void ordersMerge(String orderId) {
		// Builds vm as a JSON array with one {saleId, money} object per selected driver, for
		// example [{"saleId":"7","money":"300"}]. A successful response is ignored; only a failure
		// is shown to the user.
		String urlString = "http://findbus.example:8080/ShuttleBus/OrdersAction!pushOkNO.action?";
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		params.put("custId", SPUtil.GetUserInfo(this));
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < saleIdList.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("saleId", saleIdList.get(i));
				object.put("money", moneryList.get(i));
				array.put(object);
			}
			params.put("vm", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(VIPMergerPricePay.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * 微信随机串（也用作商户订单号）
	 */
	private String genNonceStr() {
		// Hashes a fresh random long with MD5, so each call returns a new value; the server id and
		// the PayReq nonce therefore differ.
		return MD5.getMessageDigest(String.valueOf(new Random().nextLong()).getBytes());
	}

	/**
	 * 请求微信预付款，签名后发给微信
	 */
	private void getWxMessage(int amountInFen, String body) {
		String urlString = "http://findbus.example:8080/ShuttleBus/PayAction!createPachageValue.action?";
		RequestParams params = new RequestParams();
		params.put("id", genNonceStr());
		params.put("money", amountInFen);
		params.put("payWay", 1);
		params.put("body", body);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responString) {
				try {
					WxInfo info = DemoApplication.gson.fromJson(responString, WxInfo.class);
					PayReq req = new PayReq();
					req.appId = "YOUR_WX_APP_ID";
					req.partnerId = "YOUR_WX_API_KEY";
					req.prepayId = info.getPrepay_id();
					req.packageValue = "Sign=WXPay";
					req.nonceStr = genNonceStr();
					// WeChat expects the timestamp in seconds, so the milliseconds are divided by
					// 1000.
					req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
					// The six request fields are joined with & in ascending key order, then the
					// key is appended; the upper-cased MD5 of that string becomes sign. Changing
					// any req field after this point breaks the match with the signature.
					String signSource = "appid=" + req.appId + "&noncestr=" + req.nonceStr
							+ "&package=" + req.packageValue + "&partnerid=" + req.partnerId
							+ "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
							+ "&key=YOUR_WX_API_KEY";
					req.sign = MD5.getMessageDigest(signSource.getBytes()).toUpperCase();
					msgApi.sendReq(req);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}
}
