/*
 * Collects a company's registration details and sends them to the server. These are two cropped
 * photos (business licence and legal-person ID), a unit type picked from a drop-down popup, the
 * company name, licence number, contact name and contact phone, plus the phone and password passed
 * in from the previous screen. Tapping a photo records which image is wanted in flag and opens the
 * picker. onActivityResult sends the gallery (501) or camera (502) result to cropping (5001), and
 * the crop result is routed by flag into setPicToView. btn_submit validates the fields in a fixed
 * order and only then posts. A server flag of "1" shows a dialog that leads to the login screen.
 */
package com.dravino.findbus.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.MD5Util;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.util.UploadPicCutUtil;
import com.dravino.findbus.widget.RegisterDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.perfectcompanydata)
public class PerfectCompanyDataActivity extends BaseActivity {
	private ListView lsvAccount;
	private PopupWindow popupWindow;
	/**
	 * Base64 of the cropped photos; an empty string means no photo has been chosen yet, which
	 * btn_submit rejects.
	 */
	private String base64LicencePhoto = "";
	private String base64IdentityPhoto = "";
	private String unitType, unitName, businessId, linkMan, linkPhone;
	private Intent intent;
	/**
	 * Which image the next crop result belongs to (1 = licence, 2 = identity photo). It is set by
	 * the click handlers before the picker opens and read when case 5001 arrives.
	 */
	private int flag;
	private String userPhone, userPwd;
	/**
	 * Index of the chosen unit type, sent as companyStatu. It is written together with unitType,
	 * so any submit that passes validation carries a picked index; for example, choosing the third
	 * entry sends 2.
	 */
	private int unitId = 0;
	private RegisterDialog dialog;
	@ViewById
	protected ImageView iv_business_licence, iv_personal_photo;
	@ViewById
	protected EditText et_company_name, et_business_license_code, et_linkman,
			et_linkphone, et_OriseTitle;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected Button btn_submit;
	@ViewById
	protected FrameLayout autoOrise;

	@AfterViews
	protected void initView() {
		ibtn_back.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.userinfo);
		// The phone and password come from the launching screen as the extras "PHONE" and "PWD".
		// They are reused in the request and passed on to the login screen.
		intent = getIntent();
		if (intent != null) {
			userPhone = intent.getStringExtra("PHONE");
			userPwd = intent.getStringExtra("PWD");
		}
		
