/*
 * Resets a customer password. The phone field is prefilled from the userName extra. A code request
 * posts the phone to the sendMsg action and, when the reply flag is 1, keeps the returned codes in
 * codeMSG. The confirm button checks the fields, compares the typed code with codeMSG, then posts
 * the phone with MD5Util.generatePassword of the new password. When the reset reply flag is 1, the
 * activity returns result code 1001 with the phone under NAME and finishes, and LoginActivity uses
 * that result to refill its username field.
 */
package com.dravino.findbus.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.MD5Util;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.forgetpassword)
public class ForgetPasswordActivity extends BaseActivity{

	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected Button btn_forgetConfirm;
	@ViewById
	protected TextView tv_forgetGetcode;
	@ViewById
	protected EditText et_forgetPhone;
	@ViewById
	protected EditText et_forgetMsgcode;
	@ViewById
	protected EditText et_forgetPwd;
	private Intent intent;
	/**
	 * Holds the phone. It is first set from the launching intent, replaced with the field text on
	 * confirm, and sent back under NAME after a successful reset.
	 */
	private String fogetName="";
	/**
	 * Set only from a sendMsg reply whose flag is 1; until then the confirm check cannot match a
	 * typed code.
	 */
	private String codeMSG="";
	private TimeCount timeCount;

	@AfterViews
	protected void initView(){
		intent=getIntent();
		if(intent!=null){
			// LoginActivity passes its trimmed username here, so the field shows whatever was
			// typed on the login screen.
			fogetName=intent.getStringExtra("userName");
			et_forgetPhone.setText(fogetName);
		}
		ibtn_back.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.forgetpwd);
		timeCount=new TimeCount(60000, 1000);
	}

	@Click
	protected void tv_forgetGetcode(){
		String phone=et_forgetPhone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			Tools.showMsg(this, "手机号不能为空!");
		}else{
			// Same 60-second lock as the registration screen; it starts before the request is
			// posted.
			timeCount.start();
			senMsg(phone); 
		}
	}

	@Click
	protected void btn_forgetConfirm(){
		fogetName=et_forgetPhone.getText().toString().trim();
		String code=et_forgetMsgcode.getText().toString().trim();
		String confirmPwd=et_forgetPwd.getText().toString().trim();
		if(TextUtils.isEmpty(fogetName)){
			Tools.showMsg(this, "手机号不能为空!");
		}else if(TextUtils.isEmpty(code)){
			Tools.showMsg(this, "验证码不能为空!");
		}else if(TextUtils.isEmpty(confirmPwd)){
			Tools.showMsg(this, "新密码不能为空!");
		}else if(confirmPwd.length()<6){
			Tools.showMsg(this, "新输入6位以上密码!");
		}else{
			// The typed code must equal the last code received from sendMsg exactly, including
			// case and length.
			if(!code.equals(codeMSG)){
				Tools.showMsg(this, "验证码不一样!");
			}else{
				//发送数据
				forgetPwd(fogetName,confirmPwd);
			}
		}
	}

	@Click
	protected void ibtn_back(){
		finish();
	}

	public void senMsg(String phone){  
		String urlString = "http://api.shuttle-service.example:8080/ShuttleBus/CustomerAction!sendMsg.action?";
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpUtil.post(urlString, params,new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(statusCode==200){
					try {
						// Parsing through the shared gson instance sits inside try, so an
						// unparsable body is printed and ignored, and codeMSG keeps its old value.
						FlagInfo info=DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag=info.getFlag();
						// A flag of 0 leaves codeMSG unchanged; only flag 1 stores a new code.
						if("0".endsWith(flag)){

						}else if("1".endsWith(flag)){
							codeMSG=info.getCodes();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}  
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});  
	};

	// 忘记密碼
	private void forgetPwd(String phoneNo, String pwd) {
		// 网络接口
		String url = "http://api.shuttle-service.example:8080/ShuttleBus/CustomerAction!forgetPassWord.action?";
		RequestParams params = new RequestParams();
		params.put("phone", phoneNo);
		// The password is sent as the MD5Util.generatePassword result, the same form LoginActivity
		// sends at login, so the new password works with the next login.
		params.put("passWord", MD5Util.generatePassword(pwd));
		// The tag value 0 is also sent by LoginActivity.ForceLogin.
		params.put("tag", 0);
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// A network failure shows a message and leaves the screen open so the user can try
				// again.
				Tools.showMsg(ForgetPasswordActivity.this, "网络不通，请查看您的网络环境再充重试！");
				Tools.closeProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(statusCode==200){
					try {
						FlagInfo info=DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag=info.getFlag();
						if("0".endsWith(flag)){
							Tools.showMsg(ForgetPasswordActivity.this, "修改失败！请检查网络！");
						}else if("1".endsWith(flag)){
							Tools.showMsg(ForgetPasswordActivity.this, "修改成功！");
							Intent intent=new Intent();
							intent.putExtra("NAME", fogetName);
							// 1001 is the result code LoginActivity.onActivityResult checks,
							// together with its request code 1000.
							setResult(1001, intent);
							// finish runs only on flag 1; a flag of 0 keeps the screen open with
							// the failure message.
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs after any 200 or non-200 success callback, whether or not the flag matched.
				Tools.closeProgressDialog();
			}
		});
	}

	/**
	 * Same countdown as on the registration screen, bound to tv_forgetGetcode.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_forgetGetcode.setBackground(getResources().getDrawable(R.drawable.registercode_pressed_bg));
			tv_forgetGetcode.setClickable(false);
			tv_forgetGetcode.setText("重新获取 "+millisUntilFinished/1000+"s");
		}

		@Override
		public void onFinish() {
			tv_forgetGetcode.setBackground(getResources().getDrawable(R.drawable.register_pressed_bg));
			tv_forgetGetcode.setText("获取验证码");
			tv_forgetGetcode.setClickable(true);
		}

	}
}
