/*
 * The order centre and each order's screens are checked against orders created directly through
 * the backend's actions. The helpers use the same steps the app would: booked creates a city order
 * with offers from two drivers and merges them, paid records the 30% deposit, and vipOrder sends a
 * VIP request. The call helper builds each request and parses the JSON answer. signIn must run
 * first in every test, because its user and tag feed all of these helpers. The UI helpers rows,
 * tap and rate wait for lists, lay them out at a fixed size and act on their rows. Tests then
 * compare the screens with the backend's own view of each order.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.VipOrderMessage;
import com.dravino.findbus.fragment.AcomplishOrdersFragment;
import com.dravino.findbus.fragment.UnfinishedOrdersFragment;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The order centre and the screens of one order, on orders booked and paid through the backend. */
public class OrdersTest extends AppHarness {
	/**
	 * Set by signIn() from the stored login, and used as the customer id and session tag in every
	 * backend call.
	 */
	private String user, tag;

	@Test
	public void orderCentreListsRegularAndVipOrders() throws Exception {
		Activity home = signIn();
		// An empty end address is listed as "位置待定".
		String unpaid = booked("");
		String paid = booked("北京市,首都机场");
		paid(paid);
		String done = booked("北京市,颐和园");
		paid(done);
		backend("/op/finish?orderId=" + done);
		String vip = vipOrder("要一辆45座大巴");
		Activity centre = center(home);

		ListView lv = rows(centre, R.id.lv_general, 3); // 最新的在前
		// The backend's own list, in the same newest-first order, supplies the order codes each
		// row must show.
		JsonArray mine = call("UserCenterAction!getCommonOrders", "custId", user, "page", "1", "rows", "100").getAsJsonArray("msg");
		// Expected status and end place per row, newest first; only the part after the comma in
		// "北京市,颐和园" is shown.
		String[][] shown = { { "已完成", "颐和园" }, { "已支付", "首都机场" }, { "未支付", "位置待定" } };
		for (int i = 0; i < 3; i++) {
			View row = lv.getChildAt(i);
			assertEquals(str(mine.get(i).getAsJsonObject(), "ordersCode"), text(row, R.id.tv_orderNum));
			assertEquals(shown[i][0], text(row, R.id.tv_generalType));
			assertEquals("天安门", text(row, R.id.tv_handorderaddress));
			assertEquals(shown[i][1], text(row, R.id.tv_endaddress));
			// The price 800 is the merged price of the two offers, 300 + 500.
			assertEquals("800", text(row, R.id.tv_ticket_price));
			assertEquals("单送", text(row, R.id.tv_way));
			assertEquals("2025-08-01 08:30", text(row, R.id.tv_orderdate));
		}
		String[] ids = { done, paid, unpaid };
		// The completed order opens the success screen; paid and unpaid orders open the detail
		// screen.
		Class<?>[] screens = { SuccessOrderActivity_.class, OrderDetailedActivity_.class, OrderDetailedActivity_.class };
		for (int i = 0; i < 3; i++) {
			// tap returns the activity the centre started, and the centre stays open, so the same
			// list can be tapped again.
			Activity a = tap(centre, lv, i);
			assertEquals(screens[i], a.getClass());
			assertEquals(ids[i], a.getIntent().getStringExtra("orderId"));
		}

		click(centre, R.id.tab_rbo_viporder);
		lv = rows(centre, R.id.lv_vip, 1);
		assertEquals(code(vip), text(lv.getChildAt(0), R.id.tv_orderNum));
		assertEquals("未支付", text(lv.getChildAt(0), R.id.tv_generalType));
		assertEquals("要一辆45座大巴", text(lv.getChildAt(0), R.id.tv_chatcontent));
		assertEquals(VipOrderMessageActivity_.class, tap(centre, lv, 0).getClass());
	}