		// The unit type field works as a selector rather than a text input. Gaining focus hides
		// the keyboard, adjusts its focusability and opens the popup list; losing focus closes the
		// popup.
		et_OriseTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean isHasFocus) {
				if (isHasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					et_OriseTitle.setFocusable(false);
					et_OriseTitle.setFocusableInTouchMode(true);
					// 弹出下拉框
					showPopupWindow();
				} else {
					dismissPopupWindow();
				}
			}
		});

	}

	@Click
	protected void iv_business_licence() {
		flag = 1;
		// 501 and 502 are the request codes the picker returns with, handled in onActivityResult.
		UploadPicCutUtil.publishPhotoDialog(this, 501, 502);
	}

	@Click
	protected void iv_personal_photo() {
		flag = 2;
		UploadPicCutUtil.publishPhotoDialog(this, 501, 502);
	}

	@Click
	protected void btn_submit() {
		// Values are trimmed, so a field that holds only spaces counts as empty.
		unitName = et_company_name.getText().toString().trim();
		businessId = et_business_license_code.getText().toString().trim();
		linkMan = et_linkman.getText().toString().trim();
		linkPhone = et_linkphone.getText().toString().trim();
		// Checks run in this order and only the first failure is reported. Requesting focus on the
		// unit type field triggers its focus listener, which reopens the popup.
		if (TextUtils.isEmpty(base64LicencePhoto)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "营业执照照片不能为空！");
		} else if (TextUtils.isEmpty(base64IdentityPhoto)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "法人证件照片不能为空！");
		} else if (TextUtils.isEmpty(unitType)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "单位类型不能为空");
			et_OriseTitle.requestFocus();// 获取焦点
		} else if (TextUtils.isEmpty(unitName)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "单位名称不能为空！");
			et_company_name.requestFocus();
		} else if (TextUtils.isEmpty(businessId)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "营业执照号不能为空！");
			et_business_license_code.requestFocus();
		} else if (TextUtils.isEmpty(linkMan)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "联系人不能为空！");
			et_linkman.requestFocus();
		} else if (TextUtils.isEmpty(linkPhone)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "联系电话不能为空！");
			et_linkphone.requestFocus();
		} else if (!Tools.isMobileNO(linkPhone)) {
			Tools.showMsg(PerfectCompanyDataActivity.this, "手机号码不正确");
		} else {
			SubmitCompanyMessage(unitName, businessId, linkMan, linkPhone);
		}

	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	private void SubmitCompanyMessage(String unitName, String businessId,
			String linkMan, String linkPhone) {
		String urlString = "http://service.example:8080/ShuttleBus/CustomerAction!customerRegister.action?";
		RequestParams params = new RequestParams();
		params.put("identityStatus", 1);
		params.put("phone", userPhone);
		// The password is sent as the output of MD5Util.generatePassword, not as typed.
		params.put("passWord", MD5Util.generatePassword(userPwd));
		params.put("businessImg", base64LicencePhoto);
		params.put("identityImg", base64IdentityPhoto);
		params.put("companyStatu", unitId);
		params.put("companyName", unitName);
		params.put("businessNo", businessId);
		params.put("attenName", linkMan);
		params.put("attenPhone", linkPhone);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				// Only status 200 is parsed. Flag "0" means the number is already registered or
				// under review, "-1" means failure and "1" shows the success dialog. Any other
				// flag, or a parse exception, produces no message.
				if (statusCode == 200) {
					try {
						FlagInfo flagInfo = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String code = flagInfo.getFlag();
						if ("0".equals(code)) {
							// 用户已注册
						
							Tools.showMsg(PerfectCompanyDataActivity.this,
									"您注册的号码已存在或者正在审核！");
						} else if ("-1".equals(code)) {
							// 注册失败！
						
							Tools.showMsg(PerfectCompanyDataActivity.this,
									"注册失败！");
						} else  if ("1".equals(code)) {
							Dialog();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			
				// Called for transport errors and non-success responses; the user only sees a
				// generic network message.
				Tools.showMsg(PerfectCompanyDataActivity.this,"网络不通，请查看您的网络环境再充重试！");
			}
		});

	}

	/**
	 * The dialog cannot be dismissed by touching outside it. Its button opens the login screen
	 * with the phone and password in the extras "n" and "p".
	 */
	private void Dialog() {
		dialog = new RegisterDialog(PerfectCompanyDataActivity.this,
				R.style.MyDialogStyleTop, new RegisterDialog.MyDialogListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								PerfectCompanyDataActivity.this,
								AnnotationClassUtil.get(LoginActivity.class));
						intent.putExtra("n", userPhone);
						intent.putExtra("p", userPwd);
						startActivity(intent);
					}
				});
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示popupWindow
	 */
	private void showPopupWindow() {
		// A new popup is built on each call, sized to the width of the unit type field so it lines
		// up beneath it.
		View view = getLayoutInflater().inflate(R.layout.popw_view, null);
		// 设置内容
		popupWindow = new PopupWindow(view, et_OriseTitle.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow背景，要想设置PopupWindow的outside的监听，让点击范围之外关闭popupWindow，必须设置背景,而且要设置背景为空Drawable
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		lsvAccount = (ListView) view.findViewById(R.id.lsvAccount);

		// The array order defines the index stored in unitId: 0, 1 or 2.
		final String[] unitTypes = { "拓展公司", "旅行社", "其他" };
		final MyAdapter adapter = new MyAdapter(unitTypes);
		lsvAccount.setAdapter(adapter);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
		lsvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// 将选中项填入单位类型输入框
				et_OriseTitle.setText(unitTypes[position]);
				// The label and its index are stored together, and the popup closes once an entry
				// is picked.
				unitType = unitTypes[position];
				unitId = position;
				dismissPopupWindow();
			}
		});

		// 在单位类型输入框下面显示PopupWindow
		popupWindow.showAsDropDown(et_OriseTitle, 0, 0);
	}

	/**
	 * 让popupWindow总会是dismiss状态
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Lists the unit type labels. getItem returns the position rather than the label, so callers
	 * index unitTypes directly.
	 */
	class MyAdapter extends BaseAdapter {

		String[] unitTypes;

		public MyAdapter(String[] unitTypes) {
			this.unitTypes = unitTypes;
		}

		@Override
		public int getCount() {
			return unitTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MyHolder holder;
			// Rows are recycled: a new row is inflated and its holder stored as the tag only when
			// no convertView is given.
			if (null == convertView) {
				convertView = View
						.inflate(PerfectCompanyDataActivity.this,
								R.layout.pw_item, null);
				holder = new MyHolder();
				holder.tv_OriiseTitle = (TextView) convertView
						.findViewById(R.id.tv_OriiseTitle);
				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}
			holder.tv_OriiseTitle.setText(unitTypes[position]);
			return convertView;
		}

	}

	class MyHolder {
		TextView tv_OriiseTitle;
		View my_Suggest_view;
	}

	// 获取返回的数值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled pick or crop, leave the stored photos
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery result: the chosen image Uri is passed to cropping, which returns with 5001.
			case 501:
				if (data != null) {
					Uri photoUri = data.getData();
					UploadPicCutUtil.startPhotoZoom(photoUri,
							PerfectCompanyDataActivity.this, 5001);
				}
				break;
			// Camera result: the fixed file image.jpg in the external storage root is passed to
			// cropping.
			case 502:
				File temp = new File(Environment
						.getExternalStorageDirectory(), "/image.jpg");
				Uri uri = Uri.fromFile(temp);
				UploadPicCutUtil.startPhotoZoom(uri,
						PerfectCompanyDataActivity.this, 5001);
				break;

			// The cropped result is applied to whichever image flag currently names.
			case 5001:
				if (data != null) {
					setPicToView(data, flag);
				}
				break;

			case 50001:
				if (data != null) {
					data.getStringExtra("inputTag");
					data.getStringExtra("content");
				}
				break;
			case 50002:
				if (data != null) {
					data.getExtras();
				}
				break;
			case 50003: {
				if (data != null) {
					data.getStringExtra("relation");
				}
			}
			default:
				break;
			}
		}
	}

	// 将进行剪裁后的图片显示到UI界面上
	Bitmap photo;

	/**
	 * Reads the cropped bitmap from the "data" extra, then shows it and stores its Base64 form in
	 * the field that matches flag. A flag other than 1 or 2, or missing extras, changes nothing.
	 */
	private void setPicToView(Intent picdata, int flag) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");

			switch (flag) {
			case 1:
				iv_business_licence.setImageBitmap(photo);
				base64LicencePhoto = Tools.encodeBase64File(photo);
				break;
			case 2:
				iv_personal_photo.setImageBitmap(photo);
				base64IdentityPhoto = Tools.encodeBase64File(photo);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 点击软键盘外让软键盘消失
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes hide the soft keyboard; the return value reports
		// whether it was hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(PerfectCompanyDataActivity.this
				.getCurrentFocus().getWindowToken(), 0);
	}

}
