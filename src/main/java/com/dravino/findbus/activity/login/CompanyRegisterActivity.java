/*
 * Collects a company account's phone, SMS code and password, validates them on the device, and
 * opens PerfectCompanyDataActivity with the phone and password once every check passes. Tapping
 * the code link starts a 60-second TimeCount that locks the link and shows the seconds left, and
 * it passes the phone to HttpCommonGetData.sendMsg. btn_companyNext checks fields in a fixed order
 * and stops at the first failure with a single message. The typed code is compared with the static
 * HttpCommonGetData.codes, and the agreement state kept in isCheck is checked last.
 */
package com.dravino.findbus.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpCommonGetData;
import com.dravino.findbus.util.Tools;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.companyregister)
public class CompanyRegisterActivity extends BaseActivity {

	@ViewById protected ImageButton ibtn_back;
	@ViewById protected TextView tv_title;
	@ViewById protected TextView tv_getCompanyCode;
	@ViewById protected EditText et_companyPhone;
	@ViewById protected EditText et_companyMsgcode;
	@ViewById protected EditText et_companyPwd;
	@ViewById protected EditText et_companyNewPwd;
	@ViewById protected Button btn_companyNext;
	@ViewById protected CheckBox cb_company;


	private String phone;
	private String code,pwd,confirmPwd;
	private TimeCount timeCount;
	private String codeMSG="";

	//是否勾选用户协议
	private boolean isCheck=true;

	@AfterViews
	protected void initView(){
		ibtn_back.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.companyregister);
		// Counts down 60000 ms in 1000 ms steps. For example, a tick at 59500 ms left shows 59s,
		// because the text uses integer division by 1000.
		timeCount=new TimeCount(60000, 1000);

		cb_company.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isCheck=true;
				}else{
					isCheck=false;
				}
			}
		});
	}

	@Click
	protected void ibtn_back(){
		finish();
	}

	@Click
	protected void tv_getCompanyCode(){
		String phone=et_companyPhone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			Tools.showMsg(this, "手机号不能为空!");
			tv_getCompanyCode.requestFocus();
		}else{
			// The timer starts before the send call, so the link is locked whatever that call
			// returns.
			timeCount.start();
			codeMSG=HttpCommonGetData.sendMsg(phone);
		}
	}


	@Click
	protected void btn_companyNext(){
		phone=et_companyPhone.getText().toString().trim();
		code=et_companyMsgcode.getText().toString().trim();
		pwd=et_companyPwd.getText().toString().trim();
		confirmPwd=et_companyNewPwd.getText().toString().trim();

		if(TextUtils.isEmpty(phone)){
			Tools.showMsg(this, "手机号码不能为空！");
			et_companyPhone.requestFocus();
		}else if(!Tools.isMobileNO(phone)){
			Tools.showMsg(this, "手机号码不正确");
			et_companyPhone.requestFocus();
		}else if(TextUtils.isEmpty(code)){
			Tools.showMsg(this, "验证码不能为空！");
			et_companyMsgcode.requestFocus();
		}
		else if(TextUtils.isEmpty(pwd)){
			Tools.showMsg(this, "密码不能为空！");
			et_companyPwd.requestFocus();
		}else if(TextUtils.isEmpty(confirmPwd)){
			Tools.showMsg(this, "确认密码不能为空！");
			et_companyNewPwd.requestFocus();
		}else if(pwd.length()<6){
			Tools.showMsg(this, "请输入6位以上密码!");
			et_companyPwd.requestFocus();
		}else if(!pwd.equals(confirmPwd)){
			Tools.showMsg(this, "两次密码不一样，请重新输入！");
		}else if(!code.equals(HttpCommonGetData.codes)){
			Tools.showMsg(this, "验证码不一样!");
		}else{
			//判断是否勾选协议
			if(isCheck){
			Intent intent=new Intent(this,AnnotationClassUtil.get(PerfectCompanyDataActivity.class));
			// PHONE and PWD are the extra names the next screen must use to read these values.
			intent.putExtra("PHONE", phone);
			intent.putExtra("PWD", pwd);
			startActivity(intent);
			}else{
				Tools.showMsg(this, "请您勾选用户协议!");
			}
		}
	}


	/**
	 * Inner class, so it updates the activity's tv_getCompanyCode directly. The one instance
	 * created in initView is reused for every request.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_getCompanyCode.setBackground(getResources().getDrawable(R.drawable.registercode_pressed_bg));
			// The link is disabled on every tick, so repeated taps cannot send another request
			// until onFinish makes it clickable again.
			tv_getCompanyCode.setClickable(false);
			tv_getCompanyCode.setText("重新获取 "+millisUntilFinished/1000+"s");
		}

		@Override
		public void onFinish() {
			tv_getCompanyCode.setBackground(getResources().getDrawable(R.drawable.register_pressed_bg));
			tv_getCompanyCode.setText("获取验证码");
			tv_getCompanyCode.setClickable(true);
		}

	}
}
