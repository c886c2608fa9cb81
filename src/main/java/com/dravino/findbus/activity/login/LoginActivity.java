/*
 * Signs a customer in by posting the phone and hashed password to the customerLogin action, then
 * acting on the returned flag: 0 is a phone/password mismatch, 1 is under review, 2 is signed in
 * on another device, 3 is success, and -1 is a network error. Success comes from flag 3, or from
 * flag 1 of the force-login call after the user confirms the dialog. It stores the tag id through
 * HttpCommonGetData and SPUtil, saves vip status and head image in the isvip preferences, marks
 * the monitor login, and opens HomePageActivity. The screen also opens both registration screens
 * and ForgetPasswordActivity, whose 1001 result refills the username.
 */
package com.dravino.findbus.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dravino.findbus.widget.GeneralDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.login)
public class LoginActivity extends BaseActivity {

	@ViewById
	protected TextView tv_title;
	@ViewById
	protected Button btn_login;
	@ViewById
	protected Button btn_personal_register;
	@ViewById
	protected Button btn_company_register;
	@ViewById
	protected RelativeLayout layout_forget_password;
	@ViewById
	protected EditText et_username;
	@ViewById
	protected EditText et_password;
	private HttpCommonGetData commonGetData;
	//初始变量
	private String mUserName="";
	private String mUserPwd="";
	/**
	 * Private preferences file named isvip; both login paths write the vip and headImg keys here.
	 */
	private SharedPreferences spf;
	private Intent intent;
	private GeneralDialog dialog;

	@AfterViews
	protected void initView(){
		spf = getSharedPreferences("isvip", Context.MODE_PRIVATE);
		intent=getIntent();
		tv_title.setText(R.string.login);
		
		et_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 // Any change to the username clears the password, including the programmatic
				 // setText calls in onActivityResult and onResume.
				 et_password.setText("");
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		commonGetData=new HttpCommonGetData(this);
		// Defaults to 0 when the extra is absent; only the value 10 shows the custom toast.
		int showtoast=intent.getIntExtra("toast", 0);
		if(10==showtoast){
			ShowToast();
		}
	}

	/**忘记密码**/
	@Click
	protected void layout_forget_password(){
		mUserName=et_username.getText().toString().trim();

		Intent intent=new Intent(this, AnnotationClassUtil.get(ForgetPasswordActivity.class));
		intent.putExtra("userName", mUserName);
		// Request code 1000 pairs with result code 1001 from ForgetPasswordActivity in
		// onActivityResult below.
		startActivityForResult(intent,1000);
	}
	/**登陆**/
	@Click
	protected void btn_login(){
		mUserName=et_username.getText().toString().trim();
		mUserPwd=et_password.getText().toString().trim();
		if(TextUtils.isEmpty(mUserName)){
			Tools.showMsg(this, "用户名不能为空！");
			et_username.requestFocus();
		}else if(TextUtils.isEmpty(mUserPwd)){
			Tools.showMsg(this, "密码不能为空！");
			et_password.requestFocus();
		}else{
			//登陆操作
			LoginHomepage(mUserName, mUserPwd);
		}
	}

