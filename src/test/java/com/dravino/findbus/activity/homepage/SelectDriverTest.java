/*
 * Covers the driver-choice screen from booking to submission, and holds the static helpers that
 * PayTest imports. book() creates an order on the backend and stores its id in the shared static
 * orderId, then opens the screen for it. offer() makes a driver's offer on the backend, and push()
 * delivers the replies as push broadcasts that reach the open screen through new intents.
 * listed(), row() and pick() wait for, read and tap the driver list. opened() and text() follow
 * the screen that a submit starts.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.widget.NumberProgressBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

/** The drivers' offers reach the screen, the user picks drivers and submits; the filters and the timeout. */
public class SelectDriverTest extends AppHarness {
	/**
	 * Shared by all the helpers and by PayTest, and overwritten by each book() call and by the VIP
	 * test, so it always names the most recently booked order.
	 */
	static String orderId;

	static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/** A new user books a city trip for 30 people as OneKeyCarActivity posts it and opens the driver choice as it does. */
	static ActivityController<SelectDriverActivity_> book() throws Exception {
		login(newUser("123456"), "123456");
		Application app = RuntimeEnvironment.getApplication();
		// Books 30 people over 12 km with one vehicle wanted, and keeps the order id from the
		// reply's "ordeId" field.
		orderId = json(backend("/ShuttleBus/OrdersAction!oneKeyCar.action?id=" + SPUtil.GetUserInfo(app) + "&tagId="
				+ SPUtil.GetUserTagId(app) + "&tripStatus=0&tripWay=0&tripPeople=30&triptime=2030-01-01&startAdress=BJ,A"
				+ "&slongitude=116.4&slatitude=39.9&endAdress=BJ,B&elongitude=116.5&elatitude=39.8&tripPrice=0&carkId=1"
				+ "&tripNumber=1&tripDay=0&tripmileage=12&tripCar=0&tripCarprice=&tripLine=0&tripRoute=0")).get("ordeId")
				.getAsString();
		// The extras mirror the booking, and the 30 people here are what the remaining-seat count
		// starts from.
		Intent intent = new Intent(app, SelectDriverActivity_.class).putExtra("ordeId", orderId).putExtra("tripPeople", "30")
				.putExtra("tripMileage", "12").putExtra("tripTime", "2030-01-01").putExtra("isVip", false)
				.putExtra("tripNumber", 1);
		return Robolectric.buildActivity(SelectDriverActivity_.class, intent).setup();
	}

