/*
 * Robolectric tests of the map place picker, LocationDemo. One test opens the picker from the
 * one-key booking form, first for the start field and then for the end field. It checks that each
 * chosen name shows on the form and that coordinates and province land in the static Constant
 * fields. The other test opens the picker directly and checks how it refuses bad searches.
 * Constant is static and outlives a test, so noPlaces empties the start and end addresses before
 * each one.
 */
package com.dravino.findbus.checkbaidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.util.Constant;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LocationDemoTest extends AppHarness {

	@Before
	public void noPlaces() {
		Constant.startAdress = "";
		Constant.endAdress = "";
	}

	/** Picks a place on the map picker opened from {@code form}'s field; the form is paused meanwhile. */
	private static Activity pick(ActivityController<?> form, int field, String place) throws Exception {
		click(form.get(), field);
		final Activity picker = next(form.get());
		// The form is paused while the picker is in front and resumed only after the picker has
		// finished, so the form passes through resume as it would on a device.
		form.pause();
		type(picker, R.id.etMLCityPoi, place);
		click(picker, R.id.btn_confirm);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return picker.isFinishing();
			}
		});
		form.resume();
		return picker;
	}

	/** The one-key booking form (city tab) gets its start and end from the map picker. */
	@Test
	public void pickerWritesStartAndEndBackToTheForm() throws Exception {
		Activity home = login(newUser("123456"), "123456");
		click(home, R.id.iv_one_key_car);
		Intent started = shadowOf(home).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
		ActivityController<?> form = Robolectric.buildActivity(cls, started).setup();

		assertEquals(LocationDemo.class, pick(form, R.id.ll_cityStart, "北京西站").getClass());
		assertEquals("北京西站", ((TextView) form.get().findViewById(R.id.tv_cityStart)).getText().toString());
		assertEquals("北京市", Constant.startProvince);
		assertEquals(39.8949, Constant.slatitude, 1e-9);
		assertEquals(116.3220, Constant.slongitude, 1e-9);

		pick(form, R.id.ll_cityEnd, "首都国际机场");
		assertEquals("首都国际机场", ((TextView) form.get().findViewById(R.id.tv_cityEnd)).getText().toString());
		// Picking the end must leave the start field as it was.
		assertEquals("北京西站", ((TextView) form.get().findViewById(R.id.tv_cityStart)).getText().toString());
		assertEquals(40.0799, Constant.elatitude, 1e-9);
		assertEquals(116.6031, Constant.elongitude, 1e-9);
	}

	/** An empty search is refused; a place the search does not know leaves the picker open with its message. */
	@Test
	public void emptyOrUnknownPlaceIsRefused() throws Exception {
		Activity picker = Robolectric.buildActivity(LocationDemo.class, new Intent().putExtra("TYPE", 1)).setup().get();
		click(picker, R.id.btn_confirm);
		toast("请输入地点");
		type(picker, R.id.etMLCityPoi, "火星基地");
		click(picker, R.id.btn_confirm);
		toast("抱歉，未找到结果");
		// An unknown place keeps the picker open and writes nothing into Constant.startAdress,
		// which noPlaces had emptied.
		assertFalse(picker.isFinishing());
		assertTrue(Constant.startAdress.isEmpty());
	}
}
