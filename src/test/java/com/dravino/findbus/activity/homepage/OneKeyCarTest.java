/*
 * Books through OneKeyCarActivity's five pager tabs: city trip, long distance, regular bus,
 * leisure route and free charter. It also books through the separate leisure screen behind its own
 * home tile. Each test checks the refusal toasts for what is missing, then checks the stored order
 * returned by BookingHarness.confirm. Tabs 0 to 4 write tripStatus 0 to 4 in tab order, and the
 * leisure tile's screen writes 23. The last two tests clear a count and feed unreadable replies to
 * an order and to a route list.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.widget.MyDialog;
import com.dravino.findbus.widget.RelaxationDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;

/** The one-key car tabs, and the leisure routes from the home tile. */
public class OneKeyCarTest extends BookingHarness {

	/** Opens the one-key car screen from home and goes to a tab. */
	private ActivityController<?> oneKeyCar(int position) throws Exception {
		// The screen opens on the regular bus tab, so the radio button is tapped and the looper
		// idled to create any other tab's fragment before it is used.
		ActivityController<?> c = fromHome(R.id.iv_one_key_car);
		((RadioGroup) c.get().findViewById(R.id.rg_nav_content)).getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/**
	 * Sets the head count field in the given view, which may be a tab or the whole window.
	 */
	private static void people(View in, String n) {
		((TextView) in.findViewById(R.id.et_CityCarNumber)).setText(n);
	}

	@Test
	public void cityTripRoundTripThenOneWay() throws Exception {
		ActivityController<?> c = oneKeyCar(0);
		Activity form = c.get();
		View city = tab(form, 0);
		// Two map picks fill the start and the end. The end row then shows the bare place name.
		place(c, city.findViewById(R.id.ll_cityStart), "天安门");
		place(c, city.findViewById(R.id.ll_cityEnd), "北京西站");
		assertEquals("北京西站", text(city, R.id.tv_cityEnd));
		pickTime(city.findViewById(R.id.ll_cityTime), 2030, 5, 1, 9, 30);
		// Everything but the count is set, so confirm is refused with the count toast.
		click(form, R.id.btn_confirmCar);
		toast("请输入人数");

		people(city, "12");
		// One tap of the price plus, stored as tripPrice 50.
		tap(city, R.id.iv_addMonery);
		// Round trip is the default, so this order stores tripWay 1.
		JsonObject order = confirm(form);
		assertEquals("0", order.get("tripStatus").getAsString());
		assertEquals("1", order.get("tripWay").getAsString());
		assertEquals("12", order.get("tripPeople").getAsString());
		assertEquals("2030-05-01 09:30", order.get("tripTime").getAsString());
		assertEquals("北京市,天安门", order.get("startAdress").getAsString());
		assertEquals("北京市,北京西站", order.get("endAdress").getAsString());
		assertEquals("7", order.get("tripMileage").getAsString());
		assertEquals("50", order.get("tripPrice").getAsString());
		assertEquals("14", text(select.getWindow().getDecorView(), R.id.tv_Distance)); // 往返按两倍

		// Switching to one-way with a new count and confirming again places a second order. The
		// distance shown drops to the stored 7.
		tap(city, R.id.rb_oneWay);
		people(city, "3");
		order = confirm(form);
		assertEquals("0", order.get("tripWay").getAsString());
		assertEquals("3", order.get("tripPeople").getAsString());
		assertEquals("7", text(select.getWindow().getDecorView(), R.id.tv_Distance));
	}

	@Test
	public void longDistanceWithoutDiscount() throws Exception {
		ActivityController<?> c = oneKeyCar(1);
		Activity form = c.get();
		View trip = tab(form, 1);
		place(c, trip.findViewById(R.id.ll_cityStart), "天安门");
		place(c, trip.findViewById(R.id.ll_cityEnd), "上海虹桥站");
		people(trip, "30");
		tap(trip, R.id.cb_chekcSale);
		// Places and count are set but no time, so confirm is refused with the time toast.
		click(form, R.id.btn_confirmCar);
		toast("请选择用车时间");

		pickTime(trip.findViewById(R.id.ll_cityTime), 2030, 6, 2, 7, 0);
		JsonObject order = confirm(form);
		assertEquals("1", order.get("tripStatus").getAsString());
		assertEquals("2", order.get("tripNumber").getAsString());
		assertEquals("上海市,上海虹桥站", order.get("endAdress").getAsString());
		assertEquals("2030-06-02 07:00", order.get("tripTime").getAsString());
	}

	@Test
	public void regularBusForDays() throws Exception {
		ActivityController<?> c = fromHome(R.id.iv_one_key_car); // 打开即在班车页
		Activity form = c.get();
		View bus = tab(form, 2);
		// The price link shows a MyDialog, which is dismissed before the form is filled.
		tap(bus, R.id.tv_checkPrice);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);
		ShadowDialog.getLatestDialog().dismiss();
		place(c, bus.findViewById(R.id.ll_cityStart), "北京南站");
		place(c, bus.findViewById(R.id.ll_cityEnd), "国家会议中心");
		pickTime(bus.findViewById(R.id.ll_cityTime), 2030, 7, 3, 8, 15);
		// The days start at 1, go +2 to 3 and −1 to 2. The one-way and back switch resets them to
		// 1, and the final +1 gives the tripDay 2 stored below.
		tap(bus, R.id.iv_addDay);
		tap(bus, R.id.iv_addDay);
		tap(bus, R.id.iv_subtractDay);
		tap(bus, R.id.rb_oneWay); // 单程再改回往返：从 1 天重新算
		tap(bus, R.id.rb_Backandforth);
		tap(bus, R.id.iv_addDay);
		people(bus, "40");
		JsonObject order = confirm(form);
		assertEquals("2", order.get("tripStatus").getAsString());
		assertEquals("2", order.get("tripDay").getAsString());
		assertEquals("1", order.get("tripNumber").getAsString());
		assertEquals("40", order.get("tripPeople").getAsString());
	}

