/*
 * Settings screen that shows the app version, opens the contact and user-protocol screens, asks
 * the Umeng update agent for an update check, and logs the user out. Logout goes btn_logout, then
 * Dialog (confirmation), then logout, which posts the user id with tag 0. Only a reply flag of "1"
 * clears the stored login state, opens the login screen and closes the open activities through the
 * application.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.GeneralDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 设置页
 * 
 */
@EActivity(R.layout.setting)
public class SettingActivity extends BaseActivity {
	@ViewById protected TextView tv_title,tv_version;
	/**
	 * Filled from Tools.getVersion in initView and shown in tv_version.
	 */
	private String versions = "";
	/**
	 * Kept in a field so the dialog's own click listener can dismiss it.
	 */
	private GeneralDialog dialog;
	@ViewById protected ImageButton ibtn_back;
	@ViewById protected RelativeLayout layout_update_version;
	@ViewById protected Button btn_logout;
	@ViewById protected LinearLayout mine_know_layout,layout_userProtecol;
	@AfterViews
	protected void initView(){
		tv_title.setText(R.string.Settings);
		ibtn_back.setVisibility(View.VISIBLE);
		versions = Tools.getVersion(this);
		tv_version.setText(versions);
	}
	
	@Click
	protected void ibtn_back() {
		finish();
	}
	// 联系我们
	@Click
	protected void mine_know_layout(){
		Intent contactIntent = new Intent(this,AnnotationClassUtil.get(ContactUsActivity.class));
				startActivity(contactIntent);
	}
	
	// 检查更新
	@Click
	protected void layout_update_version() {
		// Asks the Umeng update agent to check for a new version right away.
		UmengUpdateAgent.forceUpdate(this);
	}
	
	// 退出登录
	@Click
	protected void btn_logout() {
		Dialog();
	}
	
	// 用户协议
	@Click
	protected void layout_userProtecol(){
		Intent protocolIntent = new Intent(this, AnnotationClassUtil.get(UserProtocolActivity.class));
		startActivity(protocolIntent);
	}
	
	
	private void Dialog() {
		String title = "尊敬的用户您确定要退出吗？";
		dialog = new GeneralDialog(this, R.style.MyDialogStyleTop, title,
				new GeneralDialog.MyDialogListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_yes:
							// logout only starts an asynchronous request, so the dialog closes at
							// once and the result arrives later as a toast.
							logout();
							dialog.dismiss();
							break;
						case R.id.btn_no:
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
		dialog.show();
		// Tapping outside does not close the dialog, so the user has to choose yes or no.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 退出登录
	 */
	private void logout(){
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/CustomerAction!exitLogin.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tag", 0);
		HttpUtil.post(urlString, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (statusCode==200) {
							try {
								// Flags "-1" (error), "0" (failed) and "1" (success) each show a
								// message. Any other flag, or a parse failure, shows nothing.
								FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
								String flag = info.getFlag();
								if ("-1".equals(flag)) {//异常
									Tools.showMsg(SettingActivity.this, "异常");
								}
								if ("0".equals(flag)) {//失败
									Tools.showMsg(SettingActivity.this, "退出失败!");
								}
								if ("1".equals(flag)) {//成功
									Tools.showMsg(SettingActivity.this, "退出成功!");
									// The login flag is cleared before the login screen opens,
									// then the app's open activities are closed so the user cannot
									// go back into the logged-in screens.
									SPUtil.SetMonitorLogin(SettingActivity.this,false);
									Intent intent = new Intent(SettingActivity.this, AnnotationClassUtil.get(LoginActivity.class));
									startActivity(intent);
									DemoApplication.getInstance().exitActivities();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A network failure leaves the login state untouched and only shows this
						// message.
						Tools.showMsg(SettingActivity.this, "网络不通，请查看您的网络环境再充重试！");
					}
				});
		
	}
}
