/*
 * Shows the logged-in customer's profile screen and links to its sub-screens. On every onResume,
 * getPersonInfo posts the stored user id and tag id, parses the JSON reply into PersonInfo with
 * the shared Gson instance, caches the fields and fills the name, sex icon, avatar and rating bar.
 * Tapping the avatar opens a photo picker; onActivityResult sends the album or camera image to a
 * crop, and setPicToView shows the cropped bitmap, Base64-encodes it and hands it to changePhoto,
 * which calls getPersonInfo again when the server reports success. At start, GetImage downloads a
 * fixed image on a background thread and saveFile stores it on external storage, recording its
 * path in url for the share dialog.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.entity.PersonInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.util.UploadPicCutUtil;
import com.dravino.findbus.view.MyAnimateFirstDisplayListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * @Description: 个人页面
 */
@EActivity(R.layout.personal)
public class PersonalCenterActivity extends BaseActivity {

	@ViewById
	protected ImageView iv_heading, iv_sex;

	@ViewById
	protected LinearLayout layout_order_center;
	@ViewById
	protected LinearLayout personal_information_layout;

	@ViewById
	protected LinearLayout layout_onKey_fankui;

	@ViewById
	protected LinearLayout Change_Password_layout;

	@ViewById
	protected LinearLayout Message_Center_layout;

	@ViewById
	protected LinearLayout rankdetails_layout;

	@ViewById
	protected LinearLayout mine_pay_layout;

	@ViewById
	protected LinearLayout setting_layout;

	@ViewById
	protected LinearLayout share_friends_layout;

	@ViewById
	protected RatingBar rb_rank;

	@ViewById
	protected ImageButton ibtn_back, ibtn_kefu;
	@ViewById
	protected TextView tv_title;

	@ViewById
	protected TextView tv_username;

	/**
	 * Base64 text of the cropped avatar; setPicToView fills it only when photoTarget is 1, then
	 * changePhoto posts it.
	 */
	private String base64Photo = "";

	/**
	 * Copied from the latest PersonInfo reply. nickName, sex, attenName and attenPhone are passed
	 * to the edit screen and level to the rank screen, so those screens get null until the first
	 * fetch has succeeded.
	 */
	private String flag;
	private String id;
	private String nickName;
	private String sex;
	private String headImg;
	private String level;
	private String money;
	private String attenName;
	private String attenPhone;
	private String identityStatus;