	/**个人用户注冊**/
	@Click
	protected void btn_personal_register(){
		Intent intent=new Intent(this,AnnotationClassUtil.get(RegisterActivity.class));
		startActivity(intent);
	}
	/**企业用户注册**/
	@Click
	protected void btn_company_register(){
		Intent intent=new Intent(this,AnnotationClassUtil.get(CompanyRegisterActivity.class));
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1000&&resultCode==1001){
			// With result 1001, ForgetPasswordActivity always attaches an intent carrying NAME, so
			// data is present here.
			String result_value=data.getStringExtra("NAME");
			et_username.setText(result_value);
		}
	}

	//登录获取数据地址
	private void LoginHomepage(String phone,String pwd) {
		String urlString = "http://api.shuttle-service.example:8080/ShuttleBus/CustomerAction!customerLogin.action?";
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("passWord", MD5Util.generatePassword(pwd));
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					if(statusCode==200){
						FlagInfo info=DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag=info.getFlag();
						String id=info.getId();
						String tagId=info.getTagId();
						String vipStatus=info.getVipStatus();
						String headImg=info.getHeadImg();
						if("0".equals(flag)){
							Tools.showMsg(LoginActivity.this, "手机号与密码不一致！");
						}else if("1".equals(flag)){
							Tools.showMsg(LoginActivity.this, "帐号正在审核，请您耐心等待！");
						}else if("2".equals(flag)){
							// The confirm dialog leads to ForceLogin, which reads the user id from
							// SPUtil. That id is stored a few lines below in this same callback,
							// before the user can tap yes.
							Dialog();
						}else if("3".equals(flag)){
							commonGetData.setTag(tagId);
							SPUtil.SetUserTagId(LoginActivity.this, tagId);
							Intent intent=new Intent(LoginActivity.this,AnnotationClassUtil.get(HomePageActivity.class));
							startActivity(intent);
							// finish only schedules the activity to close, so the preference
							// writes below still run in this callback.
							finish();
							spf.edit().putString("vip",vipStatus).commit();	
							spf.edit().putString("headImg",headImg).commit();
							SPUtil.SetMonitorLogin(LoginActivity.this, true);  
							
						}else if("-1".equals(flag)){
							Tools.showMsg(LoginActivity.this, "网络异常，请检查网络！");
						}
						// Runs for every flag that reaches this point, including 0 and 2. For flag
						// 2, this is what gives ForceLogin the id it posts.
						SPUtil.SetUserInfo(LoginActivity.this, id);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Tools.showMsg(LoginActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});  
	}

	private void Dialog(){
		String title="此帐号已在其它设备中登录！是否强制登录！";
		// The listener uses the dialog field, which is assigned before show is called, so it is
		// set by the time any button is clicked.
		dialog = new GeneralDialog (this,R.style.MyDialogStyleTop,title,new GeneralDialog.MyDialogListener(){
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.btn_yes:
					ForceLogin();
					// Dismissing after ForceLogin is safe because ForceLogin only starts an
					// asynchronous post and returns straight away.
					dialog.dismiss();
					break;
				case R.id.btn_no:
					dialog.dismiss();
					break;
				}
			}	
		});
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);	
	}
	private void ForceLogin(){
		String urlString = "http://api.shuttle-service.example:8080/ShuttleBus/CustomerAction!forceLogin.action?";
		RequestParams params = new RequestParams();
		// Sends the id stored by the preceding login reply, not the typed phone.
		params.put("id", SPUtil.GetUserInfo(LoginActivity.this));
		params.put("tag", 0);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(statusCode==200){
					try {
						FlagInfo info=DemoApplication.gson.fromJson(responseString, FlagInfo.class);
						String flag=info.getFlag();
						String tagId=info.getTagId();
						String vipStatus=info.getVipStatus();
						String headImg=info.getHeadImg();
						// This call reports success as flag 1, unlike the login call, which uses
						// 3; every other flag shows a network message.
						if(flag.equals("1")){
							commonGetData.setTag(tagId);
							SPUtil.SetUserTagId(LoginActivity.this, tagId);
							Intent intent=new Intent(LoginActivity.this,AnnotationClassUtil.get(HomePageActivity.class));
							startActivity(intent);
							finish();
							spf.edit().putString("vip",vipStatus).commit();
							spf.edit().putString("headImg",headImg).commit();
							SPUtil.SetMonitorLogin(LoginActivity.this, true);  
						}else{
							Tools.showMsg(LoginActivity.this, "请检查网络！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(LoginActivity.this, "网络不通，请查看您的网络环境再充重试！");
				}
		});   
	}
	
	private void ShowToast(){
		View layout = View.inflate(this,R.layout.login_toast, null);
		Toast toast = new Toast(this);
		toast.setGravity(8, 12, 40);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	/**
	 * 用传入的用户名填充输入框
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent=getIntent();
		// onResume runs after onActivityResult, so a launching extra n overwrites a username
		// returned from ForgetPasswordActivity, and through the watcher it also clears the
		// password.
		if(intent.getStringExtra("n")!=null){
			et_username.setText(intent.getStringExtra("n"));
		}
	}
}