	@Test
	public void paidOrderShowsDriversAndOpensTheCompletedOrderOnceTheTripEnds() throws Exception {
		Activity home = signIn();
		String id = booked("北京市,首都机场");
		paid(id);
		Activity centre = center(home);
		Activity details = tap(centre, rows(centre, R.id.lv_general, 1), 0);
		// Waiting on the unpaid amount ensures the details have loaded: 800 total minus the 240
		// deposit leaves 560.
		idleUntil(shows(details, R.id.tv_no_pay, "560"));
		assertEquals("进行中已支付", text(details, R.id.textView3));
		assertEquals(code(id), text(details, R.id.tv_orderId));
		assertEquals("240", text(details, R.id.tv_already_pay));
		// Two cars, because the order was merged with sijiCount 2.
		assertEquals("2", text(details, R.id.tv_carNum));
		final View driver = rows(details, R.id.lv_driverinfo, 2).getChildAt(0);
		assertEquals("王师傅", text(driver, R.id.tv_driverName));
		assertEquals("19座", text(driver, R.id.tv_driverType));
		idleUntil(new Callable<Boolean>() { // 车辆照片从后端取回（320x160，按视图缩小），不是占位图
			public Boolean call() {
				Drawable photo = ((ImageView) driver.findViewById(R.id.iv_photo)).getDrawable();
				Bitmap b = photo instanceof BitmapDrawable ? ((BitmapDrawable) photo).getBitmap() : null;
				// The backend photo is 320x160. Any scaled copy keeps width equal to twice the
				// height, which the placeholder does not do.
				return b != null && b.getWidth() == 2 * b.getHeight();
			}
		});
		driver.findViewById(R.id.btn_callDriver).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000101", dial.getDataString());
		click(details, R.id.btn_look_driver_where);
		Activity position = next(details);
		assertEquals(DriverPositionActivity_.class, position.getClass());
		click(position, R.id.ibtn_back);
		assertTrue(position.isFinishing());

		click(details, R.id.btn_pay_shengyu);
		Dialog pay = ShadowDialog.getLatestDialog();
		// The remaining 70% of 800 is 560.
		assertEquals("支付剩余70%金额560元", text(pay.getWindow().getDecorView(), R.id.tv_SurplusMoney));
		pay.findViewById(R.id.btn_yes).performClick();
		// Paying the rest is refused while the trip is still running.
		toast("请让司机结束行程！");
		backend("/op/finish?orderId=" + id);
		// After the trip ends, the same payment goes through and opens the completed-order screen.
		click(details, R.id.btn_pay_shengyu);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Activity success = next(details);
		assertEquals(SuccessOrderActivity_.class, success.getClass());
		View done = rows(success, R.id.lv_driverinfo, 2).getChildAt(0);
		assertEquals("王师傅", text(done, R.id.tv_driverName));
		// Drivers on a completed order can no longer be called.
		assertEquals(View.GONE, done.findViewById(R.id.btn_callDriver).getVisibility());
		assertEquals("2", text(success, R.id.tv_carNum));
		// Status "5" is what the backend reports once the remainder is paid on a finished trip.
		assertEquals("5", str(detail(id), "orderStatus"));
	}

	@Test
	public void paidOrderIsCancelledAndUnpaidOrderDeleted() throws Exception {
		Activity home = signIn();
		String unpaid = booked("北京市,香山");
		String paid = booked("北京市,首都机场");
		paid(paid);
		Activity centre = center(home);
		ListView lv = rows(centre, R.id.lv_general, 2);

		// Row 0 is the paid order, since it was booked last.
		Activity details = tap(centre, lv, 0);
		idleUntil(shows(details, R.id.tv_orderId, code(paid)));
		click(details, R.id.btn_cancel_order);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		toast("取消订单成功");
		assertTrue(details.isFinishing());
		Activity again = next(details); // 取消后回到订单中心，已取消的不再列出
		assertEquals(OrderCenterActivity_.class, again.getClass());
		assertEquals(code(unpaid), text(rows(again, R.id.lv_general, 1).getChildAt(0), R.id.tv_orderNum));
		// Status "6" marks the cancelled order.
		assertEquals("6", str(detail(paid), "orderStatus"));
		assertEquals("240", str(call("OrdersAction!getMyMoneyAndLevel", "id", user, "type", "0"), "money")); // 退回余额

		// The centre's original list is reused; its row 1 still holds the unpaid order.
		details = tap(centre, lv, 1);
		assertEquals("进行中未支付", text(details, R.id.textView3));
		click(details, R.id.btn_deleteOrder);
		toast("删除成功!");
		assertEquals(OrderCenterActivity_.class, next(details).getClass());
		// Neither the cancelled nor the deleted order is listed any more.
		assertEquals(0, call("UserCenterAction!getCommonOrders", "custId", user, "page", "1", "rows", "100")
				.getAsJsonArray("msg").size());
	}

