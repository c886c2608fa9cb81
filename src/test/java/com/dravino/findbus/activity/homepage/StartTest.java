/*
 * Three launches of the start activity check where it routes. The first shows the guide page. The
 * second goes to login, so it relies on state the first launch left behind. Once the login flag is
 * stored, the third goes to the home page.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.activity.login.LoginActivity_;
import com.dravino.findbus.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHarness {
	@Test
	public void firstStartShowsTheGuideThenLoginThenHome() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity_.class).setup().get();
		assertEquals(GuidePage.class, next(start).getClass());

		start = Robolectric.buildActivity(StartActivity_.class).setup().get();
		assertEquals(LoginActivity_.class, next(start).getClass());

		// Stores the logged-in flag that the third launch reads, so it skips login and opens the
		// home page.
		SPUtil.SetMonitorLogin(start, true);
		start = Robolectric.buildActivity(StartActivity_.class).setup().get();
		assertEquals(HomePageActivity_.class, next(start).getClass());
	}
}
