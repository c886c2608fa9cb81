/*
 * Lets the user edit nickname, sex and contact name and phone. initView prefills the form from the
 * extras PersonalCenterActivity sends and keeps sex in step with the two radio buttons. btn_right
 * copies the trimmed text into the _c fields, and submitChangeInfo posts them with the stored id
 * and tag id and parses the reply as FlagInfo. A flag of "1" reopens PersonalCenterActivity and
 * closes this screen, "0" shows a failure message, and "-2" logs the user out.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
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
 * @Description: 个人信息
 */
@EActivity(R.layout.personalinformation)
public class PersonalInformationActivity extends BaseActivity {

	@ViewById
	protected EditText et_nickname, et_Contact, et_Contact_Information;
	@ViewById
	Button btn_right;

	@ViewById
	protected RadioButton rdo_man, rdo_woman;
	@ViewById
	TextView tv_title;
	@ViewById
	ImageButton ibtn_back;
	private String sexid;
	/**
	 * "0" means female and "1" male, sent to the server as is; initView replaces this default with
	 * the sex extra when there is an intent.
	 */
	private String sex = "1";
	private Intent intent;

	private String attenName;
	private String nickName;
	private String attenPhone;
	/**
	 * Trimmed values captured on submit; the fields without the suffix keep what the intent
	 * delivered.
	 */
	private String attenName_c;
	private String nickName_c;
	private String attenPhone_c;
	private String sex_c;

	@AfterViews
	protected void initView() {
		tv_title.setText(R.string.personal_information);
		btn_right.setVisibility(View.VISIBLE);
		ibtn_back.setVisibility(View.VISIBLE);
		// The keys match those PersonalCenterActivity puts in its intent.
		intent = getIntent();
		if (intent != null) {
			attenName = intent.getStringExtra("attenName");
			nickName = intent.getStringExtra("nickName");
			sex = intent.getStringExtra("sex");
			attenPhone = intent.getStringExtra("attenPhone");
		}

		et_nickname.setText(nickName);

		// An empty value or anything other than "0" checks the male button, matching the icon rule
		// on the profile screen.
		if (TextUtils.isEmpty(sex)) {
			rdo_man.setChecked(true);
		} else {
			if (sex.equals("0")) {
				rdo_woman.setChecked(true);
			} else {
				rdo_man.setChecked(true);
			}
		}
		et_Contact.setText(attenName);
		et_Contact_Information.setText(attenPhone);

		// The listeners are attached after the prefill setChecked calls, so prefilling does not
		// fire them; sex keeps the received value until the user taps a button.
		rdo_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sex = "0";// 女

				} else {
					sex = "1";// 男
				}

			}
		});
		// Both listeners derive the same sex for a given selection, so when checking one button
		// unchecks the other, the order they fire in does not change the result.
		rdo_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sex = "1";// 男

				} else {
					sex = "0";
				}

			}
		});
	}

	// 返回
	@Click
	protected void ibtn_back() {
		finish();
	}

	// 确定修改信息
	@Click
	protected void btn_right() {
		// trim strips surrounding spaces; a field left blank is sent as an empty string.
		nickName_c = et_nickname.getText().toString().trim();
		attenName_c = et_Contact.getText().toString().trim();
		attenPhone_c = et_Contact_Information.getText().toString().trim();

		submitChangeInfo();
	}

	private void submitChangeInfo() {
		String urlString = "http://www.app-server.example:8080/ShuttleBus/CustomerAction!customerEdit.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(PersonalInformationActivity.this));
		params.put("tagId",
				SPUtil.GetUserTagId(PersonalInformationActivity.this));
		params.put("nickName", nickName_c);
		params.put("sex", sex);
		params.put("attenName", attenName_c);
		params.put("attenPhone", attenPhone_c);

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers,
					String responseString) {
				// Only HTTP 200 is parsed; JSON errors fall into the catch and show no message.
				if (code == 200) {
					try {
						FlagInfo flagInfo = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = flagInfo.getFlag();
						if ("-2".equals(flag)) {
							Tools.ExitLogin(PersonalInformationActivity.this);
						}
						if ("0".equals(flag)) {
							Tools.showMsg(PersonalInformationActivity.this,
									"修改失败!");
						}
						if ("1".equals(flag)) {
							Tools.showMsg(PersonalInformationActivity.this,
									"修改成功!");
							// The new PersonalCenterActivity fetches the profile again in
							// onResume, so the saved changes appear there.
							Intent intent = new Intent(
									PersonalInformationActivity.this,
									AnnotationClassUtil
											.get(PersonalCenterActivity.class));
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(PersonalInformationActivity.this,
						"网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
