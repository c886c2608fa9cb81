/*
 * Lets a signed-in user change their password. A confirm click checks the fields in order: current
 * password present, new password present, and both new-password entries matching. It then posts
 * the stored user id and tag id, with both passwords passed through MD5Util.generatePassword. The
 * server's flag then decides the outcome: sign out, an error toast, clearing the current-password
 * field, or a switch to PersonalCenterActivity.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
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
import com.dravino.findbus.util.AnnotationClassUtil;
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

@EActivity(R.layout.registerpassword)
public class ChangePasswordActivity extends BaseActivity {
	@ViewById
	protected EditText et_currentpassword;
	@ViewById
	protected EditText et_newpassword;
	@ViewById
	protected EditText et_confimpassword;
	@ViewById
	protected Button btn_confirm;
	@ViewById
	ImageButton ibtn_back;
	@ViewById
	TextView tv_title;

	@AfterViews
	protected void initView() {
		tv_title.setText(R.string.Change_Password);
		ibtn_back.setVisibility(View.VISIBLE);
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_confirm() {
		// Both values are trimmed, so input made only of spaces counts as empty and is rejected
		// below.
		String currentpassword = et_currentpassword.getText().toString().trim();
		String newpassword = et_newpassword.getText().toString().trim();
		if (TextUtils.isEmpty(currentpassword)) {
			Tools.showMsg(this, "请输入当前密码");
		} else {
			if (TextUtils.isEmpty(newpassword)) {
				Tools.showMsg(this, "请输入新密码");
			} else {
				// The match check uses the untrimmed text, so "abc " and "abc" are rejected as
				// different even though only the trimmed new password is sent.
				if (!et_newpassword.getText().toString()
						.equals(et_confimpassword.getText().toString())) {
					Tools.showMsg(this, "两次密码输入不相同");
				} else {
					ChangePassword(currentpassword, newpassword);
				}
			}
		}
	}

	private void ChangePassword(String currentpassword, String newpassword) {
		String urlString = "http://api.example:8080/ShuttleBus/CustomerAction!customerPassWord.action?";
		RequestParams params = new RequestParams();
		// id and tagId are read from SPUtil's stored user data on every call rather than kept in
		// the activity.
		params.put("id", SPUtil.GetUserInfo(ChangePasswordActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(ChangePasswordActivity.this));
		// Neither password is sent as typed; both go through the same MD5Util.generatePassword
		// call first.
		params.put("passWord", MD5Util.generatePassword(currentpassword));
		params.put("passWord1", MD5Util.generatePassword(newpassword));
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Only an exact 200 is handled; any other status, or a body that fails to parse,
				// leaves the screen unchanged apart from a printed stack trace.
				if (statusCode == 200) {
					try {
						FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						// The flag checks are separate ifs, but a string can equal at most one of
						// -2, 0, 1 and 2, so at most one branch runs; any other flag does nothing.
						if ("-2".equals(flag)) {
							Tools.ExitLogin(ChangePasswordActivity.this);
						}
						if ("0".equals(flag)) {
							Tools.showMsg(ChangePasswordActivity.this, "修改失败!");
						}
						if ("1".equals(flag)) {
							Tools.showMsg(ChangePasswordActivity.this, "当前密码错误！");
							// Only the current-password field is cleared and focused, so the user
							// retypes that field while the new passwords stay filled in.
							et_currentpassword.setText("");
							et_currentpassword.requestFocus();
						}
						if ("2".equals(flag)) {
							Tools.showMsg(ChangePasswordActivity.this, "修改成功!");
							Intent intent = new Intent(
									ChangePasswordActivity.this,
									AnnotationClassUtil
											.get(PersonalCenterActivity.class));
							startActivity(intent);
							// finish removes this form, so Back from the personal centre does not
							// return to it.
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(ChangePasswordActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
