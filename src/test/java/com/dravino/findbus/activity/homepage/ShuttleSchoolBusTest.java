/*
 * Books a periodic school bus and checks the order that the form sends. The main test first
 * confirms that submitting is refused without a time and without a vehicle type. It then fills the
 * start, end, time, a period of 3 and the month unit, picks a vehicle-type row, and checks the
 * fields of the confirmed order. The second test sends the same form while the server replies with
 * text that can't be read, and expects the progress dialog to close.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;

/** A periodic school bus, booked by the month. */
public class ShuttleSchoolBusTest extends BookingHarness {

	@Before
	public void noUnit() {
		// periodUnit is static and survives between tests, so it is cleared to keep an earlier
		// test's unit out of this one.
		Constant.periodUnit = "";
	}

	@Test
	public void schoolBusForThreeMonths() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_xiaochebanche);
		Activity form = c.get();
		ShuttleAirportTest.toTab(form, 1);
		assertEquals("校车", text(form.getWindow().getDecorView(), R.id.tv_title));
		View bus = tab(form, 1);
		click(form, R.id.btn_confirmCar);
		toast("请选择用车时间！");
		tap(bus, R.id.tv_checkPrice);
		// Checking the price before the form is filled shows a dialog, which is dismissed so that
		// later dialog lookups find the next one.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		place(c, bus.findViewById(R.id.ll_cityStart), "北京站");
		place(c, bus.findViewById(R.id.ll_cityEnd), "首都国际机场");
		assertEquals("首都国际机场", text(bus, R.id.tv_cityEnd));
		pickTime(bus.findViewById(R.id.ll_cityTime), 2030, 9, 1, 7, 0);
		((TextView) bus.findViewById(R.id.et_zhouqi)).setText("3");
		((Spinner) bus.findViewById(R.id.sp)).setSelection(1); // 月
		click(form, R.id.btn_confirmCar);
		// Even with every field filled, the order is refused until a vehicle-type row is picked.
		toast("请选择用车类型");
		pickRow((ListView) bus.findViewById(R.id.lv_FeedPath), 2); // 30-39座
		JsonObject order = confirm(form);
		assertEquals("20", order.get("tripStatus").getAsString());
		assertEquals("0", order.get("tripWay").getAsString());
		assertEquals("2030-09-01 07:00", order.get("tripTime").getAsString());
		assertEquals("北京市,北京站", order.get("startAdress").getAsString());
		assertEquals("北京市,首都国际机场", order.get("endAdress").getAsString());
		assertEquals("40.0799", order.get("elatitude").getAsString());
		assertEquals("3", order.get("tripMonth").getAsString());
		assertFalse(order.has("tripWeek"));
		assertEquals("2", order.get("tripCar").getAsString());
		assertEquals("25", order.get("tripMileage").getAsString());
	}

	/** An order reply that can't be read closes the progress dialog. */
	@Test
	public void unreadableOrderReply() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_xiaochebanche);
		Activity form = c.get();
		ShuttleAirportTest.toTab(form, 1);
		View bus = tab(form, 1);
		place(c, bus.findViewById(R.id.ll_cityStart), "北京站");
		place(c, bus.findViewById(R.id.ll_cityEnd), "首都国际机场");
		pickTime(bus.findViewById(R.id.ll_cityTime), 2030, 9, 1, 7, 0);
		((TextView) bus.findViewById(R.id.et_zhouqi)).setText("3");
		pickRow((ListView) bus.findViewById(R.id.lv_FeedPath), 2);
		// Only the confirm click sees the unreadable reply, so the server replies as before once
		// the block closes.
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.btn_confirmCar);
			dialogClosed();
		}
	}
}