	private Bitmap bitmap;// 网络图片
	/**
	 * Source of the image that GetImage downloads and saveFile stores for sharing.
	 */
	private String picURL = "http://www.app-server.example/ShuttleBus/resource/images/graphic/kehuduan.png";// 下载图片的地址
	/**
	 * Computed once when the class loads, from the external storage root; saveFile creates this
	 * folder if it is missing and writes the share image into it.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/mypic_data/";

	private String companyName;

	@AfterViews
	protected void initView() {
		tv_title.setText(R.string.user_center);
		ibtn_back.setVisibility(View.VISIBLE);
		// The download runs on its own thread, so url only becomes a file path after it finishes,
		// not when this method returns.
		GetImage();

	}

	// 返回
	@Click
	protected void ibtn_back() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume means edits saved in PersonalInformationActivity or a new
		// avatar show up as soon as the user returns here.
		getPersonInfo();
	}

	// 拨打客服电话
	@Click
	protected void ibtn_kefu() {
		Tools.CallUp(PersonalCenterActivity.this, "4000000000");
	}

	@Click
	protected void iv_heading() {// 修改头像
		// Marks the avatar as the target of the coming crop, and setPicToView reads this later;
		// 501 and 502 are the album and camera request codes handled in onActivityResult.
		photoTarget = 1;
		UploadPicCutUtil.publishPhotoDialog(this, 501, 502);
	}

	@Click
	protected void personal_information_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(PersonalInformationActivity.class));
		// The edit form starts prefilled from these values, and PersonalInformationActivity reads
		// these exact keys.
		intent.putExtra("nickName", nickName);
		intent.putExtra("sex", sex);
		intent.putExtra("attenName", attenName);
		intent.putExtra("attenPhone", attenPhone);
		startActivity(intent);
	}

	@Click
	protected void setting_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(SettingActivity.class));
		startActivity(intent);
	}

	@Click
	protected void layout_onKey_fankui() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(OneKeyFeedbackActivity.class));
		startActivity(intent);
	}

	@Click
	protected void mine_pay_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(RechargeActivity.class));
		startActivity(intent);
	}

	@Click
	protected void Change_Password_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(ChangePasswordActivity.class));
		startActivity(intent);
	}

	@Click
	protected void Message_Center_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(MassageCenterActivity.class));
		startActivity(intent);
	}

	@Click
	protected void rankdetails_layout() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(RankDetailsActivity.class));
		// level is the server string, for example "3.5", which RankDetailsActivity parses into a
		// rating.
		intent.putExtra("rankdetail", level);// 评级
		startActivity(intent);
	}

	@Click
	protected void layout_order_center() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				AnnotationClassUtil.get(OrderCenterActivity.class));
		startActivity(intent);
	}

	@Click
	protected void share_friends_layout() {
		// ShareSDK must be initialised before the OnekeyShare dialog is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl("http://www.pgyer.com/WQ5i");
		oks.setText("我正在使用找大巴车app");
		// url is the path saveFile recorded. Until GetImage's thread has saved the file, url still
		// holds its initial value rather than a path.
		oks.setImagePath(url);
		oks.setImageUrl(url);
		oks.setUrl(url);
		oks.setComment("我正在使用找大巴车app");
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl("http://www.pgyer.com/WQ5i");
		// Tencent Weibo and QZone are left out of the platform list shown to the user.
		oks.addHiddenPlatform(TencentWeibo.NAME);
		oks.addHiddenPlatform(QZone.NAME);
		// 启动分享GUI
		oks.show(this);
	}

	/** 获取个人信息 */
	private void getPersonInfo() {
		String urlString = "http://www.app-server.example:8080/ShuttleBus/CustomerAction!customerList.action?";
		RequestParams params = new RequestParams();
		// The user id and tag id come from SPUtil and identify the logged-in customer to the
		// server.
		params.put("id", SPUtil.GetUserInfo(PersonalCenterActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(PersonalCenterActivity.this));
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers,
					String responseString) {
				// Only HTTP 200 is parsed; any other success code leaves the screen as it was.
				if (code == 200) {
					try {
						PersonInfo personInfo = DemoApplication.gson.fromJson(
								responseString, PersonInfo.class);
						Log.i("responseString", responseString);
						// All fields are cached before the flag check, so they are overwritten
						// even when the reply signals logout.
						flag = personInfo.getFlag();
						id = personInfo.getId();
						nickName = personInfo.getNickName();
						sex = personInfo.getSex();
						headImg = personInfo.getHeadImg();
						level = personInfo.getLevel();
						money = personInfo.getMoney();
						attenName = personInfo.getAttenName();
						attenPhone = personInfo.getAttenPhone();
						identityStatus = personInfo.getIdentityStatus();

						// A flag of "-2" logs the user out through Tools.ExitLogin, but the code
						// below still runs on the same reply.
						if ("-2".equals(flag)) {
							Tools.ExitLogin(PersonalCenterActivity.this);
						}
						// Shows the placeholder text "昵称" when the server sends no nickname.
						if (TextUtils.isEmpty(nickName)) {
							tv_username.setText("昵称");
						} else {
							tv_username.setText(nickName);
						}
						// "0" shows the female icon; an empty value or any other value shows the
						// male icon.
						if (TextUtils.isEmpty(sex)) {
							iv_sex.setImageResource(R.drawable.m_male);
						} else {
							if (sex.equals("0")) {
								iv_sex.setImageResource(R.drawable.m_female);
							} else {
								iv_sex.setImageResource(R.drawable.m_male);
							}
						}

						Log.i("url", "" + headImg);

						// Loading is skipped when the server sends no image or a string containing
						// "null", so the previous or layout-default avatar stays in place.
						if (headImg != null && !headImg.contains("null")) {
							ImageLoader.getInstance().displayImage(headImg,
									iv_heading,
									DemoApplication.optionsImagePhoto,
									new MyAnimateFirstDisplayListener());
						}
						if (!TextUtils.isEmpty(level)) {
							// "4" gives four stars. A non-numeric level throws
							// NumberFormatException, which the catch below absorbs after the name,
							// sex and avatar have already been set.
							rb_rank.setRating(Float.parseFloat(level));

						}
					} catch (Exception e) {
						// Malformed JSON ends up here, and the views keep their earlier contents.
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(PersonalCenterActivity.this,
						"网络不通，请查看您的网络环境再充重试！");

			}
		});

	}

