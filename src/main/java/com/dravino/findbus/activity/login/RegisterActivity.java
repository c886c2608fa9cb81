/*
 * Runs the registration screen: the user asks for an SMS code for a phone number, fills in the
 * form, and the app registers and then logs in through three HTTP posts whose responses carry a
 * string flag. A tap on the code button starts a 60-second countdown and a code request; senMsg
 * keeps the returned code in codeMSG. The register button checks the form against that stored code
 * and the agreement checkbox, then calls PersonRegister. On success, PersonRegister chains into
 * LoginHomepage, which saves the user's details and opens the home page.
 */
package com.dravino.findbus.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.HomePageActivity;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpCommonGetData;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.MD5Util;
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
 * 注册Activity
 * 
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ImageButton ibtn_back;

	@ViewById
	protected EditText et_registerPhone;// 手机号

	@ViewById
	protected EditText et_registerMsgcode;// 验证码

	@ViewById
	protected TextView tv_registerGetcode;// 获取验证码

	@ViewById
	protected EditText et_registerPwd;// 密码

	@ViewById
	protected EditText et_registerNewPwd;// 确认密码

	@ViewById
	protected Button btn_register;// 注册

	@ViewById
	protected CheckBox cb_isRead;// 已阅读协议

	private SharedPreferences spf;
	/**
	 * Filled from the form on each register tap; phone and the raw password are later handed to
	 * PersonRegister and LoginHomepage.
	 */
	private String code;
	private String confirmPwd;
	private String phone;
	private String pwd;
	/**
	 * Built in initView and used only after a login whose flag is "3", so initView must have run
	 * before any request returns.
	 */
	private HttpCommonGetData commonGetData;

	// 计数器自定义类
	private TimeCount timeCount;
	// 服务器获取的验证码
	private String codeMSG = "";
	// 是否勾选用户协议
	private boolean isCheck = true;

	/**
	 * Runs once the annotated views are bound, so every view field below is non-null here.
	 */
	@AfterViews
	protected void initView() {
		ibtn_back.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.register);

		spf = getSharedPreferences("userid", Context.MODE_PRIVATE);

		// 实例化计数器
		timeCount = new TimeCount(60000, 1000);

		// 已阅读协议监听
		cb_isRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Mirrors the checkbox into isCheck, which starts true, so an untouched box counts as
			// accepted.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isCheck = true;
				} else {
					isCheck = false;
				}
			}
		});

		/** tag标签 */
		commonGetData = new HttpCommonGetData(this);//实例化

	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	/**
	 * 获取验证码
	 */
	@Click
	protected void tv_registerGetcode() {
		// Only emptiness is checked here; the format check with Tools.isMobileNO happens only on
		// register.
		String mobile = et_registerPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Tools.showMsg(RegisterActivity.this, "手机号不能为空!");
			et_registerPhone.requestFocus();
			return;
		}
		// The countdown starts before the request is sent, so the button stays locked for 60
		// seconds even if the request fails.
		timeCount.start();// 开始计时
		senMsg(mobile);// 发送信息

	}

	/**
	 * 注册
	 */
	@Click
	protected void btn_register() {

		phone = et_registerPhone.getText().toString().trim();
		code = et_registerMsgcode.getText().toString().trim();
		pwd = et_registerPwd.getText().toString().trim();
		confirmPwd = et_registerNewPwd.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			Tools.showMsg(RegisterActivity.this, "手机号码不能为空！");
			et_registerPhone.requestFocus();
			return;
		}

		// Empty and badly formatted numbers are told apart, and only the empty case moves focus
		// back to the field.
		if (!Tools.isMobileNO(phone)) {
			Tools.showMsg(this, "手机号码不正确");
			return;
		}

		if (TextUtils.isEmpty(code)) {
			Tools.showMsg(RegisterActivity.this, "验证码不能为空！");
			et_registerMsgcode.requestFocus();
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			Tools.showMsg(RegisterActivity.this, "密码不能为空！");
			et_registerPwd.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			Tools.showMsg(RegisterActivity.this, "确认密码不能为空！");
			et_registerNewPwd.requestFocus();
			return;
		}

		// Length is counted after trimming, so "  abc12 " becomes "abc12" (5 characters) and is
		// rejected.
		if (pwd.length() < 6) {
			Tools.showMsg(RegisterActivity.this, "请输入6位以上密码!");
			et_registerPwd.requestFocus();
			return;
		}

		if (!pwd.equals(confirmPwd)) {
			Tools.showMsg(RegisterActivity.this, "两次密码不一样，请重新输入！");
			return;
		}
		// codeMSG starts as "" and the entered code cannot be empty, so this fails until senMsg
		// has stored a code from a flag-"1" reply.
		if (!code.equals(codeMSG)) {
			Tools.showMsg(this, "验证码不一样!");
			return;
		}

		// 验证用户协议
		if (isCheck) {
			// 注册
			PersonRegister(phone, confirmPwd);
		} else {
			Tools.showMsg(this, "请您勾选用户协议!");
		}

	}

	/**
	 * 个人身份注册
	 */
	private void PersonRegister(final String phone, final String pwd) {
		String urlString = "http://bus-service.example:8080/ShuttleBus/CustomerAction!customerRegister.action?";
		RequestParams params = new RequestParams();
		params.put("identityStatus", 0);
		params.put("phone", phone);
		// The raw password is kept in the closure, because LoginHomepage derives its own passWord
		// value from it again.
		params.put("passWord", MD5Util.generatePassword(pwd));

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Only status 200 is parsed; any other success code does nothing, and a parse
				// error or null flag is caught and only logged.
				if (statusCode == 200) {
					try {
						final FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						if ("0".equals(flag)) {
							Tools.showMsg(RegisterActivity.this, "您输入的号码已存在！");
						} else {
							if ("-1".equals(flag)) {
								Tools.showMsg(RegisterActivity.this, "注册失败！");
							} else {
								// Any flag other than "0", "-1" or "1" is ignored with no message
								// shown.
								if ("1".equals(flag)) {

									Tools.showMsg(RegisterActivity.this,
											"注册成功！");
									// 登录首页
									LoginHomepage(phone, pwd);

								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1,
					String responseString, Throwable arg3) {

				Tools.showMsg(RegisterActivity.this, "网络不通，请查看您的网络环境再充重试！");

			}

		});

	}

	/**
	 * 登录首页
	 */
	private void LoginHomepage(final String phone, String pwd) {
		String urlString = "http://bus-service.example:8080/ShuttleBus/CustomerAction!customerLogin.action?";
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("passWord", MD5Util.generatePassword(pwd));

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					// Login flags: "0" the password does not match, "1" the account is under
					// review, "2" does nothing, "3" logs in, "-1" shows a network error.
					if (statusCode == 200) {
						final FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						String id = info.getId();
						String tagId = info.getTagId();
						if ("0".equals(flag)) {
							Tools.showMsg(RegisterActivity.this, "手机号与密码不一致！");
						} else {
							if ("1".equals(flag)) {
								Tools.showMsg(RegisterActivity.this,
										"帐号正在审核，请您耐心等待！");
							} else {
								if ("2".equals(flag)) {
								} else {

									if ("3".equals(flag)) {
										
										// The tag id, the login flag and the user id are stored
										// before the home page opens, so the home page can read
										// them.
										commonGetData.setTag(tagId);
										SPUtil.SetUserTagId(RegisterActivity.this, tagId);
										SPUtil.SetMonitorLogin(RegisterActivity.this, true);
										SPUtil.SetUserInfo(RegisterActivity.this, id);

										// 跳转
										Intent intent = new Intent(
												RegisterActivity.this,
												AnnotationClassUtil.get(HomePageActivity.class));
										intent.putExtra("phone", phone);
										startActivity(intent);
										// Closing this screen removes registration from the back
										// stack.
										finish();
									} else {
										if ("-1".equals(flag)) {
											Tools.showMsg(RegisterActivity.this,
													"网络异常，请检查网络！");
				
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1,
					String responseString, Throwable throwable) {

				Tools.showMsg(RegisterActivity.this, "网络不通，请查看您的网络环境再充重试！");

			}

		});

	}

	/**
	 * Requests an SMS code for mobile. Only a flag of exactly "1" stores the returned code; "0" or
	 * an empty flag is ignored, a null flag throws and is caught. Failures are silent, so the user
	 * sees only the countdown.
	 */
	public void senMsg(String mobile) {
		String urlString = "http://bus-service.example:8080/ShuttleBus/CustomerAction!sendMsg.action?";
		RequestParams params = new RequestParams();
		params.put("phone", mobile);

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (statusCode == 200) {
					try {
						final FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						if ("0".endsWith(flag)) {

						} else if ("1".endsWith(flag)) {
							codeMSG = info.getCodes();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {

			}
		});

	}

	/**
	 * Drives the code button: it disables the button and shows the seconds left on each tick, then
	 * restores it when the time runs out.
	 */
	@SuppressLint("NewApi")
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 计时的该执行的方法
		 * 
		 * @param millisUnitilFinished
		 *            剩余的时间（毫秒为单位）
		 */
		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUnitilFinished) {
			tv_registerGetcode.setBackground(getResources().getDrawable(
					R.drawable.registercode_pressed_bg));
			tv_registerGetcode.setClickable(false);
			// Integer division drops the fraction, so 45300 ms remaining shows "重新获取 45s".
			tv_registerGetcode.setText("重新获取 " + millisUnitilFinished / 1000
					+ "s");

		}

		/**
		 * 计时时间终了时该执行的方法
		 */
		@Override
		public void onFinish() {
			// This is the only place the button becomes clickable again after a tap.
			tv_registerGetcode.setBackground(getResources().getDrawable(
					R.drawable.register_pressed_bg));
			tv_registerGetcode.setText("获取验证码");
			// 获取验证码点击后可以更改
			tv_registerGetcode.setClickable(true);

		}
	}

}