	/** Waits for the screen that {@code from} starts and starts it, keeping its controller. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> opened(final Activity from) throws Exception {
		// A one-element array, because the anonymous Callable can only write into an effectively
		// final local.
		final Intent[] started = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// Rebuilds the started screen from the class name in the intent's component, so the
		// unchecked cast relies on the caller naming the right type.
		return Robolectric.buildActivity((Class<T>) Class.forName(started[0].getComponent().getClassName()), started[0])
				.setup();
	}

	/** A driver offers a price once the order has been pushed; returns the answer, which the push carries. */
	static String offer(final String driver, final String money) throws Exception {
		final String[] answer = new String[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Repeats the offer until the reply's flag is "1" and returns the last reply,
				// which push() then broadcasts as the message extra.
				answer[0] = backend("/op/offer?orderId=" + orderId + "&salesmanId=" + driver + "&money=" + money);
				return "1".equals(json(answer[0]).get("flag").getAsString());
			}
		});
		return answer[0];
	}

	/** The push service broadcasts the offers together; the app's receiver hands each to the waiting screen. */
	static void push(ActivityController<?> select, String... answers) {
		Application app = RuntimeEnvironment.getApplication();
		// Sends all broadcasts first and runs the main looper once, then takes one started intent
		// per answer in the order they were started and gives each to the screen as a new intent.
		for (String answer : answers) {
			app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, answer));
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < answers.length; i++) {
			select.newIntent(shadowOf(app).getNextStartedActivity());
		}
	}

	static String row(ListView lv, int position, int id) {
		// Builds a fresh row view with no convertView, so it shows the adapter's current data for
		// that position.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	static ListView listed(Activity a, final int n) throws Exception {
		final ListView lv = a.findViewById(R.id.lv_driver);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Needs the count to equal n exactly, so a list that holds more rows keeps the
				// wait going.
				return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			}
		});
		return lv;
	}

	/** Taps the driver card at this position. */
	static void pick(ListView lv, int position) {
		// Passes the position as the row id as well.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void twoDriversOfferAndTheUserTakesBoth() throws Exception {
		ActivityController<SelectDriverActivity_> c = book();
		Activity select = c.get();
		push(c, offer("101", "800"), offer("102", "1000"));
		ListView lv = listed(select, 2);
		// The rows can come in either order, so the 19-seat row is found and used to identify
		// driver 101.
		int small = row(lv, 0, R.id.tv_seat).equals("19座") ? 0 : 1; // 101 的车
		assertEquals("京A***45", row(lv, small, R.id.tv_car_Status));
		assertEquals("800元", row(lv, small, R.id.tv_carPrice));
		assertEquals("1000元", row(lv, 1 - small, R.id.tv_carPrice));

		pick(lv, small);
		// Seats still needed: 30 − 19 + 1 = 12.
		assertEquals("12", text(select, R.id.tv_nowneed_seat)); // 30 - 19 座 + 1
		click(select, R.id.btn_submit); // 先只要一辆
		// Submitting with one driver opens the payment screen at that driver's 800, and the order
		// now records one vehicle.
		assertEquals("800.0", text(next(select), R.id.tv_price));
		assertEquals("1", json(backend("/ShuttleBus/UserCenterAction!getOrderDetail.action?orderId=" + orderId))
				.getAsJsonObject("orders").get("tripNums").getAsString());
		// The choice screen is still usable, so the second driver can be ticked, which brings the
		// need to 0.
		pick(lv, 1 - small);
		assertEquals("0", text(select, R.id.tv_nowneed_seat));
		click(select, R.id.btn_submit);
		toast("预约成功！");
		Activity pay = next(select);
		assertEquals(MergerPricePay_.class, pay.getClass());
		// 800 + 1000 = 1800.
		assertEquals("1800.0", text(pay, R.id.tv_price));
		assertEquals("2", json(backend("/ShuttleBus/OrdersAction!ordersStatus.action?id=" + orderId)).get("flag")
				.getAsString());
	}

	@Test
	public void filtersRelistTheOfferedDrivers() throws Exception {
		ActivityController<SelectDriverActivity_> c = book();
		Activity select = c.get();
		// Submitting before any driver is ticked is refused.
		click(select, R.id.btn_submit);
		toast("请选择司机后再提交订单！");
		// 两位司机已报价，推送还没到
		offer("101", "800");
		offer("102", "1000");
		click(select, R.id.layout_show_carType);
		// The 19-seat filter lists only driver 101's vehicle.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_car1).performClick(); // 19座
		final ListView lv = listed(select, 1);
		assertEquals("19座", row(lv, 0, R.id.tv_seat));

		click(select, R.id.rb_select_type); // 政府单位
		// Switching the unit type installs a new adapter, and the wait compares against the old
		// one before reading it.
		final ListAdapter before = lv.getAdapter();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != before;
			}
		});
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("45座", row(lv, 0, R.id.tv_seat));
		pick(lv, 0);
		click(select, R.id.btn_submit);
		Activity pay = next(select);
		// The one 45-seat vehicle is driver 102's, hence 1000.
		assertEquals("1000.0", text(pay, R.id.tv_price));
	}

	@Test
	public void noOfferIn1200SecondsClosesTheScreen() throws Exception {
		Activity select = book().get();
		NumberProgressBar bar = select.findViewById(R.id.numberbar1);
		// Brings the bar from its current value to 1199, one step short of 1200, so the timer's
		// next tick ends the wait.
		for (int i = bar.getProgress(); i < 1199; i++) {
			bar.incrementProgressBy(1);
		}
		assertEquals(1199, bar.getProgress());
		// 计时器的下一秒
		toast("无司机接单,请重新下单");
		assertTrue(select.isFinishing());
	}

	/** A server that sends mileage and stars without a decimal point. */
	@Test
	public void wholeNumbersShowInTheDriversCard() throws Exception {
		ActivityController<SelectDriverActivity_> c = book();
		String answer = offer("101", "800");
		// Fetches driver 101's real record and rewrites 150000.0 as 150000 and 4.5 as 4.
		String driver = backend("/ShuttleBus/SalesmanAction!ordersSiji.action?id=101").replace("150000.0", "150000")
				.replace("4.5", "4");
		// The rewritten record is served only while the push is handled, and the server replies as
		// before once the block closes.
		try (Closeable server = replying(driver)) {
			push(c, answer);
			ListView lv = listed(c.get(), 1);
			assertEquals("150000", row(lv, 0, R.id.tv_safe_driving));
			assertEquals("4星", row(lv, 0, R.id.tv_Attitude));
		}
	}

	/** A driver ticked before another offer arrives stays ticked, and is what the order takes. */
	@Test
	public void aLaterOfferKeepsTheDriverTicked() throws Exception {
		ActivityController<SelectDriverActivity_> c = book();
		Activity select = c.get();
		push(c, offer("101", "800"));
		// Ticks driver 101 while it is still the only row.
		pick(listed(select, 1), 0);
		push(c, offer("102", "1000"));
		listed(select, 2);
		// After driver 102's offer relists the screen, 12 seats are still needed, so 101 is still
		// ticked and 102 isn't.
		assertEquals("12", text(select, R.id.tv_nowneed_seat));
		click(select, R.id.btn_submit);
		// The order takes only driver 101, at 800.
		assertEquals("800.0", text(next(select), R.id.tv_price));
	}
}
