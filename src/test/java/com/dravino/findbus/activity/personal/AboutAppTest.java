/*
 * The personal centre's share action and its settings screens are exercised with a freshly
 * logged-in user. Sharing is retried until the chooser's send intent carries the picture fetched
 * from the backend. The settings screens show the app version, the contact page and the user
 * agreement loaded from an asset. The update check is switched between "latest" and "new version
 * found" through a system property.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;

import org.junit.Test;

import java.util.Scanner;
import java.util.concurrent.Callable;

public class AboutAppTest extends AppHarness {

	/**
	 * Each test uses a brand-new account, logs in with it and opens the personal centre from the
	 * home page.
	 */
	private Activity center() throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		click(home, R.id.ibtn_personal);
		return next(home);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void shareTheAppWithFriends() throws Exception {
		final Activity center = center();
		final Intent[] chooser = new Intent[1];
		idleUntil(new Callable<Boolean>() { // 分享图片从后端取回、存好之后，随文字分享
			public Boolean call() {
				// The share button is tapped again on every poll, because early taps can start the
				// chooser before the picture is ready and the attachment is missing.
				click(center, R.id.share_friends_layout);
				chooser[0] = shadowOf(center).getNextStartedActivity();
				return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).hasExtra(Intent.EXTRA_STREAM);
			}
		});
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream URI points at the saved picture file; decoding it checks its size matches the
		// backend's image.
		Bitmap picture = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(320, picture.getWidth()); // 后端的图片
		assertEquals(160, picture.getHeight());
		assertEquals(center.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("我正在使用找大巴车app") && text.contains("http://www.pgyer.com/WQ5i"));
	}

	@Test
	public void readContactsAgreementAndVersion() throws Exception {
		Activity center = center();
		click(center, R.id.setting_layout);
		Activity setting = next(center);
		assertEquals("1.0", text(setting, R.id.tv_version));

		click(setting, R.id.mine_know_layout);
		Activity contact = next(setting);
		assertEquals("联系我们", text(contact, R.id.tv_title));

		click(setting, R.id.layout_userProtecol);
		Activity protocol = next(setting);
		WebView web = protocol.findViewById(R.id.wv_userPro);
		assertEquals("file:///android_asset/UserProtocol.html", shadowOf(web).getLastLoadedUrl());
		// Using "\A" as the delimiter makes the Scanner return the whole asset as one token.
		String page = new Scanner(protocol.getAssets().open("UserProtocol.html"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("用户协议"));
	}

	@Test
	public void checkForAnUpdate() throws Exception {
		Activity center = center();
		click(center, R.id.setting_layout);
		Activity setting = next(center);
		click(setting, R.id.layout_update_version);
		toast("当前已是最新版本");
		try {
			// Setting this property changes what the update check reports, as the toasts show.
			// Version 1.0.1 counts as newer than the installed 1.0, and 1.0 does not.
			System.setProperty("findbus.update.version", "1.0.1");
			click(setting, R.id.layout_update_version);
			toast("发现新版本 1.0.1");
			System.setProperty("findbus.update.version", "1.0");
			click(setting, R.id.layout_update_version);
			toast("当前已是最新版本");
		} finally {
			// Clearing the property in finally keeps it from reaching later tests in the same JVM,
			// even when an assertion fails.
			System.clearProperty("findbus.update.version");
		}
	}
}