	/** 修改头像 */
	private void changePhoto(String base64Image) {
		String urlString = "http://www.app-server.example:8080/ShuttleBus/CustomerAction!editHeadImg.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(PersonalCenterActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(PersonalCenterActivity.this));
		params.put("type", 0);
		params.put("headImg", base64Image);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] headers,
					String responseString) {
				if (code == 200) {
					try {
						PersonInfo personInfo = DemoApplication.gson.fromJson(
								responseString, PersonInfo.class);
						flag = personInfo.getFlag();
						// "-2" opens LoginActivity with toast 10 and closes this screen, unlike
						// getPersonInfo, which calls Tools.ExitLogin.
						if ("-2".equals(flag)) {
							Intent intent = new Intent(
									PersonalCenterActivity.this,
									AnnotationClassUtil
											.get(LoginActivity.class));
							intent.putExtra("toast", 10);
							startActivity(intent);
							finish();
						}
						// On "1", the profile is reloaded so the avatar address stored on the
						// server replaces the local bitmap.
						if ("1".equals(flag)) {
							Tools.showMsg(PersonalCenterActivity.this, "修改头像成功");
							getPersonInfo();
						}
						if ("0".equals(flag)) {
							Tools.showMsg(PersonalCenterActivity.this, "修改头像失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(PersonalCenterActivity.this,
						"网络不通，请查看您的网络环境再充重试！");
			}
		});

	}

	/**
	 * Holds the last cropped bitmap taken from the crop result.
	 */
	Bitmap photo;
	private int photoTarget;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, camera or crop skips every case below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 501:
				// 从相册返回的数据
				if (data != null) {
					// 得到图片的全路径
					Uri uri = data.getData();
					UploadPicCutUtil.startPhotoZoom(uri, this, 5001);
				}

				break;
			case 502:
				// 从相机返回的数据
				File temp = new File(Environment.getExternalStorageDirectory(),
						"/image.jpg");
				Uri uri = Uri.fromFile(temp);

				// Both album and camera images go through the same crop, with result code 5001.
				UploadPicCutUtil.startPhotoZoom(uri, this, 5001);
				break;

			case 5001:
				// 得到裁剪图片
				if (data != null) {
					// The crop result carries the bitmap in its extras, which setPicToView
					// unpacks.
					setPicToView(data, photoTarget);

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

			case 50003:
				if (data != null) {
					data.getStringExtra("relation");
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * 图片的显示
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata, int photoTarget) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The cropped bitmap is read from the "data" extra; if there are no extras, nothing is
			// shown or uploaded.
			photo = extras.getParcelable("data");
			switch (photoTarget) {
			case 1:
				iv_heading.setImageBitmap(photo);
				base64Photo = Tools.encodeBase64File(photo);
				break;

			default:
				break;
			}
			changePhoto(base64Photo);

		}

	}

	private void GetImage() {

		// Android forbids network I/O on the main thread, so the download runs on a plain Thread.
		new Thread(new Runnable() {

			
			@Override
			public void run() {
				try {
					URL url;
					// The address opened is what HttpUtil.address returns for picURL.
					url = new URL(HttpUtil.address(picURL));

					// 获得连接
					InputStream is = url.openStream();// 获得图片的数据流

					// decodeStream returns null when the bytes are not a decodable image; in that
					// case nothing is saved and url is not set.
					bitmap = BitmapFactory.decodeStream(is);// 读取图像数据

					is.close();

					if (bitmap != null) {
						// Besides writing the file, saveFile also records its path in url.
						saveFile(bitmap, "zhaodabakehuduan.jpg");
					}
				} catch (MalformedURLException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 将图片保存到本地，并记录其路径供分享使用
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			// mkdir creates only the last folder level and needs the external storage root to
			// exist.
			dirFile.mkdir();
		}

		File myCaptureFile = new File(ALBUM_PATH + fileName);

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));

		// The image is written as JPEG at quality 80, whatever the file name says.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

		bos.flush();

		bos.close();

		// This is written from the download thread and read by share_friends_layout on the UI
		// thread.
		url = myCaptureFile.toString();

	}

	/**
	 * Path of the saved share image, which share_friends_layout passes as the image path and URL.
	 */
	private String url = "";

}
