/*
 * Collects a written team itinerary and two itinerary photos and hands them back to the calling
 * activity. Each image view opens a camera-or-gallery picker, and isFirstPath records which slot
 * the later result fills. Camera shots are read from a fixed file on external storage, downsampled
 * for display and encoded through CompressImage. Gallery picks go through a crop step, request
 * 5001, whose returned bitmap is encoded by Tools. btn_right returns, with result code 998, only
 * once the text and both encoded images are non-empty.
 */
package com.dravino.findbus.activity.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;
import com.dravino.findbus.util.CompressImage;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.util.UploadPicCutUtil;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_route)
public class RouteActivity extends BaseActivity {

	@ViewById
	protected Button btn_right;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected EditText et_reason;
	@ViewById
	protected ImageView iv_tripPathOne;
	@ViewById
	protected ImageView iv_tripPathTwo;

	Bitmap photo;
	/**
	 * Request codes matched in onActivityResult, alongside 5001 for the crop result.
	 */
	private static final int CHOOSE_PICTURE = 1;
	private static final int TAKE_PICTURE = 0;
	private static final int SCALE = 5;// 照片缩小比例
	private String base64Photo = "";
	private String base64Photo2 = "";
	/**
	 * Limits for getImageScale: the displayed camera image is downsampled until it is under 480 by
	 * 960.
	 */
	private static int IMAGE_MAX_WIDTH = 480;
	private static int IMAGE_MAX_HEIGHT = 960;
	/**
	 * Must be set before the picker opens, because the result arrives later in onActivityResult;
	 * true means the first slot.
	 */
	private boolean isFirstPath = false;

	@AfterViews
	protected void initView() {
		tv_title.setText("团队行程");
		ibtn_back.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	// 确定
	@Click
	protected void btn_right() {
		String reason = et_reason.getText().toString();

		// Checked in order, so a missing text is reported before any missing photo.
		if (TextUtils.isEmpty(reason)) {
			Tools.showMsg(RouteActivity.this, "团队行程不能为空！！！请编写");
			et_reason.requestFocus();

		} else if (TextUtils.isEmpty(base64Photo)) {
			Tools.showMsg(RouteActivity.this, "行程单不能为空！！！请上传");
		}else if (TextUtils.isEmpty(base64Photo2)) {
			Tools.showMsg(RouteActivity.this, "行程单不能为空！！！请上");
		}else {
			Intent intent = new Intent();
			intent.putExtra("reason", reason);
			intent.putExtra("tripPathOne", base64Photo);
			intent.putExtra("tripPathTwo", base64Photo2);
			// The caller receives the text and both encoded images under reason, tripPathOne and
			// tripPathTwo, with result code 998.
			setResult(998, intent);
			finish();
		}
	}

	// 第一张行程单
	@Click
	protected void iv_tripPathOne() {
		isFirstPath = true;
		showPicturePicker(RouteActivity.this);
	}

	// 第二张行程单
	@Click
	protected void iv_tripPathTwo() {
		isFirstPath = false;
		showPicturePicker(RouteActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 仅在操作成功时处理返回结果
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// Must match the file name given to the camera in showPicturePicker; the camera
				// returns no bitmap here, only writes to that file.
				String fileSrc = Environment.getExternalStorageDirectory()
						+ "/image.jpg";

				if (isFirstPath == true) {
					setImageSrc(iv_tripPathOne, fileSrc);
				} else {
					setImageSrc(iv_tripPathTwo, fileSrc);
				}

				break;
			case CHOOSE_PICTURE:
				// 从相册进入，裁切照片
				UploadPicCutUtil.startPhotoZoom(data.getData(), RouteActivity.this, 5001);
				break;
			case 5001:
				// A crop with no data leaves the slot and its encoded string unchanged.
				if (data != null) {
					setPicToView(data, isFirstPath);

				}
				break;
			}
		}
	}

	// 用于接收裁切照片
	private void setPicToView(Intent picdata, Boolean flag) {
		// The cropped bitmap comes in the "data" extra; the slot is chosen by the isFirstPath
		// field.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (isFirstPath == true) {
				iv_tripPathOne.setImageBitmap(photo);
				base64Photo = Tools.encodeBase64File(photo);
			} else {
				iv_tripPathTwo.setImageBitmap(photo);
				base64Photo2 = Tools.encodeBase64File(photo);
			}

		}
	}

	public void showPicturePicker(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		// 设置取消的按钮
		builder.setNegativeButton("取消", null);
		// Item index 0 starts the camera and 1 the gallery, matching the cases below.
		builder.setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					// set dialog list a listener
					int REQUEST_CODE;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// 拍照获得
							// 启动一个拍照的意图
							Intent openCameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 把拍照的请求码赋给之前传进去的常量
							REQUEST_CODE = TAKE_PICTURE;
							String fileName = "image.jpg";
							// Every camera shot uses the same file, so each shot overwrites the
							// last one.
							Uri imageUri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), fileName));
							openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageUri);
							// 启动系统的Activity,并且要返回结果
							startActivityForResult(openCameraIntent,
									REQUEST_CODE);
							break;
						case 1:
							// 相册获得图片
							REQUEST_CODE = CHOOSE_PICTURE;
							Intent intentFromGallery = new Intent(
									Intent.ACTION_PICK, null);
							// 设置数据类型
							intentFromGallery.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intentFromGallery,
									REQUEST_CODE);
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 把本地图片显示到ImageView上
	 * 
	 * @param imageView
	 *            要显示图片的ImageView
	 * @param imagePath
	 *            图片路径
	 */
	private void setImageSrc(ImageView imageView, String imagePath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// 设置缩放比
		option.inSampleSize = getImageScale(imagePath);
		// 使用系统方法得到缩放后的图片
		Bitmap bm = BitmapFactory.decodeFile(imagePath, option);

		if (isFirstPath == true) {
			// The encoded string is built from the file path, separately from the downsampled
			// bitmap that is displayed.
			base64Photo = CompressImage.bitmapToString(imagePath);
		} else {
			base64Photo2 = CompressImage.bitmapToString(imagePath);
		}

		// 将位图显示在ImageView中
		imageView.setImageBitmap(bm);
	}

	/**
	 * 计算图片的缩放比
	 * 
	 * @param imagePath
	 *            图片路径
	 * @return 返回缩放比
	 */
	private static int getImageScale(String imagePath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// inJustDecodeBounds为true时decodeFile只读取图片的宽高值到options中，
		// 并不分配图片内存。
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, option);

		// 缩放比按2的倍数增大，直到宽高都小于上限
		int scale = 1;
		// Integer division with >= doubles the scale until both sides are under the limits; e.g.
		// 2000x1500 goes 1, 2, 4, 8, since 2000/4 = 500 is still >= 480 but 2000/8 = 250 and
		// 1500/8 = 187 are under.
		while (option.outWidth / scale >= IMAGE_MAX_WIDTH
				|| option.outHeight / scale >= IMAGE_MAX_HEIGHT) {
			scale *= 2;
		}
		return scale;
	}
}
