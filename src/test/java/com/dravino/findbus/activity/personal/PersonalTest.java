/*
 * Robolectric tests that drive the personal-centre screens as a user would: viewing the profile
 * and level, editing information, changing the password, uploading an avatar, logging out, and
 * opening screens that nothing else reaches. Each outcome is checked on screen and also by asking
 * the backend through the harness. Most tests start from center(), which creates a fresh account,
 * logs it in and waits until the profile has loaded. center() also stores the phone, so
 * loginAnswer can try later logins for that same account. profile reads the session id and tagId
 * that SPUtil holds. loginAnswer passes the password through MD5Util.generatePassword before
 * sending it.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity_;
import com.dravino.findbus.activity.login.PersonalRegisterActivity;
import com.dravino.findbus.util.MD5Util;
import com.dravino.findbus.util.SPUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.util.Set;
import java.util.concurrent.Callable;

public class PersonalTest extends AppHarness {
	/**
	 * Phone of the account made by center(); it is set only there, so loginAnswer is meaningful
	 * only after center() has run in the same test.
	 */
	private String phone;

	/** A new user logs in and opens the personal centre from the home page; waits for the profile. */
	private Activity center() throws Exception {
		phone = newUser("secret1");
		Activity home = login(phone, "secret1");
		click(home, R.id.ibtn_personal);
		return loaded(next(home));
	}

	private static Activity loaded(final Activity center) throws Exception {
		// The username is filled in after the activity starts, so the screen counts as loaded once
		// that field is non-empty; reading other fields earlier could see empty text.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(center, R.id.tv_username).length() > 0;
			}
		});
		return center;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int sexIcon(Activity center) {
		// An ImageView cannot be asked which resource it shows, so the Robolectric shadow of its
		// drawable reports the resource id it was created from.
		return shadowOf(((ImageView) center.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId();
	}

	/** the profile as the backend answers it to the app's session */
	private static String profile(Activity a) throws Exception {
		// Uses the id and tagId stored by SPUtil, so once the session has been ended (as in
		// logOut) this returns the backend's session-rejected answer instead of the profile.
		return backend("/ShuttleBus/CustomerAction!customerList.action?id=" + SPUtil.GetUserInfo(a) + "&tagId="
				+ SPUtil.GetUserTagId(a));
	}

	private String loginAnswer(String password) throws Exception {
		return backend("/ShuttleBus/CustomerAction!customerLogin.action?phone=" + phone + "&passWord="
				+ MD5Util.generatePassword(password));
	}

	@Test
	public void seeMyProfileAndLevel() throws Exception {
		Activity center = center();
		// A brand-new account starts as male with a rating of 5, and the rank details screen shows
		// the same rating.
		assertEquals("昵称", text(center, R.id.tv_username));
		assertEquals(R.drawable.m_male, sexIcon(center));
		assertEquals(5f, ((RatingBar) center.findViewById(R.id.rb_rank)).getRating(), 0f);
		click(center, R.id.rankdetails_layout);
		Activity rank = next(center);
		assertEquals(5f, ((RatingBar) rank.findViewById(R.id.ratingBar1)).getRating(), 0f);
	}

	@Test
	public void editMyPersonalInformation() throws Exception {
		Activity center = center();
		click(center, R.id.personal_information_layout);
		Activity info = next(center);
		assertTrue(((RadioButton) info.findViewById(R.id.rdo_man)).isChecked());
		type(info, R.id.et_nickname, "小明");
		click(info, R.id.rdo_woman);
		type(info, R.id.et_Contact, "张三");
		type(info, R.id.et_Contact_Information, "13700000000");
		click(info, R.id.btn_right);
		toast("修改成功!");
		center = loaded(next(info));
		assertEquals("小明", text(center, R.id.tv_username));
		assertEquals(R.drawable.m_female, sexIcon(center));
		// The edits must be stored on the backend: choosing the woman button is sent as sex 0, and
		// the contact fields as attenName and attenPhone.
		String me = profile(center);
		assertTrue(me, me.contains("\"nickName\":\"小明\",\"sex\":\"0\"") && me.contains("\"attenName\":\"张三\",\"attenPhone\":\"13700000000\""));
	}

	@Test
	public void changeMyPassword() throws Exception {
		Activity center = center();
		click(center, R.id.Change_Password_layout);
		Activity change = next(center);
		type(change, R.id.et_currentpassword, "secret1");
		type(change, R.id.et_newpassword, "secret2");
		type(change, R.id.et_confimpassword, "secret2");
		click(change, R.id.btn_confirm);
		toast("修改成功!");
		assertEquals(PersonalCenterActivity_.class, next(change).getClass());
		// The old password is now refused outright with flag 0.
		assertTrue(loginAnswer("secret1").contains("\"flag\":\"0\""));
		assertTrue(loginAnswer("secret2").contains("\"flag\":\"2\"")); // right password, session elsewhere
	}

	@Test
	public void changePasswordRefusesEmptyDifferentAndWrongPasswords() throws Exception {
		// center() is called only to create and log in the account; the password screen itself is
		// opened directly with an empty intent.
		center();
		Activity change = open(ChangePasswordActivity.class, new Intent());
		// Each click reports the first failing check in turn: empty current password, empty new
		// password, mismatched confirmation, then a current password the server rejects.
		click(change, R.id.btn_confirm);
		toast("请输入当前密码");
		type(change, R.id.et_currentpassword, "wrong1");
		click(change, R.id.btn_confirm);
		toast("请输入新密码");
		type(change, R.id.et_newpassword, "secret2");
		type(change, R.id.et_confimpassword, "secret3");
		click(change, R.id.btn_confirm);
		toast("两次密码输入不相同");
		type(change, R.id.et_confimpassword, "secret2");
		click(change, R.id.btn_confirm);
		toast("当前密码错误！");
		// After the server rejects the current password the field is cleared, and secret1 still
		// logs in (flag 2 because the session is live), so nothing was changed.
		assertEquals("", text(change, R.id.et_currentpassword));
		assertTrue(loginAnswer("secret1").contains("\"flag\":\"2\""));
	}

	@Test
	public void changeMyAvatar() throws Exception {
		Activity center = center();
		// A new account has no avatar, which the backend reports as the literal string null rather
		// than an empty value.
		assertTrue(profile(center).contains("\"headImg\":\"null\""));
		choosePicture(center, R.id.iv_heading);
		toast("修改头像成功");
		String me = profile(center);
		// The stored avatar must come back as an absolute http URL to a /img/u<number> file ending
		// in jpg or png.
		assertTrue(me, me.matches(".*\"headImg\":\"http://[^\"]*/img/u\\d+\\.(jpg|png)\".*"));
	}

	@Test
	public void avatarWithAnOldSessionGoesToLogin() throws Exception {
		Activity center = center();
		String other = loginAnswer("secret1"); // another device forces its login
		// The account id is cut out of the login answer with a regex, and forceLogin starts a new
		// session, so the tagId the app still holds no longer counts.
		backend("/ShuttleBus/CustomerAction!forceLogin.action?tag=0&id=" + other.replaceAll(".*\"id\":\"(\\d+)\".*", "$1"));
		// Uploading with the stale session sends the user to the login screen with an int extra
		// toast of 10; the message then appears in a custom toast view whose first child is the
		// text.
		choosePicture(center, R.id.iv_heading);
		Activity login = next(center);
		assertEquals(LoginActivity_.class, login.getClass());
		assertEquals(10, login.getIntent().getIntExtra("toast", 0));
		ViewGroup shown = (ViewGroup) ShadowToast.getLatestToast().getView(); // login_toast
		assertEquals("登录已失效，请重新登录", ((TextView) shown.getChildAt(0)).getText().toString());
	}

	@Test
	public void logOut() throws Exception {
		Activity center = center();
		click(center, R.id.setting_layout);
		final Activity setting = next(center);
		click(setting, R.id.btn_logout);
		// Answering no closes the dialog and leaves the stored login flag set, so nothing was
		// logged out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(SPUtil.GetMonitorLogin(setting));

		// The confirmed logout is expected to end the app, so it runs inside exitStatus, which
		// must report status 0.
		assertEquals(0, exitStatus(new Callable<Void>() {
			public Void call() throws Exception {
				click(setting, R.id.btn_logout);
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
				toast("退出成功!");
				return null;
			}
		}));
		assertEquals(LoginActivity_.class, next(setting).getClass());
		assertFalse(SPUtil.GetMonitorLogin(setting));
		// The server-side session ended too: the old tagId now gets flag -2.
		assertTrue(profile(setting).contains("\"flag\":\"-2\""));
	}

	@Test
	public void theUnreachableScreensOpen() throws Exception {
		// These screens are opened directly; each must at least start and close itself from its
		// back button.
		Class<?>[] screens = { PersonalRegisterActivity.class, RegisterPasswordActivity.class, EnterpriseInformationActivity.class };
		for (Class<?> c : screens) {
			Activity a = open(c.asSubclass(Activity.class), new Intent());
			click(a, R.id.ibtn_back);
			assertTrue(c.getName(), a.isFinishing());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does
	public void aSharePictureThatIsNoPictureDoesNotEndTheApp() throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		final Throwable[] crash = new Throwable[1];
		// The default handler is swapped so that an exception on a background thread is recorded
		// instead of lost, and it is restored in finally so later tests keep the usual handler.
		Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e); // on a device this ends the app
		// A snapshot of the live threads lets the loop wait only on threads started by opening the
		// centre; the 5-second join limit keeps the test from hanging.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		try (Closeable noPicture = replying("{}")) { // the share picture is no picture
			click(home, R.id.ibtn_personal);
			next(home);
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(t) && t.getName().startsWith("Thread-")) { // the picture's download
					t.join(5000);
				}
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(device);
		}
		// Passes only if no thread threw while fetching and decoding the picture.
		assertNull(crash[0]);
	}
}
