/*
 * Books ExhibitionActivity's meeting tab. The start comes from a map pick, and the venue from the
 * province and meeting-point lists that ShuttleAirportTest.station walks through. Count, time,
 * extra days and extra price are then set, and the stored order is checked field by field. The
 * @Before empties Constant.city and Constant.cityAddress, alongside the places BookingHarness
 * clears, because these statics would otherwise keep a venue between tests. The other two tests
 * feed unreadable replies first to the venue lists and then to the order.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;

/** Transport to a meeting or exhibition, the start from the map, the venue from the lists. */
public class ExhibitionTest extends BookingHarness {

	@Before
	public void noVenue() {
		Constant.city = "";
		Constant.cityAddress = "";
	}

	@Test
	public void meetingAtTheConventionCentre() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_huiyizhanhui);
		Activity form = c.get();
		assertEquals("年会", text(form.getWindow().getDecorView(), R.id.tv_title));
		// ShuttleAirportTest.toTab switches the pager. tab() then fetches that fragment's view,
		// because the tabs share view ids.
		ShuttleAirportTest.toTab(form, 0);
		View meeting = tab(form, 0);
		// Tapping the price text shows a dialog. It is dismissed before the form is filled.
		tap(meeting, R.id.tv_price);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		place(c, meeting.findViewById(R.id.ll_cityStart), "天安门");
		// Opens the venue picker from the end row, with arguments 1, 1 and the expected title
		// 选择会议点. Its result fills tv_cityEnd with the convention centre.
		ShuttleAirportTest.station(this, c, meeting.findViewById(R.id.ll_cityEnd), 1, 1, "选择会议点");
		assertEquals("北京市国家会议中心", text(meeting, R.id.tv_cityEnd));
		// With start and venue set but no head count, confirm is refused with the toast asking for
		// the number of people.
		click(form, R.id.btn_confirmCar);
		toast("请选择用车人数");

		((TextView) meeting.findViewById(R.id.et_CityCarNumber)).setText("40");
		pickTime(meeting.findViewById(R.id.ll_cityTime), 2030, 9, 10, 8, 0);
		// Two taps of the day plus and two of the price plus end up in the order as tripDay 2 and
		// tripPrice 100.
		tap(meeting, R.id.iv_adddate);
		tap(meeting, R.id.iv_adddate);
		tap(meeting, R.id.iv_addMonery);
		tap(meeting, R.id.iv_addMonery);
		JsonObject order = confirm(form);
		assertEquals("9", order.get("tripStatus").getAsString());
		assertEquals("40", order.get("tripPeople").getAsString());
		assertEquals("2030-09-10 08:00", order.get("tripTime").getAsString());
		assertEquals("2", order.get("tripDay").getAsString());
		assertEquals("100", order.get("tripPrice").getAsString());
		// Addresses are stored as city, then place. Coordinates come from the map pick for the
		// start and from the chosen venue for the end.
		assertEquals("北京市,天安门", order.get("startAdress").getAsString());
		assertEquals("39.9087", order.get("slatitude").getAsString());
		assertEquals("北京市,北京市国家会议中心", order.get("endAdress").getAsString());
		assertEquals("40.002", order.get("elatitude").getAsString());
		assertEquals("116.39", order.get("elongitude").getAsString());
		assertEquals("11", order.get("tripMileage").getAsString());
	}

	/** A province's or a meeting point's list that can't be read. */
	@Test
	public void unreadableMeetingPointLists() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_huiyizhanhui);
		ShuttleAirportTest.toTab(c.get(), 0);
		// After the unreadable lists, Constant.endAdress holds the exhibition centre, so a venue
		// was still set by the end of that run.
		ShuttleAirportTest.unreadableLists(this, c, tab(c.get(), 0).findViewById(R.id.ll_cityEnd));
		assertEquals("北京市中国国际展览中心", Constant.endAdress);
	}

	/** An order reply that can't be read closes the progress dialog. */
	@Test
	public void unreadableOrderReply() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_huiyizhanhui);
		Activity form = c.get();
		ShuttleAirportTest.toTab(form, 0);
		View meeting = tab(form, 0);
		place(c, meeting.findViewById(R.id.ll_cityStart), "天安门");
		ShuttleAirportTest.station(this, c, meeting.findViewById(R.id.ll_cityEnd), 1, 1, "选择会议点");
		((TextView) meeting.findViewById(R.id.et_CityCarNumber)).setText("40");
		pickTime(meeting.findViewById(R.id.ll_cityTime), 2030, 9, 10, 8, 0);
		// Only the order reply is unreadable here. The progress dialog that confirm opens must
		// close.
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.btn_confirmCar);
			dialogClosed();
		}
	}
}