	@Test
	public void completedOrderIsRatedOnceThenDeleted() throws Exception {
		Activity home = signIn();
		String id = booked("北京市,颐和园");
		paid(id);
		backend("/op/finish?orderId=" + id);
		Activity centre = center(home);
		Activity success = tap(centre, rows(centre, R.id.lv_general, 1), 0);
		idleUntil(shows(success, R.id.tv_orderId, code(id)));
		assertEquals("评价订单", text(success, R.id.btn_pingjia));
		click(success, R.id.btn_pingjia);
		Activity evaluation = next(success);
		// Driver 101 gets 5 for service and 5 for vehicle; driver 102 gets 3 and 4.
		rate(rows(evaluation, R.id.lv_evaluation, 2), 5, 5, 3, 4);
		click(evaluation, R.id.btn_evaluation);
		toast("评价成功!");
		centre = next(evaluation);
		assertEquals("1", str(detail(id), "judgeFlag"));
		assertEquals("4.8", level("101")); // (4.5 + 5 + 5) / 3
		assertEquals("3.9", level("102")); // (4.8 + 3 + 4) / 3

		success = tap(centre, rows(centre, R.id.lv_general, 1), 0);
		assertEquals("已评价", text(success, R.id.btn_pingjia));
		// A rated order shows the rated label and ignores further taps on the rating button.
		assertFalse(success.findViewById(R.id.btn_pingjia).isClickable());
		// On a completed order this button deletes the order after a confirmation.
		click(success, R.id.btn_cancel_order);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除该订单吗", text(ask.getWindow().getDecorView(), R.id.tv_dialogTitle));
		ask.findViewById(R.id.btn_yes).performClick();
		toast("删除成功!");
		// Waits for the re-opened centre's list to be empty.
		rows(next(success), R.id.lv_general, 0);
	}

