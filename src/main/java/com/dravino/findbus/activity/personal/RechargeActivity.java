/*
 * Lets the user choose a recharge amount, either one of four preset radio buttons or a custom
 * number typed in a text field, shows the account balance fetched from the server on every resume,
 * and starts payment through either Alipay or the WeChat SDK. The shared field money holds the
 * amount chosen last: preset clicks overwrite it and clear the text field, while typing a
 * parseable number overwrites it and unchecks the presets. The WeChat path runs layout_wx, then
 * getWxMessage (server request), then genPayReq (signing through genAppSign), then sendPayReq. The
 * Alipay path passes a body string, the amount and a notify address to Alipay.pay.
 */
package com.dravino.findbus.activity.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.WxInfo;
import com.dravino.findbus.pay.Alipay;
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
import org.xmlpull.v1.XmlPullParser;

/*
 * 充值界面
 */
@EActivity(R.layout.recharge)
public class RechargeActivity extends BaseActivity {
	@ViewById protected RadioButton radio0, radio1,radio2,radio3;
	@ViewById protected TextView tv_title, yu_e;
	@ViewById protected ImageButton ibtn_back;
	@ViewById protected EditText et_zidingyicz;
	@ViewById protected LinearLayout layout_wx,layout_zfb;
	/**
	 * Amount in yuan; starts at 200, the same value the radio0 branch sets.
	 */
	private double money = 200;
//	----------------------微信支付----------------------
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";
	/**
	 * Set from the server reply in getWxMessage and read by genPayReq, so it must be filled before
	 * genPayReq runs.
	 */
	private String prepay_id;
	private String sign;
	/**
	 * Built when the activity instance is constructed; the app id is registered in initView and
	 * again before each send.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	PayReq req;
	/**
	 * Collects, as text, the signing input and the resulting signature of each WeChat request.
	 */
	StringBuffer sb;
//	----------------------阿里支付接口----------------------
	private Alipay alipay;
	
	@AfterViews
	protected void initView(){
		alipay = new Alipay(this);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WX_APP_ID"); 
		tv_title.setText(R.string.recharge);
		ibtn_back.setVisibility(View.VISIBLE);
		
		et_zidingyicz.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = et_zidingyicz.getText().toString();
				// Any non-empty custom text unchecks all four presets, so the typed amount takes
				// priority over a preset.
				if (!"".equals(text)) {
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit: typing "5", then "50", sets money to 5 and then to 50;
				// typing "50a" fails to parse, shows a prompt and leaves money at 50. Empty text
				// leaves money unchanged.
				if(!"".equals(et_zidingyicz.getText().toString())){
					try {
						money = Double.parseDouble(et_zidingyicz.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showMsg(RechargeActivity.this, "请输入数字");
					}
				}
			}
		});
	}
	/**
	 * Keeps the four radio buttons mutually exclusive by hand. Clearing the text field fires the
	 * watcher, but empty text neither unchecks the presets nor changes money, so the preset amount
	 * assigned afterwards is what stays.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio0:
			radio0.setChecked(true);
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			etClearFocus();
			money = 200;
			break;
		case R.id.radio1:
			radio0.setChecked(false);
			radio1.setChecked(true);
			radio2.setChecked(false);
			radio3.setChecked(false);
			etClearFocus();
			 Log.i("radio1", radio1.getText().toString());
			money = 500;
			break;
		case R.id.radio2:
			radio0.setChecked(false);
			radio1.setChecked(false);
			radio2.setChecked(true);
			radio3.setChecked(false);
			etClearFocus();
			money = 1000;
			break;
		case R.id.radio3:
			radio0.setChecked(false);
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(true);
			etClearFocus();
			money = 2000;
			break;
		default:
			break;
			}
	}
	@Click
	protected void layout_zfb(){
		StringBuffer sb = new StringBuffer();
		// Body sent with the Alipay order: user info, then "0", then "1". The WeChat path ends
		// with "0" instead.
		sb.append(SPUtil.GetUserInfo(this)).append(",").append("0").append(",").append("1"); 
		alipay.pay(sb.toString(), money, "http://www.shuttle-service.example/ShuttleBus/PayAction!rechargePay.action");

	}

	// 微信支付
	@Click
	protected void layout_wx() {
		StringBuffer sb = new StringBuffer();
		sb.append(SPUtil.GetUserInfo(this)).append(",").append("0").append(",").append("0"); 
		// Converts yuan to the fen amount WeChat expects; the cast truncates, so 12.345 yuan
		// becomes 1234.
		int m = (int) (money * 100);//支付金额乘以100
		getWxMessage(m,sb.toString());
	}
	/**
	 * 清除et_zidingyicz焦点
	 */
	private void etClearFocus() {
		// Only empties the text field; focus itself is not changed here.
		et_zidingyicz.setText("");
	}
	@Click
	protected void ibtn_back() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so the balance is refreshed after returning from a payment
		// app.
		getMyMoney();
	}
	/**
	 * 获取账号余额
	 */
	private void getMyMoney(){
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/OrdersAction!getMyMoneyAndLevel.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("type", 0);
		HttpUtil.post(urlString, params,
				new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The reply is parsed as JSON into FlagInfo, and its money string is shown with
				// the yuan suffix.
				if (statusCode==200) {
					FlagInfo flagInfo = DemoApplication.gson.fromJson(responseString,FlagInfo.class);
					String balance = flagInfo.getMoney();
					yu_e.setText(balance+"元");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(RechargeActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
		
		
	}
//-------------------------------------------------微信支付-------------------------------------------------	
	private String genAppSign(List<NameValuePair> params) {
		// 参数签名
		StringBuilder sb = new StringBuilder();

		// Joins each pair as name=value& in list order, then appends the key, and returns the
		// uppercase MD5 hex. For example, appid=A&noncestr=N&...&timestamp=T&key=K. The list order
		// is therefore part of the signature.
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
	 * Flattens the XML into a map from tag name to text, skipping the root "xml" tag. A repeated
	 * tag overwrites the earlier value. An element with child elements makes nextText throw, so
	 * parse errors end in a null result.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if ("xml".equals(nodeName) == false) {
						// nextText advances the parser to the matching end tag, so the loop
						// continues after this element.
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}
	/**
	 * MD5 hex of a random integer from 0 to 9999, written as a decimal string.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	private long genTimeStamp() {
		// Unix time in seconds, as the WeChat timeStamp field takes it.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Built the same way as the nonce and sent to the server as the order id.
	 */
	private String genOutTradNo() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}
	/**
	 * 获得微信支付相关信息
	 * @param money 金额以分为单位，支付1块钱即传100
	 */
	private void getWxMessage(int money,String string){
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/PayAction!createPachageValue.action?";
		RequestParams params = new RequestParams();
		params.put("id", genOutTradNo());
		params.put("money",money);
		params.put("payWay", 0);
		params.put("body",string);
		HttpUtil.post(urlString, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responString) {
						// A parse exception is caught with nothing done, so no payment request is
						// sent. The failure handler below also does nothing.
						if (statusCode==200) {
							try {
								WxInfo info = DemoApplication.gson.fromJson(responString, WxInfo.class);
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
	
	private void genPayReq() {
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_API_KEY";
		req.prepayId = prepay_id;
		// Fixed package value; it is part of the signed fields below.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());
		// The pairs are added in ascending name order, and genAppSign keeps this order when it
		// builds the signing string.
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

	private void sendPayReq() {
		// Registers the app id again right before sending the signed request to WeChat.
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}
}