	@Test
	public void leisureRouteFromTheTab() throws Exception {
		ActivityController<?> c = oneKeyCar(3);
		Activity form = c.get();
		View trip = tab(form, 3);
		place(c, trip.findViewById(R.id.ll_cityStart), "北京站");
		pickTime(trip.findViewById(R.id.ll_cityTime), 2030, 8, 4, 10, 0);
		people(trip, "8");
		ListView routes = (ListView) trip.findViewById(R.id.lv_Path);
		// reload waits for the first route list, taps the recommend button and waits for a new
		// adapter, so the rows picked below come from the recommended list.
		reload(routes, trip.findViewById(R.id.layout_recommend));
		// No route is chosen yet, so confirm is refused with the route toast.
		click(form, R.id.btn_confirmCar);
		toast("请选择旅游路线");

		pickRow(routes, 0);
		// Picking a route row pops up a RelaxationDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof RelaxationDialog);
		JsonObject order = confirm(form);
		assertEquals("3", order.get("tripStatus").getAsString());
		assertEquals("1", order.get("tripLine").getAsString());
		assertEquals("3", order.get("tripRoute").getAsString()); // 雁栖湖
		assertEquals("雁栖湖,雁栖湖", order.get("endAdress").getAsString());
		assertEquals("北京市北京站,北京市北京站", order.get("startAdress").getAsString());
		assertEquals("0", order.get("tripMileage").getAsString());
	}

