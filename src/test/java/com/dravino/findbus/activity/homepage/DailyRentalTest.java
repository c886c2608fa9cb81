/*
 * Drives DailyRentalActivity's four pager tabs through BookingHarness. Each test opens the form
 * from the home tile, fills a tab with a map pick, a count and a time, then picks a row from that
 * tab's list and confirms. It then checks the stored order that confirm() fetches back from the
 * backend. Tabs 0 and 1 book a tour by route, and tabs 2 and 3 book a vehicle by seat range; each
 * tab writes its own tripStatus, 15 to 18. The last test makes the order reply unreadable and
 * checks that the progress dialog closes.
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
import com.dravino.findbus.widget.CheckEightMyDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;

/** One-day tours and day hire (DailyRentalActivity, from the home tile). */
public class DailyRentalTest extends BookingHarness {

	/**
	 * Clicks the nav radio button at this position and drains the main looper, so the click's
	 * queued work runs before tab() looks the fragment up by its switcher tag.
	 */
	private static View toTab(Activity form, int position) {
		((RadioGroup) form.findViewById(R.id.rg_nav_content)).getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tab(form, position);
	}

	@Test
	public void cityTourThenGreatWallTour() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_rizuyiriyou);
		Activity form = c.get();
		View city = toTab(form, 0);
		place(c, city.findViewById(R.id.ll_cityStart), "天安门");
		((TextView) city.findViewById(R.id.et_CityCarNumber)).setText("20");
		pickTime(city.findViewById(R.id.ll_cityTime), 2030, 5, 1, 8, 0);
		// With no route picked, confirm is refused with a toast asking for a tour route, so no
		// order exists yet.
		click(form, R.id.btn_confirmCar);
		toast("请选择游玩路线");

		// Row 0 of the route list is the route the order later records as tripRoute 5.
		pickRow((ListView) city.findViewById(R.id.lv_FeedPath), 0);
		JsonObject order = confirm(form);
		assertEquals("15", order.get("tripStatus").getAsString());
		assertEquals("5", order.get("tripRoute").getAsString()); // 故宫-天坛
		// endAdress repeats the route name twice, joined by a comma. startAdress does the same
		// with the map pick, prefixed by its city.
		assertEquals("故宫-天坛,故宫-天坛", order.get("endAdress").getAsString());
		assertEquals("北京市天安门,北京市天安门", order.get("startAdress").getAsString());
		assertEquals("20", order.get("tripPeople").getAsString());
		assertEquals("2030-05-01 08:00", order.get("tripTime").getAsString());

		// Tab 1 lives in the same form, and its fields share ids with tab 0, so they are looked up
		// through this tab's own view.
		View wall = toTab(form, 1);
		((TextView) wall.findViewById(R.id.et_CityCarNumber)).setText("10");
		pickTime(wall.findViewById(R.id.ll_cityTime), 2030, 5, 2, 7, 30);
		// A single tap of the extra-price plus, which shows up as tripPrice 50 in the order
		// checked below.
		tap(wall, R.id.iv_addMonery);
		pickRow((ListView) wall.findViewById(R.id.lv_FeedPath), 1);
		order = confirm(form);
		assertEquals("16", order.get("tripStatus").getAsString());
		assertEquals("8", order.get("tripRoute").getAsString()); // 慕田峪长城
		assertEquals("慕田峪长城,慕田峪长城", order.get("endAdress").getAsString());
		assertEquals("50", order.get("tripPrice").getAsString());
	}

	@Test
	public void eightHoursThenWeddingDay() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_rizuyiriyou); // 打开即在8小时100公里页
		Activity form = c.get();
		// No toTab here: the form already opens on tab 2, so its fragment can be fetched directly.
		View hire = tab(form, 2);
		// The price link opens a CheckEightMyDialog. It is dismissed so the taps that follow reach
		// the form.
		tap(hire, R.id.tv_checkPrice);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckEightMyDialog);
		ShadowDialog.getLatestDialog().dismiss();
		place(c, hire.findViewById(R.id.ll_cityStart), "北京南站");
		// Confirm is tried twice with parts missing: first without a time, then without a vehicle
		// type. Each is refused with its own toast, showing that the time is checked before the
		// type.
		click(form, R.id.btn_confirmCar);
		toast("请选择用车时间");
		pickTime(hire.findViewById(R.id.ll_cityTime), 2030, 6, 1, 9, 0);
		click(form, R.id.btn_confirmCar);
		toast("请选择用车类型");

		// Row 2 of the size list becomes the order's 30-39 seat range at tripCarPrice 800.
		pickRow((ListView) hire.findViewById(R.id.lv_FeedPath), 2);
		JsonObject order = confirm(form);
		assertEquals("17", order.get("tripStatus").getAsString());
		assertEquals("800", order.get("tripCarPrice").getAsString());
		assertEquals("30-39座,30-39座", order.get("endAdress").getAsString());

		View wedding = toTab(form, 3);
		// On this tab the time picker opens from the tv_cityTime text rather than the ll_cityTime
		// row.
		pickTime(wedding.findViewById(R.id.tv_cityTime), 2030, 6, 8, 11, 0);
		pickRow((ListView) wedding.findViewById(R.id.lv_FeedPath), 5);
		order = confirm(form);
		assertEquals("18", order.get("tripStatus").getAsString());
		assertEquals("1500", order.get("tripCarPrice").getAsString());
		assertEquals("10-28座,10-28座", order.get("endAdress").getAsString());
		assertEquals("2030-06-08 11:00", order.get("tripTime").getAsString());
	}

	/** An order reply that can't be read closes the progress dialog. */
	@Test
	public void unreadableOrderReply() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_rizuyiriyou);
		Activity form = c.get();
		View city = toTab(form, 0);
		place(c, city.findViewById(R.id.ll_cityStart), "天安门");
		((TextView) city.findViewById(R.id.et_CityCarNumber)).setText("20");
		pickTime(city.findViewById(R.id.ll_cityTime), 2030, 5, 1, 8, 0);
		pickRow((ListView) city.findViewById(R.id.lv_FeedPath), 0);
		// The confirm runs inside the replying() block, where the order reply can't be read.
		// dialogClosed() then checks that the progress dialog went away.
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.btn_confirmCar);
			dialogClosed();
		}
	}
}