	@Test
	public void vipOrdersAreCancelledDeletedAndRated() throws Exception {
		Activity home = signIn();
		String cancel = vipOrder("明早接机");
		String delete = vipOrder("周末去长城");
		String done = vipOrder("公司年会用车");
		// Driver 104 offers 500. The order is merged at that price with one driver, the balance is
		// topped up by a recharge notify, and the order is paid from the balance. The driver is
		// then confirmed and the trip finished.
		backend("/op/offer?orderId=" + done + "&salesmanId=104&money=500");
		call("OrdersAction!ordersMerge", "id", done, "price", "500.0", "sijiCount", "1");
		call("PayAction!rechargePay", "out_trade_no", "r" + done, "total_fee", "1000", "trade_status", "TRADE_SUCCESS",
				"body", user + ",0,1");
		call("PayAction!goldPay", "id", user, "tagId", tag, "ordeId", done, "money", "500.0", "payWay", "2", "tripAll", "1",
				"tripEathous", "1");
		call("OrdersAction!pushOkNO", "id", done, "custId", user, "vm", "[{\"saleId\":\"104\",\"money\":\"500\"}]");
		backend("/op/finish?orderId=" + done);
		Activity centre = center(home);
		click(centre, R.id.tab_rbo_viporder);
		// Newest first: the finished order is at row 0, the one to delete at row 1 and the one to
		// cancel at row 2.
		ListView lv = rows(centre, R.id.lv_vip, 3);

		Activity vip = tap(centre, lv, 2);
		idleUntil(shows(vip, R.id.tv_orderId, code(cancel)));
		assertEquals("未支付", text(vip, R.id.tv_status));
		click(vip, R.id.btn_cancel_order);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		toast("取消订单成功");
		assertEquals("6", str(detail(cancel), "orderStatus"));

		// The centre's list from before is tapped again, so row positions stay as first loaded.
		vip = tap(centre, lv, 1);
		click(vip, R.id.btn_deleteOrder);
		toast("删除成功!");
		assertTrue(vip.isFinishing());

		vip = tap(centre, lv, 0);
		assertEquals(VipSuccessOrderActivity_.class, vip.getClass());
		idleUntil(shows(vip, R.id.tv_orderId, code(done)));
		assertEquals("陈师傅", text(rows(vip, R.id.lv_Vip_driverinfo, 1).getChildAt(0), R.id.tv_driverName));
		click(vip, R.id.btn_pingjia);
		Activity evaluation = next(vip);
		rate(rows(evaluation, R.id.lv_evaluation, 1), 4, 4);
		click(evaluation, R.id.btn_evaluation);
		toast("评价成功!");
		assertEquals("1", str(detail(done), "judgeFlag"));
		assertEquals("4.2", level("104")); // (4.6 + 4 + 4) / 3
		JsonArray left = call("UserCenterAction!getVIPOrders", "custId", user, "page", "1", "rows", "50").getAsJsonArray("msg");
		// Only the rated order remains: the deleted order is gone, and the backend also drops the
		// cancelled one from this list.
		assertEquals(1, left.size());
		assertEquals("1", str(left.get(0).getAsJsonObject(), "judgeFlag"));

		// On the completed VIP screen this button deletes the order after confirmation, and the
		// centre opens again.
		click(vip, R.id.btn_cancel_order);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		toast("删除成功!");
		assertEquals(OrderCenterActivity_.class, next(vip).getClass());
		assertEquals(0, call("UserCenterAction!getVIPOrders", "custId", user, "page", "1", "rows", "50")
				.getAsJsonArray("msg").size());
	}

	@Test
	public void unusedOrderTabsOpen() throws Exception {
		OrderCenterActivity centre = (OrderCenterActivity) center(signIn());
		// The fragments are swapped in directly; executePendingTransactions makes their views
		// exist before the next lookups.
		centre.getSupportFragmentManager().beginTransaction().replace(R.id.frame_order, UnfinishedOrdersFragment.getInstance()).commit();
		centre.getSupportFragmentManager().executePendingTransactions();
		assertEquals(2, ((ListView) centre.findViewById(R.id.usablegold_list)).getAdapter().getCount());
		centre.getSupportFragmentManager().beginTransaction().replace(R.id.frame_order, AcomplishOrdersFragment.getInstance()).commit();
		centre.getSupportFragmentManager().executePendingTransactions();
		assertTrue(centre.findViewById(R.id.acomplish_order_list) != null);
	}

	// ---- 准备数据：登录，下单，付款

	private Activity signIn() throws Exception {
		// Every order test uses a new account with the password "123456".
		Activity home = login(newUser("123456"), "123456");
		user = SPUtil.GetUserInfo(home);
		tag = SPUtil.GetUserTagId(home);
		return home;
	}

	/** a city order as OneKeyCarActivity books it, offered by drivers 101 and 102, merged as SelectDriverActivity does */
	private String booked(String end) throws Exception {
		// The new order's id comes back under the "ordeId" key.
		String id = str(call("OrdersAction!oneKeyCar", "id", user, "tagId", tag, "tripStatus", "0", "tripWay", "0", "tripPeople",
				"30", "triptime", "2025-08-01 08:30", "startAdress", "北京市,天安门", "endAdress", end, "tripmileage", "25"), "ordeId");
		// After the push, drivers 101 and 102 offer 300 and 500, and the merge combines them into
		// one 800 order with two cars.
		call("OrdersAction!noVipPush", "custId", user, "id", id, "triptime", "2025-08-01 08:30");
		backend("/op/offer?orderId=" + id + "&salesmanId=101&money=300");
		backend("/op/offer?orderId=" + id + "&salesmanId=102&money=500");
		call("OrdersAction!ordersMerge", "id", id, "price", "800.0", "sijiCount", "2");
		return id;
	}

