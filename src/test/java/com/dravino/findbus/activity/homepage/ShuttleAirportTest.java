package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.Closeable;
import java.util.concurrent.Callable;

/** A railway / airport / coach-station transfer, the station from the lists, the other end from the map. */
public class ShuttleAirportTest extends BookingHarness {

	@Before
	public void noStation() {
		Constant.city = "";
		Constant.cityAddress = "";
	}

	static void toTab(Activity form, int position) {
		((RadioGroup) form.findViewById(R.id.rg_nav_content)).getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the list screen from {@code at}, taps a province, then a place of it (row 0 is the pull header). */
	static void station(BookingHarness h, ActivityController<?> form, View at, int province, int place, String title)
			throws Exception {
		at.performClick();
		Activity list = h.start(form.get()).get();
		assertEquals(title, text(list.getWindow().getDecorView(), R.id.tv_title));
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pr_listview)).getRefreshableView();
		pickRow(lv, province);
		final ListAdapter provinces = lv.getAdapter();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != provinces;
			}
		});
		pickRow(lv, place);
		assertTrue(list.isFinishing());
		form.pause().resume();
		shadowOf(Looper.getMainLooper()).idle(); // 车站、会场的地理编码
	}

	/** Pick-up at Beijing station: refused without a station, then without the end, then booked with the map address as the end. */
	@Test
	public void railwayPickUp() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_jiesongjichang);
		Activity form = c.get();
		assertEquals("飞机场", text(form.getWindow().getDecorView(), R.id.tv_title));
		toTab(form, 0);
		View railway = tab(form, 0);
		click(form, R.id.btn_confirmCar);
		toast("请将地址写详细一点！");

		station(this, c, railway.findViewById(R.id.ll_cityStart), 1, 1, "选择火车站");
		assertEquals("北京市北京站", text(railway, R.id.tv_cityStart));
		click(form, R.id.btn_confirmCar);
		toast("请填写完整起始地址");
		place(c, railway.findViewById(R.id.ll_cityEnd), "天安门");
		((TextView) railway.findViewById(R.id.et_CityCarNumber)).setText("3");
		pickTime(railway.findViewById(R.id.ll_cityTime), 2030, 6, 2, 7, 45);
		tap(railway, R.id.iv_addMonery);
		JsonObject order = confirm(form);
		assertEquals("5", order.get("tripStatus").getAsString());
		assertEquals("0", order.get("tripWay").getAsString());
		assertEquals("3", order.get("tripPeople").getAsString());
		assertEquals("2030-06-02 07:45", order.get("tripTime").getAsString());
		assertEquals("北京市,北京市北京站", order.get("startAdress").getAsString());
		assertEquals("39.9029", order.get("slatitude").getAsString());
		assertEquals("北京市,天安门", order.get("endAdress").getAsString());
		assertEquals("116.3975", order.get("elongitude").getAsString());
		assertEquals("3", order.get("tripMileage").getAsString());
		assertEquals("50", order.get("tripPrice").getAsString());
	}

	/** Drop-off at a coach station: the start from the map, the station from the lists as the end (after a pick-up begun without its end). */
	@Test
	public void coachStationDropOff() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_jiesongjichang);
		Activity form = c.get();
		toTab(form, 2);
		View coach = tab(form, 2);
		station(this, c, coach.findViewById(R.id.ll_cityStart), 1, 2, "选择汽车站"); // 先按单接选了起点
		click(form, R.id.btn_confirmCar);
		toast("请填写完整起始地址");
		tap(coach, R.id.rb_Backandforth);
		assertEquals("请选择起点", text(coach, R.id.tv_cityStart));
		place(c, coach.findViewById(R.id.ll_cityStart), "国家会议中心");
		station(this, c, coach.findViewById(R.id.ll_cityEnd), 1, 1, "选择汽车站");
		assertEquals("北京市六里桥长途汽车站", text(coach, R.id.tv_cityEnd));
		((TextView) coach.findViewById(R.id.et_CityCarNumber)).setText("20");
		pickTime(coach.findViewById(R.id.ll_cityTime), 2031, 1, 15, 18, 0);
		JsonObject order = confirm(form);
		assertEquals("7", order.get("tripStatus").getAsString());
		assertEquals("1", order.get("tripWay").getAsString());
		assertEquals("20", order.get("tripPeople").getAsString());
		assertEquals("北京市,国家会议中心", order.get("startAdress").getAsString());
		assertEquals("40.002", order.get("slatitude").getAsString());
		assertEquals("北京市,北京市六里桥长途汽车站", order.get("endAdress").getAsString());
		assertEquals("39.8716", order.get("elatitude").getAsString());
		assertEquals("17", order.get("tripMileage").getAsString());
	}

	/**
	 * Lists that can't be read: the province list says so (then back closes the screen); a province's list says so,
	 * and the same province tapped again once the server answers opens its places, and the second place is picked.
	 */
	static void unreadableLists(BookingHarness h, ActivityController<?> form, View at) throws Exception {
		Activity list;
		try (Closeable down = replying("服务器维护中")) {
			at.performClick();
			list = h.start(form.get()).get();
			toast("网络不通，请查看您的网络环境再充重试！");
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			assertTrue(d == null || !d.isShowing());
		}
		click(list, R.id.ibtn_back);
		assertTrue(list.isFinishing());
		at.performClick();
		list = h.start(form.get()).get();
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pr_listview)).getRefreshableView();
		idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		final ListAdapter provinces = lv.getAdapter();
		try (Closeable down = replying("服务器维护中")) {
			org.robolectric.shadows.ShadowToast.reset();
			pickRow(lv, 1);
			toast("网络不通，请查看您的网络环境再充重试！");
		}
		pickRow(lv, 1);
		idleUntil(() -> lv.getAdapter() != provinces);
		pickRow(lv, 2);
		assertTrue(list.isFinishing());
	}

	/** A province's or a station's list that can't be read. */
	@Test
	public void unreadableStationLists() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_jiesongjichang);
		toTab(c.get(), 0);
		unreadableLists(this, c, tab(c.get(), 0).findViewById(R.id.ll_cityStart));
		assertEquals("北京市北京西站", Constant.startAdress);
	}

	/** An order reply that can't be read closes the progress dialog. */
	@Test
	public void unreadableOrderReply() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_jiesongjichang);
		Activity form = c.get();
		toTab(form, 0);
		View railway = tab(form, 0);
		station(this, c, railway.findViewById(R.id.ll_cityStart), 1, 1, "选择火车站");
		place(c, railway.findViewById(R.id.ll_cityEnd), "天安门");
		((TextView) railway.findViewById(R.id.et_CityCarNumber)).setText("3");
		pickTime(railway.findViewById(R.id.ll_cityTime), 2030, 6, 2, 7, 45);
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.btn_confirmCar);
			dialogClosed();
		}
	}
}
