/*
 * The message centre is driven against messages that the operator endpoint sends to a fresh user.
 * The messages helper logs in, sends the messages and opens the centre through a controller, so
 * later pushes can be delivered as new intents. Tests cover newest-first order, reloading on a
 * JPush broadcast, single and select-all deletion with the backend kept in step, and refusing to
 * clear an empty or unloaded list. The id and tagId fields are filled by messages, so send and
 * stored work only after it has run.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.widget.GeneralDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

public class MessageCenterTest extends AppHarness {
	/**
	 * Set by messages() from the logged-in user's stored id and tag. They are read by send() and
	 * stored().
	 */
	private String id, tagId;

	/** A new user logs in, gets these messages from the operator and opens the message centre from the personal centre. */
	private ActivityController<MassageCenterActivity_> messages(String... contents) throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		id = SPUtil.GetUserInfo(home);
		tagId = SPUtil.GetUserTagId(home);
		for (String content : contents) {
			send(content);
		}
		click(home, R.id.ibtn_personal);
		Activity center = next(home);
		click(center, R.id.Message_Center_layout);
		// The centre's start intent is taken and rebuilt through a controller, so the test can
		// later hand the same activity a new intent.
		Intent open = shadowOf(center).getNextStartedActivity();
		ActivityController<MassageCenterActivity_> c = Robolectric.buildActivity(MassageCenterActivity_.class, open).setup();
		shown(c.get(), contents.length);
		return c;
	}

	private void send(String content) throws Exception {
		backend("/op/message?custId=" + id + "&title=" + URLEncoder.encode("通知", "UTF-8") + "&content="
				+ URLEncoder.encode(content, "UTF-8"));
	}

	/** the user's messages as the backend answers them to the app's session */
	private String stored() throws Exception {
		return backend("/ShuttleBus/CustomerAction!myMsgCenter.action?type=0&id=" + id + "&tagId=" + tagId);
	}

	/** waits until the list shows n rows */
	private static void shown(final Activity a, final int n) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = a.findViewById(R.id.lv_message);
				// Requiring the child count too means the rows are laid out, so row() can read
				// them with getChildAt.
				return lv.getAdapter() != null && lv.getAdapter().getCount() == n && lv.getChildCount() == n;
			}
		});
	}

	private static String row(Activity a, int i) {
		View v = ((ListView) a.findViewById(R.id.lv_message)).getChildAt(i);
		return ((TextView) v.findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void readAndDeleteMySystemMessages() throws Exception {
		ActivityController<MassageCenterActivity_> c = messages("欢迎使用", "订单已完成");
		Activity a = c.get();
		// Rows are newest first: the second message sent is at position 0.
		assertEquals("订单已完成", row(a, 0));
		assertEquals("欢迎使用", row(a, 1));

		// a push arrives: the receiver brings the message centre back, which reloads
		send("司机已出发");
		// A JPush message-received broadcast with an empty JSON extra; the receiver answers by
		// starting the message centre again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MassageCenterActivity_.class.getName(), push.getComponent().getClassName());
		// Delivering the receiver's intent to the existing activity makes it reload and show the
		// newly sent message.
		c.newIntent(push);
		shown(a, 3);
		assertEquals("司机已出发", row(a, 0));

		// delete one
		click(a, R.id.ibtn_delete);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_delete).getVisibility());
		ListView lv = a.findViewById(R.id.lv_message);
		// Ticks the row at position 1, which holds the older "订单已完成".
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		click(a, R.id.btn_delete);
		toast("删除成功！");
		shown(a, 2);
		assertEquals("司机已出发", row(a, 0));
		assertEquals("欢迎使用", row(a, 1));
		// The deleted message is gone from the backend too, while the others remain.
		assertTrue(!stored().contains("订单已完成") && stored().contains("欢迎使用"));

		// delete another: only the one ticked now
		click(a, R.id.ibtn_delete);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		// The select-all box stays unticked after a single pick, so only that row is deleted.
		assertFalse(((CheckBox) a.findViewById(R.id.cb_allMessage)).isChecked());
		click(a, R.id.btn_delete);
		shown(a, 1);
		assertEquals("司机已出发", row(a, 0));

		// clear all
		click(a, R.id.ibtn_delete);
		click(a, R.id.cb_allMessage);
		click(a, R.id.btn_delete);
		// Clearing everything asks for confirmation in a GeneralDialog before anything is deleted.
		GeneralDialog dialog = (GeneralDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要清空消息吗？", ((TextView) dialog.findViewById(R.id.tv_dialogTitle)).getText().toString());
		dialog.findViewById(R.id.btn_yes).performClick();
		toast("清空成功！");
		shown(a, 0);
		assertTrue(stored().contains("\"msg\":[]"));
	}

	@Test
	public void clearingAnEmptyListIsRefused() throws Exception {
		Activity a = messages().get();
		click(a, R.id.ibtn_delete);
		click(a, R.id.cb_allMessage);
		click(a, R.id.btn_delete);
		// With select-all on an empty list, the delete button refuses instead of asking to clear.
		toast("没有要删除的系统消息!");
	}

	@Test
	public void deleteIsTappedWhenTheMessagesWereRefused() throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		click(home, R.id.ibtn_personal);
		Activity center = next(home);
		click(center, R.id.Message_Center_layout);
		Activity a;
		// While this block runs, the harness answers the message request with flag "0", so the
		// list never loads.
		try (Closeable refused = replying("{\"flag\":\"0\"}")) {
			a = Robolectric.buildActivity(MassageCenterActivity_.class, shadowOf(center).getNextStartedActivity()).setup().get();
			for (int i = 0; i < 30; i++) { // the refusal arrives
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// Delete mode still opens on a list that never loaded, and clearing it is refused with the
		// same message as an empty list.
		click(a, R.id.ibtn_delete);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_delete).getVisibility());
		click(a, R.id.cb_allMessage);
		click(a, R.id.btn_delete);
		toast("没有要删除的系统消息!");
	}
}