	/** MergerPricePay's deposit (30%) by Alipay: the provider's notify, then pushOkNO with the chosen drivers */
	private void paid(String id) throws Exception {
		// A successful Alipay notify for 240, which is 30% of 800, with the order's trade number
		// prefixed "a".
		call("PayAction!aliPay", "out_trade_no", "a" + id, "total_fee", "240", "trade_status", "TRADE_SUCCESS", "body",
				user + "," + id + ",0,1,0,1");
		// Confirms both offering drivers at their offered prices, as the vm JSON list states.
		call("OrdersAction!pushOkNO", "id", id, "custId", user, "vm",
				"[{\"saleId\":\"101\",\"money\":\"300\"},{\"saleId\":\"102\",\"money\":\"500\"}]");
	}

	/** a VIP request as VIPChannelActivity sends it, pushed as SelectDriverActivity pushes it */
	private String vipOrder(String text) throws Exception {
		// Type "1" is a text request; the voice test sends type "2" with encoded audio as the
		// content.
		String id = str(call("OrdersAction!vipOrders", "id", user, "tagId", tag, "type", "1", "content", text), "ordeId");
		// The VIP order is pushed just after it is created.
		call("OrdersAction!vipPush", "custId", user, "id", id);
		return id;
	}

	private JsonObject call(String action, String... kv) throws Exception {
		// Builds "/ShuttleBus/<action>.action?" followed by each key and URL-encoded value. For
		// example, call("X", "id", "7") asks for "/ShuttleBus/X.action?id=7&", trailing '&'
		// included.
		StringBuilder q = new StringBuilder("/ShuttleBus/" + action + ".action?");
		// kv must hold key–value pairs; an odd count makes kv[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
		}
		// The answer must be a JSON object, or getAsJsonObject throws.
		return JsonParser.parseString(backend(q.toString())).getAsJsonObject();
	}

	private JsonObject detail(String id) throws Exception {
		// The order's fields sit in the nested "orders" object of the detail answer.
		return call("UserCenterAction!getOrderDetail", "orderId", id).getAsJsonObject("orders");
	}

	private String code(String id) throws Exception {
		return str(detail(id), "ordersCode");
	}

	private String level(String driver) throws Exception {
		return str(call("SalesmanAction!ordersSiji", "id", driver), "level");
	}

	private static String str(JsonObject o, String k) {
		// A missing key gives null from get(), so getAsString then throws a NullPointerException.
		return o.get(k).getAsString();
	}

	// ---- 界面

	/** home → personal centre → order centre */
	private static Activity center(Activity home) throws Exception {
		click(home, R.id.ibtn_personal);
		Activity personal = next(home);
		click(personal, R.id.layout_order_center);
		return next(personal);
	}

	/** waits until the list has n rows, and lays them out */
	private static ListView rows(final Activity a, final int id, final int n) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = a.findViewById(id);
				return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			}
		});
		ListView lv = a.findViewById(id);
		// Measuring and laying out at a fixed 480x3000 gives the list its row views, so getChildAt
		// can reach them.
		lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 3000);
		return lv;
	}

	private static Activity tap(Activity a, ListView lv, int i) throws Exception {
		// Position and id are both i; the activity the click starts is returned.
		lv.performItemClick(lv.getChildAt(i), i, i);
		return next(a);
	}

	/** ratings (service, vehicle) for each driver, in order */
	private static void rate(ListView lv, float... r) {
		for (int i = 0; i < r.length; i += 2) {
			((RatingBar) lv.getChildAt(i / 2).findViewById(R.id.rb_rank_fuwu)).setRating(r[i]);
			((RatingBar) lv.getChildAt(i / 2).findViewById(R.id.rb_rank_chekuang)).setRating(r[i + 1]);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> shows(final Activity a, final int id, final String text) {
		// Used with idleUntil to wait until a view shows the expected text once the screen's data
		// has loaded.
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		};
	}

	@Test
	public void vipVoiceMessagesKeepTheirOwnFiles() throws Exception {
		Activity home = signIn();
		String[] voice = { "AQID", "BAUG" };
		for (String v : voice) {
			// Each voice request sends its audio as Base64 content with type "2".
			call("OrdersAction!vipOrders", "id", user, "tagId", tag, "type", "2", "content", v);
		}
		Activity centre = center(home);
		click(centre, R.id.tab_rbo_viporder);
		ListView lv = rows(centre, R.id.lv_vip, 2); // 最新的在前
		for (int i = 0; i < 2; i++) {
			// Each row's first voice message names the file the app saved under
			// Constant.VOICE_PAHT.
			String file = ((VipOrderMessage) lv.getAdapter().getItem(i)).getVoiceMessages().get(0).getContent();
			byte[] saved = Files.readAllBytes(new File(Constant.VOICE_PAHT, file).toPath());
			// Rows are newest first, so row i holds voice[1 - i]. Re-encoding each saved file must
			// give back exactly what was sent, so the two messages did not share a file.
			assertEquals(voice[1 - i], Base64.encodeToString(saved, Base64.NO_WRAP));
		}
	}

	@Test
	public void ratingsStayWithTheirDriversWhileTheListScrolls() throws Exception {
		Activity home = signIn();
		String id = booked("北京市,颐和园");
		// Drivers 103 and 104 also offer, making four drivers confirmed on this order.
		backend("/op/offer?orderId=" + id + "&salesmanId=103&money=300");
		backend("/op/offer?orderId=" + id + "&salesmanId=104&money=300");
		call("PayAction!aliPay", "out_trade_no", "a" + id, "total_fee", "240", "trade_status", "TRADE_SUCCESS", "body",
				user + "," + id + ",0,1,0,1");
		call("OrdersAction!pushOkNO", "id", id, "custId", user, "vm", "[{\"saleId\":\"101\",\"money\":\"300\"},{\"saleId\":\"102\",\"money\":\"500\"},"
				+ "{\"saleId\":\"103\",\"money\":\"300\"},{\"saleId\":\"104\",\"money\":\"300\"}]");
		backend("/op/finish?orderId=" + id);
		Activity centre = center(home);
		Activity success = tap(centre, rows(centre, R.id.lv_general, 1), 0);
		idleUntil(shows(success, R.id.tv_orderId, code(id)));
		click(success, R.id.btn_pingjia);
		ListView lv = next(success).findViewById(R.id.lv_evaluation); // 一屏放不下四位司机
		// Only the first three drivers are rated; the fourth is left at 0.
		rate(lv, 5, 5, 3, 4, 4, 4);
		lv.scrollListBy(400);
		// After scrolling, the fourth driver's row index is 3 minus the first visible position.
		View last = lv.getChildAt(3 - lv.getFirstVisiblePosition());
		// The fourth driver's row must still show 0, not a rating carried over from a reused row
		// view.
		assertEquals(0, ((RatingBar) last.findViewById(R.id.rb_rank_fuwu)).getRating(), 0);
		((RatingBar) last.findViewById(R.id.rb_rank_fuwu)).setRating(2);
		((RatingBar) last.findViewById(R.id.rb_rank_chekuang)).setRating(2);
		lv.scrollListBy(-400);
		assertEquals(0, lv.getFirstVisiblePosition());
		// Scrolling back, the first driver keeps the 5 it was given.
		assertEquals(5, ((RatingBar) lv.getChildAt(0).findViewById(R.id.rb_rank_fuwu)).getRating(), 0);
	}
}
