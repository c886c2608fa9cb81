/*
 * Drives a booked order through the payment screens and checks what the backend stores afterwards.
 * chosen() reuses the booking and driver-choice helpers from SelectDriverTest to reach the payment
 * screen for two drivers with a combined price of 1800. recharged() credits the user's balance by
 * calling the backend's payment notification directly. detail() then reads the order back through
 * the static orderId that those helpers share, so every check follows whichever order was booked
 * last.
 */
package com.dravino.findbus.activity.homepage;

import static com.dravino.findbus.activity.homepage.SelectDriverTest.book;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.json;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.listed;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.offer;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.opened;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.orderId;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.pick;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.push;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.row;
import static com.dravino.findbus.activity.homepage.SelectDriverTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.activity.other.VIPChannelActivity_;
import com.dravino.findbus.activity.personal.OrderCenterActivity_;
import com.dravino.findbus.activity.personal.RechargeActivity_;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/** Paying for an order, and the VIP channel. */
public class PayTest extends AppHarness {

	/**
	 * The driver-choice screen from the last chosen() call, kept so a test can assert that it
	 * finishes together with the payment screen.
	 */
	private Activity select;

	/** Books, takes the offers of drivers 101 (800) and 102 (1000) and opens the payment screen (1800). */
	private ActivityController<MergerPricePay_> chosen() throws Exception {
		ActivityController<SelectDriverActivity_> c = book();
		select = c.get();
		push(c, offer("101", "800"), offer("102", "1000"));
		ListView lv = listed(select, 2);
		pick(lv, 0);
		pick(lv, 1);
		// Submitting with both drivers ticked opens the combined payment screen, and opened()
		// starts it and hands back its controller so a test can pause and resume it.
		click(select, R.id.btn_submit);
		return opened(select);
	}

	/** What the payment provider notifies after the user recharged this much (yuan). */
	private static void recharged(String yuan) throws Exception {
		// The trade number is the letter r, the user id and the amount, so the amount and the user
		// appear in both out_trade_no and body.
		String user = SPUtil.GetUserInfo(RuntimeEnvironment.getApplication());
		backend("/ShuttleBus/PayAction!rechargePay.action?out_trade_no=r" + user + yuan + "&total_fee=" + yuan
				+ "&trade_status=TRADE_SUCCESS&body=" + user + ",0,1");
	}

	private static JsonObject detail() throws Exception {
		// orderId is the static field in SelectDriverTest, so this reads whichever order book() or
		// the VIP test stored last.
		return json(backend("/ShuttleBus/UserCenterAction!getOrderDetail.action?orderId=" + orderId));
	}

