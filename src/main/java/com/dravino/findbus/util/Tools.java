/*
 * Collects static UI helpers: toasts that move to the main thread when needed, one app-wide
 * progress dialog, phone checks and dialing, logout, a date-then-time picker that writes into an
 * order, time trimming, and Base64 conversion for images and voice files. The progress dialog
 * lives in one static slot. Opening a new one first dismisses whatever was showing, and closing
 * with nothing open does nothing.
 */
package com.dravino.findbus.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.entity.OneKeyCarInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 常用工具
 */
public class Tools {

	/** 用车时间格式，GainDate写入，GetTime显示 */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Holds at most one dialog, and keeps the Context it was built with until it is closed.
	 */
	private static ProgressDialog progressDialog;

	/** 提示信息；不在主线程时转到主线程显示 */
	public static void showMsg(final Context context, final String msg) {
		// Toast needs a thread with a Looper, so calls from other threads, such as HTTP callbacks,
		// are posted to the main looper instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/** 居中提示（首页“再次点击，退出程序!”） */
	public static void showCustomToast(Context context, String msg, RelativeLayout parent) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showProgressDialog(Context context, String msg) {
		// Closing first keeps a single dialog on screen and makes sure the earlier one is
		// dismissed rather than left behind.
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		// Because Back cannot close it, the caller must call closeProgressDialog on every outcome
		// of the work, success or failure.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 当前版本号 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 手机号码：1开头11位 */
	public static boolean isMobileNO(String mobile) {
		// The second digit must be 3 to 9, followed by nine more digits. So 13812345678 passes,
		// while 12812345678 or any 12-digit number fails. A null mobile throws.
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 拨打电话（打开拨号界面） */
	public static void CallUp(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	/** 标签失效或在其他手机登录：清除登录状态，回到登录页 */
	public static void ExitLogin(Context context) {
		SPUtil.SetMonitorLogin(context, false);
		Intent intent = new Intent(context, AnnotationClassUtil.get(LoginActivity.class));
		intent.putExtra("toast", 10);
		// NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes every
		// screen in the task so Back cannot return to logged-in pages.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** 选择用车日期和时间，写入carInfo的tripTime并显示在textView上，格式 yyyy-MM-dd HH:mm */
	public static void GainDate(final Context context, final OneKeyCarInfo carInfo, final TextView textView) {
		// One Calendar, seeded with the current time, carries the chosen date into the second
		// dialog. The time dialog opens only after a date is set, and cancelling either dialog
		// leaves tripTime and the text unchanged.
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The month is 0-based as DatePicker reports it, matching Calendar.set. Seconds
				// keep the current value but are not formatted.
				c.set(year, month, day);
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						c.set(Calendar.HOUR_OF_DAY, hour);
						c.set(Calendar.MINUTE, minute);
						String time = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(c.getTime());
						carInfo.setTripTime(time);
						textView.setText(time);
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** 显示服务器返回的tripTime：取到分钟（yyyy-MM-dd HH:mm） */
	public static String GetTime(String time) {
		// Keeps the first 16 characters, the pattern's length. A 19-character value with seconds
		// loses its last ":ss", shorter strings pass through unchanged, and null throws.
		return time.length() > TIME_FORMAT.length() ? time.substring(0, TIME_FORMAT.length()) : time;
	}

	/** 位图转Base64（JPEG） */
	public static String encodeBase64File(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Quality 100 keeps full JPEG quality. NO_WRAP gives one line without newlines, so the
		// string can go into a request field as is.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/** 把Base64的语音内容解码后写入文件 */
	public static void writeSDFile(String path, String content) throws IOException {
		File file = new File(path);
		// Creates any missing parent directories before opening. An existing file is overwritten,
		// not appended to.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The whole content is decoded in memory. Invalid Base64 throws
			// IllegalArgumentException after the file has been created, and finally still closes
			// it.
			out.write(Base64.decode(content, Base64.DEFAULT));
		} finally {
			out.close();
		}
	}
}
