/*
 * Books through FindDriverActivity, the team-trip form. The start comes from a map pick and the
 * team type from a list screen. The itinerary comes from a route screen, where a reason text and
 * two photos must be entered before its right button hands the result back. Child screens are
 * started with start(), and their results are passed back by hand with answer(), because
 * Robolectric does not route one built activity's setResult to another. One photo comes from the
 * album followed by a crop, the other from the camera, which saves image.jpg on external storage.
 * The uploaded photo URLs are fetched from the backend afterwards. The second test clears the
 * count and feeds unreadable replies to the team list and the order.
 */
package com.dravino.findbus.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dravino.findbus.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/** A team trip with its team type and an itinerary of text and two photos (camera and album). */
public class FindDriverTest extends BookingHarness {

	/** Hands the result that {@code child} set back to the screen that started it. */
	static void answer(Activity parent, Activity child) {
		// The child must already be finishing before its result is passed on. Its starting intent
		// is what lets the parent look up the request code it used.
		assertTrue(child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Taps a photo, picks the source in the "图片来源" dialog and returns what the screen started for it. */
	static ShadowActivity.IntentForResult photo(Activity route, int id, int source) {
		// The title check proves that the image-source dialog appeared. Item 0 leads to the camera
		// and item 1 to the album, as the intent actions checked in the tests show.
		click(route, id);
		assertEquals("图片来源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		// Returns the intent the route screen started for result, ready to be answered with
		// receiveResult.
		return shadowOf(route).getNextStartedActivityForResult();
	}

	@Test
	public void teamTripWithItinerary() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_yuyueyongche);
		Activity form = c.get();
		assertEquals("集约畅行", text(form.getWindow().getDecorView(), R.id.tv_title));
		// On the untouched form, confirm is refused first for the missing head count.
		click(form, R.id.btn_confirmCar);
		toast("人数不能为空");

		place(c, form.findViewById(R.id.ll_cityStart), "北京南站");
		click(form, R.id.layout_catType);
		// Opens the team-type list screen. Row 1 is 企业团队, which shows on the form once the result
		// is answered.
		Activity types = start(form).get();
		pickRow((ListView) types.findViewById(R.id.lv_catType), 1);
		answer(form, types);
		assertEquals("企业团队", text(form.getWindow().getDecorView(), R.id.tv_CityCarType));

		click(form, R.id.layout_route);
		Activity route = start(form).get();
		// The right button with no itinerary text is refused, so the route screen stays open.
		click(route, R.id.btn_right);
		toast("团队行程不能为空！！！请编写");
		type(route, R.id.et_reason, "第一天长城，第二天故宫");
		// 第一张：相册，再裁剪
		ShadowActivity.IntentForResult pick = photo(route, R.id.iv_tripPathOne, 1);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answering the pick with a content URI makes the screen start a crop. The crop's result
		// carries a 150x150 bitmap under the key data.
		shadowOf(route).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(route).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(route).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// With only one photo set, the right button is refused by the photo check.
		click(route, R.id.btn_right);
		toast("行程单不能为空！！！请上");
		// 第二张：拍照，相机写入 SD卡/image.jpg
		ShadowActivity.IntentForResult camera = photo(route, R.id.iv_tripPathTwo, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// No camera app runs under Robolectric, so the test writes a 640x480 JPEG at that path
		// itself. It then answers the capture with RESULT_OK and no data intent.
		File jpg = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		jpg.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(jpg);
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(route).receiveResult(camera.intent, Activity.RESULT_OK, null);
		shadowOf(route).clearNextStartedActivities(); // the photo screens were answered above
		click(route, R.id.btn_right);
		// With the text and both photos in place, the right button finishes the route screen. Its
		// result marks the form's route as written.
		answer(form, route);
		assertEquals("已编写", text(form.getWindow().getDecorView(), R.id.tv_CityCarRoute));

		// The count is now set, but confirm is still refused because the time is missing.
		type(form, R.id.et_CityCarNumber, "35");
		click(form, R.id.btn_confirmCar);
		toast("时间不能为空");
		pickTime(form.findViewById(R.id.ll_cityTime), 2030, 7, 20, 6, 30);
		JsonObject order = confirm(form);
		assertEquals("8", order.get("tripStatus").getAsString());
		assertEquals("35", order.get("tripPeople").getAsString());
		assertEquals("2030-07-20 06:30", order.get("tripTime").getAsString());
		assertEquals("北京市,北京南站", order.get("startAdress").getAsString());
		assertEquals("39.8652", order.get("slatitude").getAsString());
		assertEquals("企业团队,企业团队", order.get("endAdress").getAsString());
		// coupId and endAdress carry the team type chosen at row 1.
		assertEquals("2", order.get("coupId").getAsString());
		assertEquals("第一天长城，第二天故宫", order.get("reason").getAsString());
		// Each photo URL is cut at /img/ and fetched from the backend; a non-empty body shows that
		// the upload was stored.
		for (String photo : new String[] { "tripPathOne", "tripPathTwo" }) {
			String url = order.get(photo).getAsString();
			assertTrue(url, backend(url.substring(url.indexOf("/img/"))).length() > 0);
		}
	}

	/** A cleared count is refused; a team list or an order reply that can't be read closes the dialog with a message. */
	@Test
	public void clearedCountAndUnreadableReplies() throws Exception {
		ActivityController<?> c = fromHome(R.id.layout_yuyueyongche);
		Activity form = c.get();
		// Typing a count and then clearing it checks that an emptied field is refused, not only an
		// untouched one.
		type(form, R.id.et_CityCarNumber, "35");
		type(form, R.id.et_CityCarNumber, "");
		click(form, R.id.btn_confirmCar);
		toast("人数不能为空");

		type(form, R.id.et_CityCarNumber, "35");
		place(c, form.findViewById(R.id.ll_cityStart), "北京南站");
		// While the team list reply is unreadable, the type screen still opens, shows the network
		// toast and closes its dialog. Its back button then leaves without a result.
		try (Closeable down = replying("服务器维护中")) {
			click(form, R.id.layout_catType);
			Activity types = start(form).get();
			toast("网络不通，请查看您的网络环境再充重试！");
			dialogClosed();
			click(types, R.id.ibtn_back);
		}
		// With normal replies again, the type list loads and row 1 is answered back as before.
		click(form, R.id.layout_catType);
		Activity types = start(form).get();
		pickRow((ListView) types.findViewById(R.id.lv_catType), 1);
		answer(form, types);

		click(form, R.id.layout_route);
		Activity route = start(form).get();
		type(route, R.id.et_reason, "第一天长城");
		// Both photos go through the album path: a pick answered with a URI, then the crop it
		// starts answered with a bitmap.
		for (int id : new int[] { R.id.iv_tripPathOne, R.id.iv_tripPathTwo }) {
			shadowOf(route).receiveResult(photo(route, id, 1).intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		}
		click(route, R.id.btn_right);
		answer(form, route);
		pickTime(form.findViewById(R.id.ll_cityTime), 2030, 7, 20, 6, 30);
		try (Closeable down = replying("服务器维护中")) {
			// Toasts are reset so that the check below sees this confirm's toast, not the
			// identical one shown earlier for the type list.
			org.robolectric.shadows.ShadowToast.reset();
			click(form, R.id.btn_confirmCar);
			toast("网络不通，请查看您的网络环境再充重试！");
			dialogClosed();
		}
	}
}