	@Test
	public void paysTheDepositFromTheBalance() throws Exception {
		Activity pay = chosen().get();
		// Recharges 1000, which covers the 30% deposit of 1800, that is 540.
		recharged("1000");
		click(pay, R.id.btn_pay_yue); // 定金 30%
		toast("余额支付成功！！！");
		Activity centre = next(pay);
		assertEquals(OrderCenterActivity_.class, centre.getClass());
		assertTrue(select.isFinishing() && pay.isFinishing());
		// Reads the detail only once both drivers are attached, so the checks below never see a
		// half-written record.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return detail().getAsJsonArray("salesMan").size() == 2;
			}
		});
		JsonObject reply = detail();
		// 540 is 1800 × 0.3, the deposit rather than the full price.
		assertEquals("540", reply.get("payedMoney").getAsString());
		assertEquals("3", reply.getAsJsonObject("orders").get("orderStatus").getAsString());
		Set<String> drivers = new HashSet<String>();
		// Each driver becomes "id:money", and the set comparison below ignores the order of the
		// salesMan array.
		for (JsonElement e : reply.getAsJsonArray("salesMan")) {
			drivers.add(e.getAsJsonObject().get("id").getAsString() + ":" + e.getAsJsonObject().get("money").getAsString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("101:800", "102:1000")), drivers);

		final ListView orders = centre.findViewById(R.id.lv_general);
		// The order centre fills its list after it opens, so this waits for exactly the one order
		// before reading the row's status.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return orders.getAdapter() != null && orders.getAdapter().getCount() == 1;
			}
		});
		TextView state = orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_generalType);
		assertEquals("已支付", state.getText().toString());
	}

	@Test
	public void withoutMoneyOrAnAnsweredPaymentTheOrderStaysUnpaid() throws Exception {
		ActivityController<MergerPricePay_> c = chosen();
		Activity pay = c.get();
		// No recharge has been made here, so the balance can't cover the deposit and the recharge
		// screen opens while the payment screen stays open.
		click(pay, R.id.btn_pay_yue);
		toast("余额不足！请充值！！");
		assertEquals(RechargeActivity_.class, next(pay).getClass());

		click(pay, R.id.layout_pay_zfb); // 支付宝：用户取消
		toast("支付失败");
		// Pausing and resuming stands for the user coming back to the payment screen from the
		// payment flow.
		c.pause().resume(); // 回到支付页
		assertFalse(pay.isFinishing());

		click(pay, R.id.btn_pay_wx); // 微信：用户取消
		Activity wx = next(pay);
		assertEquals(WXPayEntryActivity.class, wx.getClass());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("支付失败！", ((TextView) dialog.findViewById(R.id.tV1)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		toast("您已放弃支付！");
		// Confirming the failure dialog on the WeChat result screen closes the payment screen.
		assertTrue(pay.isFinishing());

		// After three failed attempts nothing is paid, no driver is attached and the status is 2.
		JsonObject reply = detail();
		assertEquals("0", reply.get("payedMoney").getAsString());
		assertEquals("2", reply.getAsJsonObject("orders").get("orderStatus").getAsString());
		assertEquals(0, reply.getAsJsonArray("salesMan").size());
	}

	@Test
	public void aVipUserBooksThroughTheVipChannel() throws Exception {
		String phone = newUser("123456");
		Activity home = login(phone, "123456");
		// For a user who isn't VIP yet, the first tap shows a dialog whose yes button leads to the
		// recharge screen.
		click(home, R.id.iv_vip); // 还不是VIP
		final Dialog vip = ShadowDialog.getLatestDialog();
		vip.findViewById(R.id.btn_yes).performClick();
		assertEquals(RechargeActivity_.class, next(home).getClass());

		recharged("2000"); // 充值即成为VIP，登录时读入
		// VIP status comes from the recharge and is read at login, so the user logs in again.
		Activity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		// Waits for a dialog other than the earlier VIP one; its yes button is then pressed.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != vip;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick(); // 强制登录
		home = next(login);
		click(home, R.id.iv_vip);
		Activity channel = next(home);
		assertEquals(VIPChannelActivity_.class, channel.getClass());
		type(channel, R.id.et_sendmessage, "明天去机场，五人");
		click(channel, R.id.btn_send);
		ActivityController<SelectDriverActivity_> c = opened(channel);
		// Points orderId at the VIP order, so offer(), push() and detail() work on it and not on a
		// booked trip; the extra key is spelled "ordeId" as the screen sends it.
		orderId = c.getIntent().getStringExtra("ordeId");
		push(c, offer("101", "800"));
		ListView lv = listed(c.get(), 1);
		// The VIP list masks the driver's price.
		assertEquals("***元", row(lv, 0, R.id.tv_carPrice));
		pick(lv, 0);
		click(c.get(), R.id.btn_submit);
		toast("预约成功！");
		Activity pay = next(c.get());
		assertEquals(VIPMergerPricePay_.class, pay.getClass());
		assertEquals("800.0", text(pay, R.id.tv_price));
		click(pay, R.id.btn_pay_vipyue);
		toast("余额支付成功！！！");
		assertEquals(OrderCenterActivity_.class, next(pay).getClass());
		// The VIP order's status after balance payment is 4, and the user's VIP order list holds
		// exactly this order.
		assertEquals("4", detail().getAsJsonObject("orders").get("orderStatus").getAsString());
		assertEquals(1, json(backend("/ShuttleBus/UserCenterAction!getVIPOrders.action?custId="
				+ SPUtil.GetUserInfo(pay))).getAsJsonArray("msg").size());
	}

	/** A team trip (集约畅行) opens the choice with summer=1; its payment is the full price and says so. */
	@Test
	public void aTeamTripIsPaidInFull() throws Exception {
		// Reuses book()'s intent with summer=1 to build a second driver-choice screen, and the
		// offer is pushed to that one.
		Intent intent = book().getIntent().putExtra("summer", 1);
		ActivityController<SelectDriverActivity_> c = Robolectric.buildActivity(SelectDriverActivity_.class, intent).setup();
		push(c, offer("101", "800"));
		pick(listed(c.get(), 1), 0);
		click(c.get(), R.id.btn_submit);
		Activity pay = next(c.get());
		recharged("1000");
		click(pay, R.id.btn_pay_yue);
		toast("余额支付成功！！！");
		JsonObject reply = detail();
		// 800 is the driver's whole price, not the 240 deposit that 30% would give.
		assertEquals("800", reply.get("payedMoney").getAsString());
		assertEquals("1", reply.getAsJsonObject("orders").get("tripAll").getAsString());
	}
}