	@Test
	public void leisureRouteFromTheHomeTile() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_zhoubianyou);
		Activity form = c.get();
		// This screen has no tabs, so the count is set through the window's decor view.
		people(form.getWindow().getDecorView(), "5");
		pickTime(form.findViewById(R.id.ll_cityTime), 2030, 9, 5, 6, 45);
		// Count and time are set but the start is missing, so confirm is refused with the
		// start-address toast.
		click(form, R.id.btn_confirmCar);
		toast("开始地址不能为空！");

		place(c, form.findViewById(R.id.ll_cityStart), "天安门");
		// Row 0 of this screen's list is stored as tripRoute 9, not the route 3 that row 0 of the
		// one-key tab gave.
		pickRow((ListView) form.findViewById(R.id.lv_Path), 0);
		JsonObject order = confirm(form);
		assertEquals("23", order.get("tripStatus").getAsString());
		assertEquals("9", order.get("tripRoute").getAsString()); // 密云水库
		assertEquals("密云水库,密云水库", order.get("endAdress").getAsString());
		assertEquals("5", order.get("tripPeople").getAsString());
	}

	@Test
	public void freeCharterByVehicleSize() throws Exception {
		ActivityController<?> c = oneKeyCar(4);
		Activity form = c.get();
		View trip = tab(form, 4);
		place(c, trip.findViewById(R.id.ll_cityStart), "北京西站");
		// Subtracting at the minimum is refused with a three-day toast, so the days stay at 3. The
		// single add then gives the tripDay 4 stored below.
		tap(trip, R.id.iv_subtractDay);
		toast("最少3天！");
		tap(trip, R.id.iv_addDay);
		// Confirm is refused first for the missing time, then again for the missing vehicle type.
		click(form, R.id.btn_confirmCar);
		toast("请选择用车时间！");
		pickTime(trip.findViewById(R.id.ll_cityTime), 2030, 10, 6, 9, 0);
		click(form, R.id.btn_confirmCar);
		toast("请选择用车类型");

		ListView sizes = (ListView) trip.findViewById(R.id.lv_FeedPath);
		pickRow(sizes, 1);
		// Row 1's label holds the seat range and daily price that reappear in the order as
		// endAdress and tripCarPrice 900.
		assertEquals("20-29座  (900元/天)", sizes.getAdapter().getItem(1));
		JsonObject order = confirm(form);
		assertEquals("4", order.get("tripStatus").getAsString());
		assertEquals("4", order.get("tripDay").getAsString());
		assertEquals("1", order.get("tripCar").getAsString());
		assertEquals("900", order.get("tripCarPrice").getAsString());
		assertEquals("20-29座,20-29座", order.get("endAdress").getAsString());
	}

	/** An order reply that can't be read closes the progress dialog. */
	@Test
	public void unreadableOrderReply() throws Exception {
		ActivityController<?> c = oneKeyCar(0);
		Activity form = c.get();
		View city = tab(form, 0);
		place(c, city.findViewById(R.id.ll_cityStart), "天安门");
		place(c, city.findViewById(R.id.ll_cityEnd), "北京西站");
		pickTime(city.findViewById(R.id.ll_cityTime), 2030, 5, 1, 9, 30);
		people(city, "12");
		try (Closeable down = replying("服务器维护中")) {
			// The order reply is unreadable here, and the confirm's progress dialog must close.
			click(form, R.id.btn_confirmCar);
			dialogClosed();
		}
	}

	/** Leisure routes from the home tile: a cleared count is refused; an order reply or a route list that can't be read is reported. */
	@Test
	public void leisureRouteClearedCountAndUnreadableReplies() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_zhoubianyou);
		Activity form = c.get();
		people(form.getWindow().getDecorView(), "5");
		// Clearing a typed count checks that an emptied field is refused, and this screen uses its
		// own toast wording.
		people(form.getWindow().getDecorView(), "");
		click(form, R.id.btn_confirmCar);
		toast("请输入乘车人数");

		people(form.getWindow().getDecorView(), "5");
		pickTime(form.findViewById(R.id.ll_cityTime), 2030, 9, 5, 6, 45);
		place(c, form.findViewById(R.id.ll_cityStart), "天安门");
		pickRow((ListView) form.findViewById(R.id.lv_Path), 0);
		// With unreadable replies, the order confirm closes its dialog, and the hot-routes button
		// reports the failed list with the network toast.
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.btn_confirmCar);
			dialogClosed();
			click(form, R.id.layout_hot);
			toast("网络不通，请查看您的网络环境再充重试！");
		}
	}
}
