/*
 * Exercises HomePageActivity after a fresh login, with the findbus.location property cleared. It
 * covers the nearby vehicle count and the banner gallery, the timed banner scroll with its page
 * dots, and the back-key exit rule. It also covers the screen each tile opens, the VIP gate read
 * from SharedPreferences, and the customer-service dialer. Two screens that are reached only by
 * starting them directly are opened, and a second start with unreadable replies is checked. Each
 * test logs in a new user through AppHarness and follows started screens with next().
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.MainActivity;
import com.dravino.findbus.activity.other.NearbyVehicleActivity;
import com.dravino.findbus.activity.other.VIPChannelActivity_;
import com.dravino.findbus.activity.personal.PersonalCenterActivity_;
import com.dravino.findbus.activity.personal.RechargeActivity_;

import java.io.Closeable;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageTest extends AppHarness {

	/**
	 * Clears findbus.location before logging in, so the app uses its default position, 39.915,
	 * 116.404. The count check below is keyed to that position.
	 */
	private static Activity home() throws Exception {
		System.clearProperty("findbus.location");
		return login(newUser("123456"), "123456");
	}

	/**
	 * Returns the drawable resource id that the i-th page dot in homeLayout was created from, so
	 * the green current dot can be told from the white ones.
	 */
	private static int dot(Activity home, int i) {
		ImageView dot = (ImageView) ((LinearLayout) home.findViewById(R.id.homeLayout)).getChildAt(i);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	/** The stand-in fix (Beijing) brings the count of vehicles near it and the banners, which scroll every 3 s. */
	@Test
	public void homeShowsNearVehiclesAndBanners() throws Exception {
		final Activity home = home();
		final TextView count = home.findViewById(R.id.tv_car_count);
		final Gallery gallery = home.findViewById(R.id.homeGallery);
		// Waits for both the count text and the gallery adapter, since both arrive asynchronously
		// after login.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count.getText().length() > 0 && gallery.getAdapter() != null;
			}
		});
		// Asks the backend the same query directly, to show that the 3 on screen is its carCount
		// for that position.
		String answer = backend("/ShuttleBus/CustomerAction!nearMyCar.action?latitude=39.915&longitude=116.404");
		assertTrue(answer, answer.contains("\"carCount\":\"3\""));
		assertEquals("3", count.getText().toString());
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(R.drawable.d_green, dot(home, 0));
		assertEquals(R.drawable.d_white, dot(home, 1));
		// Three seconds of looper time move the gallery from item 0 to item 1, and the green dot
		// moves with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.d_white, dot(home, 0));
		assertEquals(R.drawable.d_green, dot(home, 1));
	}

	/** Back once warns; again after 2 s warns again; twice within 2 s leaves the app (System.exit). */
	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		Activity home = home();
		// The same ACTION_DOWN event is sent each time, so only the timing decides between warning
		// and exiting.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		toast("再次点击，退出程序!");
		ShadowToast.reset();
		// Sleeping 2.1 s puts the second press outside the 2 s window, so it only warns again.
		Thread.sleep(2100); // 按的是真实时间 System.currentTimeMillis
		home.dispatchKeyEvent(back);
		toast("再次点击，退出程序!");
		// exitStatus runs the third press, made within 2 s of the second, and returns the status
		// handed to System.exit, which must be 0.
		assertEquals(0, exitStatus(new Callable<Void>() {
			public Void call() {
				home.dispatchKeyEvent(back);
				return null;
			}
		}));
	}

	/** Each home tile opens its screen; VIP asks a non-member to recharge and lets a member in. */
	@Test
	public void tilesOpenTheirScreens() throws Exception {
		Activity home = home();
		// tiles and screens are parallel arrays: tile i must open screens[i].
		int[] tiles = { R.id.iv_one_key_car, R.id.layout_yuyueyongche, R.id.layout_jiesongjichang,
				R.id.layout_zhoubianyou, R.id.layout_huiyizhanhui, R.id.layout_rizuyiriyou,
				R.id.layout_xiaochebanche, R.id.iv_near, R.id.ibtn_personal };
		Class<?>[] screens = { OneKeyCarActivity_.class, FindDriverActivity_.class, ShuttleAirportActivity_.class,
				RelaxationActivity_.class, ExhibitionActivity_.class, DailyRentalActivity_.class,
				ShuttleSchoolBusActivity_.class, NearDriverActivity_.class, PersonalCenterActivity_.class };
		for (int i = 0; i < tiles.length; i++) {
			click(home, tiles[i]);
			// next() takes the screen this click started, so each tile is checked on its own.
			assertEquals(screens[i], next(home).getClass());
		}

		click(home, R.id.iv_vip);
		// With no vip preference stored, the VIP tile shows a dialog, and its yes button leads to
		// recharge.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals(RechargeActivity_.class, next(home).getClass());
		// 登录时记下的会员状态 (vipStatus 1)
		home.getSharedPreferences("isvip", Context.MODE_PRIVATE).edit().putString("vip", "1").commit();
		// Once the isvip preferences hold vip 1, the same tile opens the VIP channel without the
		// dialog.
		click(home, R.id.iv_vip);
		assertEquals(VIPChannelActivity_.class, next(home).getClass());
	}

	/** Customer service from home and from the personal centre opens the dialer on 4000000000. */
	@Test
	public void customerServiceOpensTheDialer() throws Exception {
		Activity home = home();
		click(home, R.id.layout_kefu);
		// Both entry points must start ACTION_DIAL with the same tel: URI.
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());

		click(home, R.id.ibtn_personal);
		Activity personal = next(home);
		click(personal, R.id.ibtn_kefu);
		dial = shadowOf(personal).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}

	/** Screens no other screen opens: they start, back closes them, MainActivity's title opens the personal centre. */
	@Test
	public void unreachableScreensOpen() throws Exception {
		// open() starts the activity directly with an empty intent, because no other screen links
		// to it.
		Activity nearby = open(NearbyVehicleActivity.class, new Intent());
		click(nearby, R.id.ibtn_back);
		assertTrue(nearby.isFinishing());
		Activity main = open(MainActivity.class, new Intent());
		click(main, R.id.tv_title);
		assertEquals(PersonalCenterActivity_.class, next(main).getClass());
	}

	/** The home page started again by a logged-in user: replies that can't be read close the dialog with a message each. */
	@Test
	public void unreadableRepliesAreReported() throws Exception {
		Activity home = home();
		final TextView count = home.findViewById(R.id.tv_car_count);
		final Gallery gallery = home.findViewById(R.id.homeGallery);
		// The first start's replies are allowed to finish before the backend is switched, so only
		// the second start sees the unreadable text.
		idleUntil(() -> count.getText().length() > 0 && gallery.getAdapter() != null);
		try (Closeable down = replying("服务器维护中")) {
			ShadowToast.reset();
			open(HomePageActivity.class, new Intent());
			// Two toasts are awaited, one per failed reply. The latest must be the network
			// message, with the progress dialog no longer showing.
			idleUntil(() -> ShadowToast.shownToastCount() == 2);
			assertEquals("网络不通，请查看您的网络环境再充重试！", ShadowToast.getTextOfLatestToast());
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
