/*
 * Login scenarios run against the backend. A second device signing in first makes the app offer a
 * forced login. Empty fields and a wrong password are refused without storing a login. When
 * another device forces the account over, the app's stored tag goes stale and its next request
 * sends the user back to login. The static helpers otherDevice and dialog are shared with other
 * tests in this package.
 */
package com.dravino.findbus.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.HomePageActivity_;
import com.dravino.findbus.activity.homepage.StartActivity_;
import com.dravino.findbus.activity.personal.PersonalCenterActivity;
import com.dravino.findbus.util.MD5Util;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.widget.GeneralDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class LoginTest extends AppHarness {

	/** Another device logs in with the backend, as the app's login does; returns its answer. */
	static String otherDevice(String phone, String password) throws Exception {
		// The password travels MD5-hashed through MD5Util, so the backend sees the same value the
		// app would send for that password.
		return backend("/ShuttleBus/CustomerAction!customerLogin.action?phone=" + phone + "&passWord="
				+ MD5Util.generatePassword(password));
	}

	static Dialog dialog() throws Exception {
		// Polls through the harness until a dialog exists and is showing, since the app opens it
		// only after its login answer arrives.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void forcedLoginFromTheStartThenTheNextStartGoesHome() throws Exception {
		String phone = newUser("secret1");
		// Signing in from another device first means the app's own login meets an account already
		// in use, which is what brings up the force-login question.
		otherDevice(phone, "secret1");
		// Turning the guide preference off makes the start activity skip the guide page and open
		// login directly.
		SPUtil.setBooleanPref(RuntimeEnvironment.getApplication(), "guide", false);
		Activity login = next(Robolectric.buildActivity(StartActivity_.class).setup().get());
		assertEquals(LoginActivity_.class, login.getClass());
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);

		Dialog ask = dialog();
		assertTrue(ask instanceof GeneralDialog);
		assertEquals("此帐号已在其它设备中登录！是否强制登录！", ((TextView) ask.findViewById(R.id.tv_dialogTitle)).getText().toString());
		// Confirming the dialog forces the login through, and the app moves on to the home page.
		ask.findViewById(R.id.btn_yes).performClick();
		assertEquals(HomePageActivity_.class, next(login).getClass());
		// the app holds the current session
		String me = backend("/ShuttleBus/CustomerAction!customerList.action?id=" + SPUtil.GetUserInfo(login) + "&tagId="
				+ SPUtil.GetUserTagId(login));
		// Asks the backend with the id and tag the app stored; a flag of "1" means that tag is
		// still the current session.
		assertTrue(me, me.contains("\"flag\":\"1\""));

		// A fresh start now goes straight home, because the login state stored by the forced login
		// persists across launches.
		Activity start = Robolectric.buildActivity(StartActivity_.class).setup().get();
		assertEquals(HomePageActivity_.class, next(start).getClass());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		String phone = newUser("secret1");
		Activity login = open(LoginActivity.class, new Intent());
		click(login, R.id.btn_login);
		toast("用户名不能为空！");
		type(login, R.id.et_username, phone);
		click(login, R.id.btn_login);
		toast("密码不能为空！");
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.btn_login);
		toast("手机号与密码不一致！");
		// None of the refused attempts may leave the logged-in flag set.
		assertFalse(SPUtil.GetMonitorLogin(login));
	}

	@Test
	public void aRequestWithAnOldTagGoesBackToLogin() throws Exception {
		String phone = newUser("secret1");
		login(phone, "secret1");
		// another device takes the account over
		String other = otherDevice(phone, "secret1");
		// The regex pulls the digits of the "id" field out of the other device's answer, and that
		// id is passed to forceLogin.
		backend("/ShuttleBus/CustomerAction!forceLogin.action?tag=0&id=" + other.replaceAll(".*\"id\":\"(\\d+)\".*", "$1"));

		// Opening the personal centre makes a request with the app's now stale tag, which sends
		// the user to login and clears the logged-in flag.
		Activity center = open(PersonalCenterActivity.class, new Intent());
		Activity login = next(center);
		assertEquals(LoginActivity_.class, login.getClass());
		assertFalse(SPUtil.GetMonitorLogin(login));
	}
}
