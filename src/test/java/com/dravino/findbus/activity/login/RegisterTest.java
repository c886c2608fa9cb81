/*
 * Registration and password reset are driven through the app's screens, with SMS codes read back
 * from the backend's operator endpoint. The sms helper polls until a code exists, then idles the
 * main looper so the app also handles its own answer. Tests cover personal and company sign-up,
 * approval before a company can log in, and the order in which each form checks its fields. Reset
 * tests check which number the forget screen uses and what it returns to login. The loginAnswer
 * helper confirms on the backend which password is accepted; in these tests "3" marks an accepted
 * login and "0" a refused one.
 */
package com.dravino.findbus.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.HomePageActivity_;
import com.dravino.findbus.util.MD5Util;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.widget.RegisterDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.time.Duration;
import java.util.concurrent.Callable;

public class RegisterTest extends AppHarness {

	/** The code the SMS brought to this phone, once the app has its answer too. */
	static String sms(final String phone) throws Exception {
		// A one-element array lets the anonymous Callable hand the code back out, since it can
		// only capture final locals.
		final String[] code = new String[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The regex keeps the digits of the "codes" field; while no code has been sent it
				// yields an empty string, so polling continues.
				code[0] = backend("/op/sms?phone=" + phone).replaceAll(".*\"codes\":\"(\\d*)\".*", "$1");
				return !code[0].isEmpty();
			}
		});
		for (int i = 0; i < 50; i++) { // the app's answer comes with the SMS
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return code[0];
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String loginAnswer(String phone, String password) throws Exception {
		return backend("/ShuttleBus/CustomerAction!customerLogin.action?phone=" + phone + "&passWord="
				+ MD5Util.generatePassword(password));
	}

	@Test
	public void registerAPersonalAccountWithAnSmsCode() throws Exception {
		Activity login = open(LoginActivity.class, new Intent());
		click(login, R.id.btn_personal_register);
		Activity reg = next(login);
		type(reg, R.id.et_registerPhone, "13712345678");
		click(reg, R.id.tv_registerGetcode);
		String code = sms("13712345678");
		// While the countdown runs, the get-code button shows the resend text and ignores clicks.
		assertTrue(text(reg, R.id.tv_registerGetcode).startsWith("重新获取 "));
		assertFalse(reg.findViewById(R.id.tv_registerGetcode).isClickable());
		// Advancing the main looper's clock by 61 seconds runs the countdown to its end, and the
		// button gets its original label back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", text(reg, R.id.tv_registerGetcode));

		type(reg, R.id.et_registerMsgcode, code);
		type(reg, R.id.et_registerPwd, "secret1");
		type(reg, R.id.et_registerNewPwd, "secret1");
		click(reg, R.id.btn_register);
		toast("注册成功！");
		Activity home = next(reg);
		assertEquals(HomePageActivity_.class, home.getClass());
		// The home page receives the registered phone as the "phone" extra, and the new session is
		// stored and current on the backend.
		assertEquals("13712345678", home.getIntent().getStringExtra("phone"));
		assertTrue(SPUtil.GetMonitorLogin(home));
		assertTrue(backend("/ShuttleBus/CustomerAction!customerList.action?id=" + SPUtil.GetUserInfo(home) + "&tagId="
				+ SPUtil.GetUserTagId(home)).contains("\"flag\":\"1\""));
	}

	@Test
	public void registerRefusesABadPhoneAWrongCodeAndAKnownNumber() throws Exception {
		String known = newUser("secret1");
		Activity reg = open(RegisterActivity.class, new Intent());
		click(reg, R.id.tv_registerGetcode);
		toast("手机号不能为空!");
		// A five-digit number is refused by the register button before the code or passwords are
		// looked at.
		type(reg, R.id.et_registerPhone, "12345");
		click(reg, R.id.btn_register);
		toast("手机号码不正确");
		type(reg, R.id.et_registerPhone, known);
		// No code has been requested yet, so "000000" cannot match and the code check fails.
		type(reg, R.id.et_registerMsgcode, "000000");
		type(reg, R.id.et_registerPwd, "secret1");
		type(reg, R.id.et_registerNewPwd, "secret1");
		click(reg, R.id.btn_register);
		toast("验证码不一样!");
		// With the real code for the known number, the code check passes, and only then is the
		// number reported as taken. So the code is checked before the number's existence.
		click(reg, R.id.tv_registerGetcode);
		type(reg, R.id.et_registerMsgcode, sms(known));
		click(reg, R.id.btn_register);
		toast("您输入的号码已存在！");
	}

	@Test
	public void registerACompanyThatLogsInOnceApproved() throws Exception {
		Activity login = open(LoginActivity.class, new Intent());
		click(login, R.id.btn_company_register);
		Activity step1 = next(login);
		type(step1, R.id.et_companyPhone, "13811112222");
		click(step1, R.id.tv_getCompanyCode);
		type(step1, R.id.et_companyMsgcode, sms("13811112222"));
		type(step1, R.id.et_companyPwd, "secret1");
		type(step1, R.id.et_companyNewPwd, "secret1");
		click(step1, R.id.btn_companyNext);

		Activity step2 = next(step1);
		// Both required pictures are chosen through the harness before the unit type is picked.
		choosePicture(step2, R.id.iv_business_licence);
		choosePicture(step2, R.id.iv_personal_photo);
		View unitType = step2.findViewById(R.id.et_OriseTitle);
		shadowOf(step2).setCurrentFocus(unitType); // Robolectric's getCurrentFocus() answers only what it is told
		unitType.requestFocus(); // the unit type drop-down
		// The unit-type choices appear in a popup window; the list inside the latest popup is
		// found by its lsvAccount id.
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lsvAccount);
		// Position 1 of that list is the travel-agency type asserted on the next line.
		types.performItemClick(null, 1, 1);
		assertEquals("旅行社", text(step2, R.id.et_OriseTitle));
		type(step2, R.id.et_company_name, "阳光旅行社");
		type(step2, R.id.et_business_license_code, "110105000000001");
		type(step2, R.id.et_linkman, "王经理");
		type(step2, R.id.et_linkphone, "13911112222");
		click(step2, R.id.btn_submit);
		// Submitting shows a RegisterDialog once the backend answers; confirming it returns to
		// login with the phone filled in.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof RegisterDialog;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

		login = next(step2);
		assertEquals("13811112222", text(login, R.id.et_username));
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		// A new company account cannot log in until it is approved.
		toast("帐号正在审核，请您耐心等待！");
		// The operator endpoint approves the account, after which the same login click reaches the
		// home page.
		backend("/op/approve?phone=13811112222");
		click(login, R.id.btn_login);
		assertEquals(HomePageActivity_.class, next(login).getClass());
	}

	@Test
	public void companyRegisterRefusesMissingFields() throws Exception {
		Activity step1 = open(CompanyRegisterActivity.class, new Intent());
		click(step1, R.id.btn_companyNext);
		toast("手机号码不能为空！");
		type(step1, R.id.et_companyPhone, "13811113333");
		type(step1, R.id.et_companyMsgcode, "123456");
		// A five-character password is refused before the unrequested code "123456" is compared,
		// so length is checked first.
		type(step1, R.id.et_companyPwd, "12345");
		type(step1, R.id.et_companyNewPwd, "12345");
		click(step1, R.id.btn_companyNext);
		toast("请输入6位以上密码!");
		click(step1, R.id.tv_getCompanyCode);
		type(step1, R.id.et_companyMsgcode, "1" + sms("13811113333")); // not the code that was sent
		type(step1, R.id.et_companyPwd, "secret1");
		type(step1, R.id.et_companyNewPwd, "secret1");
		click(step1, R.id.btn_companyNext);
		toast("验证码不一样!");
		// None of the refusals may start the second step.
		assertNull(shadowOf(step1).getNextStartedActivity());
		// The second step is opened directly with the PHONE and PWD extras the first step would
		// pass; submitting without pictures is refused.
		Activity step2 = open(PerfectCompanyDataActivity.class, new Intent().putExtra("PHONE", "13811113333").putExtra("PWD", "secret1"));
		click(step2, R.id.btn_submit);
		toast("营业执照照片不能为空！");
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		String phone = newUser("secret1");
		Activity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_username, phone);
		click(login, R.id.layout_forget_password);
		// The start intent is kept so the forget screen's result can later be delivered to login
		// as the answer to that request.
		Intent asked = shadowOf(login).peekNextStartedActivity();
		Activity forget = next(login);
		assertEquals(phone, text(forget, R.id.et_forgetPhone));
		click(forget, R.id.tv_forgetGetcode);
		type(forget, R.id.et_forgetMsgcode, sms(phone));
		type(forget, R.id.et_forgetPwd, "secret2");
		click(forget, R.id.btn_forgetConfirm);
		toast("修改成功！");
		assertTrue(forget.isFinishing());
		// After the reset, the old password is refused.
		assertTrue(loginAnswer(phone, "secret1").contains("\"flag\":\"0\""));

		// Clearing the field first makes it visible that the returned result is what fills the
		// username in again.
		type(login, R.id.et_username, "");
		// Hands the forget screen's result code and intent back to login, which puts the phone
		// into the username field.
		shadowOf(login).receiveResult(asked, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
		assertEquals(phone, text(login, R.id.et_username));
		type(login, R.id.et_password, "secret2");
		click(login, R.id.btn_login);
		assertEquals(HomePageActivity_.class, next(login).getClass());
	}

	@Test
	public void resetRefusesAMissingCodeAShortPasswordAndAWrongCode() throws Exception {
		String phone = newUser("secret1");
		Activity forget = open(ForgetPasswordActivity.class, new Intent().putExtra("userName", phone));
		click(forget, R.id.btn_forgetConfirm);
		toast("验证码不能为空!");
		type(forget, R.id.et_forgetMsgcode, "000000");
		type(forget, R.id.et_forgetPwd, "12345");
		click(forget, R.id.btn_forgetConfirm);
		toast("新输入6位以上密码!");
		type(forget, R.id.et_forgetPwd, "secret2");
		click(forget, R.id.btn_forgetConfirm);
		toast("验证码不一样!");
		// None of the refused resets changed anything: the old password is still accepted.
		assertTrue(loginAnswer(phone, "secret1").contains("\"flag\":\"3\""));
	}

	@Test
	public void aRegistrationWhoseLoginIsRefusedStaysLoggedOut() throws Exception {
		final Activity reg = open(RegisterActivity.class, new Intent());
		type(reg, R.id.et_registerPhone, "13712340000");
		type(reg, R.id.et_registerMsgcode, "123456");
		type(reg, R.id.et_registerPwd, "secret1");
		type(reg, R.id.et_registerNewPwd, "secret1");
		// Inside this block the harness gives the canned answer to requests. The login after
		// registration therefore comes back as under review, and the code it carries is "123456".
		try (Closeable underReview = replying("{\"flag\":\"1\",\"codes\":\"123456\",\"id\":\"9\"}")) { // the login: under review
			click(reg, R.id.tv_registerGetcode);
			// Each poll clears toasts and taps register. A tap that raises no toast means the code
			// has arrived and the form passed its checks, so the request went out.
			idleUntil(() -> { // until the code has come
				ShadowToast.reset();
				click(reg, R.id.btn_register);
				return ShadowToast.getTextOfLatestToast() == null;
			});
			toast("帐号正在审核，请您耐心等待！");
		}
		// A login refused as under review leaves no login flag and no stored user id.
		assertFalse(SPUtil.GetMonitorLogin(reg));
		assertEquals("", SPUtil.GetUserInfo(reg));
	}

	@Test
	public void resetTheNumberTypedOverTheOneFromLogin() throws Exception {
		String first = newUser("secret1"), other = newUser("secret1");
		Activity forget = open(ForgetPasswordActivity.class, new Intent().putExtra("userName", first));
		// The number typed here replaces the one login passed in, and it is the one the code is
		// requested for and the reset applied to.
		type(forget, R.id.et_forgetPhone, other);
		click(forget, R.id.tv_forgetGetcode);
		type(forget, R.id.et_forgetMsgcode, sms(other));
		type(forget, R.id.et_forgetPwd, "secret2");
		click(forget, R.id.btn_forgetConfirm);
		toast("修改成功！");
		// The result sent back to login carries the typed number under "NAME", not the number
		// login passed in.
		assertEquals(other, shadowOf(forget).getResultIntent().getStringExtra("NAME"));
		assertTrue(loginAnswer(other, "secret2").contains("\"flag\":\"3\""));
		// The first user's password is untouched by the other user's reset.
		assertTrue(loginAnswer(first, "secret1").contains("\"flag\":\"3\""));
	}
}
