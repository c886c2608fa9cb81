/*
 * Robolectric test of topping up the balance. It walks from the home page to the recharge screen
 * and checks that non-numeric custom amounts are refused. It then checks that cancelled WeChat and
 * Alipay payments leave the balance at 0. Finally it posts the provider's payment notification
 * straight to the backend and expects the screen to show the new balance after a pause and resume.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.homepage.MergerPricePay;
import com.dravino.findbus.activity.homepage.SelectDriverActivity;
import com.dravino.findbus.activity.homepage.VIPMergerPricePay;
import com.dravino.findbus.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Top up the balance. */
public class RechargeTest extends AppHarness {

	@Test
	public void topsUpWhenTheProviderNotifies() throws Exception {
		// 其它测试留下的支付页面
		SelectDriverActivity.driverActivity = null;
		MergerPricePay.mergerPricePay = null;
		VIPMergerPricePay.vipPricePay = null;
		Activity home = login(newUser("123456"), "123456");
		click(home, R.id.ibtn_personal);
		Activity centre = next(home);
		click(centre, R.id.mine_pay_layout);
		Intent started = shadowOf(centre).getNextStartedActivity();
		// The recharge screen is built with its own controller from the started intent so the test
		// can pause and resume it later.
		ActivityController<RechargeActivity_> c = Robolectric.buildActivity(RechargeActivity_.class, started).setup();
		final RechargeActivity_ recharge = c.get();
		balance(recharge, "0元");

		click(recharge, R.id.radio1);
		type(recharge, R.id.et_zidingyicz, "abc");
		toast("请输入数字");
		type(recharge, R.id.et_zidingyicz, "300");
		// Typing a custom amount unchecks the preset amount button.
		assertFalse(((RadioButton) recharge.findViewById(R.id.radio1)).isChecked());

		click(recharge, R.id.layout_wx); // 微信：用户取消
		Activity wx = next(recharge);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("支付失败！", ((TextView) dialog.findViewById(R.id.tV1)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertTrue(wx.isFinishing());

		click(recharge, R.id.layout_zfb); // 支付宝：用户取消
		toast("支付失败");
		String user = SPUtil.GetUserInfo(recharge);
		// The cancelled payments must not have credited anything on the backend.
		assertTrue(backend("/ShuttleBus/OrdersAction!getMyMoneyAndLevel.action?type=0&id=" + user).contains("\"money\":\"0\""));

		// 支付宝服务器通知付款 300 元
		backend("/ShuttleBus/PayAction!rechargePay.action?out_trade_no=t" + user + "&total_fee=300"
				+ "&trade_status=TRADE_SUCCESS&body=" + user + ",0,1");
		// The screen is expected to reload its balance when resumed; the backend credited 300 for
		// the user id given first in body.
		c.pause().resume();
		balance(recharge, "300元");
	}

	private static void balance(final Activity a, final String text) throws Exception {
		// Polls until the balance label shows exactly the given text, such as 300元.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) a.findViewById(R.id.yu_e)).getText().toString());
			}
		});
	}
}
