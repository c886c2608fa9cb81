/*
 * Starts the intents a caller needs to get a square 150x150 image: a dialog that launches either
 * the gallery or the camera, and a crop request. Results return to the caller's onActivityResult
 * under the request codes it passed. The caller is expected to map albumCode and cameraCode to
 * their handling, then pass the image URI to startPhotoZoom.
 */
package com.dravino.findbus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选图（相册/拍照）与裁剪
 */
public class UploadPicCutUtil {

	/** 选择相册或拍照；拍照结果存到 SD卡/image.jpg */
	public static void publishPhotoDialog(final Activity activity, final int albumCode, final int cameraCode) {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[] { "相册", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// Index 0 is the first item, the album; any other index means the camera.
						if (which == 0) {
							intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, albumCode);
						} else {
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the photo to this fixed file instead of returning
							// it in the result, so the caller reads it from there. Each capture
							// overwrites the previous one.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/image.jpg")));
							activity.startActivityForResult(intent, cameraCode);
						}
					}
				}).show();
	}

	/** 裁剪图片，结果以 "data" 位图返回 */
	public static void startPhotoZoom(Uri uri, Activity activity, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 150 by 150 output; return-data puts the cropped bitmap into
		// the result extras instead of a file.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
