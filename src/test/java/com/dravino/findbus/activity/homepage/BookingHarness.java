package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the booking forms' tests: screens kept by controller, map picks, the time pickers, the stored order. */
public abstract class BookingHarness extends AppHarness {
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void clearPlaces() {
		Constant.startAdress = Constant.startAdressName = Constant.startProvince = "";
		Constant.endAdress = Constant.endAdressName = Constant.endProvince = "";
		Constant.slatitude = Constant.slongitude = Constant.elatitude = Constant.elongitude = 0;
	}

	/** Destroys the screens started here (SelectDriverActivity's Timer stops in onDestroy). */
	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** Logs a new user in, taps a home tile and returns the screen it opens. */
	ActivityController<?> fromHome(int tile) throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		click(home, tile);
		return start(home);
	}

	/** As next(), but keeps the controller so the screen can be resumed and destroyed. */
	@SuppressWarnings("unchecked")
	ActivityController<?> start(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
		ActivityController<?> c = Robolectric.buildActivity(cls, started[0]).setup();
		opened.add(c);
		return c;
	}

	/** The view of the form's tab at this position (the pager's fragments share view ids). */
	static View tab(Activity form, int position) {
		return ((FragmentActivity) form).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position).getView();
	}

	/** Taps a view of the form (or of its tab). */
	static void tap(View in, int id) {
		in.findViewById(id).performClick();
	}

	/** Picks a place on the map screen that {@code at} opens, then returns to the form. */
	void place(ActivityController<?> form, View at, String name) throws Exception {
		at.performClick();
		final Activity map = start(form.get()).get();
		type(map, R.id.etMLCityPoi, name);
		click(map, R.id.btn_confirm);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.isFinishing();
			}
		});
		form.pause().resume();
	}

	/** Answers the date then the time picker that a time row opens. */
	static void pickTime(View row, int year, int month, int day, int hour, int minute) {
		row.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month - 1, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Waits for a list to load, then taps its row. */
	static void pickRow(final ListView list, int row) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Waits for a list to load, taps a tab button and waits for the list that it loads. */
	static void reload(final ListView list, View button) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		final Object before = list.getAdapter();
		button.performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != before;
			}
		});
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The user's newest order as getCommonOrders lists it, checked against getOrderDetail. */
	static JsonObject lastOrder(Activity a, String ordeId) throws Exception {
		JsonObject list = JsonParser.parseString(backend("/ShuttleBus/UserCenterAction!getCommonOrders.action?custId="
				+ SPUtil.GetUserInfo(a) + "&tagId=" + SPUtil.GetUserTagId(a) + "&page=1&rows=10")).getAsJsonObject();
		JsonObject order = list.getAsJsonArray("msg").get(0).getAsJsonObject();
		assertEquals(ordeId, order.get("id").getAsString());
		JsonObject detail = JsonParser.parseString(backend("/ShuttleBus/UserCenterAction!getOrderDetail.action?orderId="
				+ ordeId)).getAsJsonObject().getAsJsonObject("orders");
		assertEquals(order.get("tripTime"), detail.get("tripTime"));
		return detail;
	}

	/** The SelectDriverActivity that the last confirm opened. */
	Activity select;

	/** Confirms, waits for SelectDriverActivity and returns the order it was opened on. */
	JsonObject confirm(Activity form) throws Exception {
		click(form, R.id.btn_confirmCar);
		select = start(form).get();
		assertEquals(SelectDriverActivity_.class, select.getClass());
		return lastOrder(form, select.getIntent().getStringExtra("ordeId"));
	}
}
