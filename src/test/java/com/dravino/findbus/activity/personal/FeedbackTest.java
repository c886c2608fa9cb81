/*
 * A logged-in user sends feedback from the personal centre. A missing title or blank content is
 * refused and nothing is stored. A complete form is stored on the backend and returns to the
 * personal centre.
 */
package com.dravino.findbus.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravino.findbus.AppHarness;
import com.dravino.findbus.R;
import com.dravino.findbus.util.SPUtil;

import org.junit.Test;

public class FeedbackTest extends AppHarness {

	@Test
	public void sendFeedback() throws Exception {
		Activity home = login(newUser("secret1"), "secret1");
		// The operator endpoint lists the feedback stored for this customer, so the test can check
		// the backend directly.
		String stored = "/op/feedback?custId=" + SPUtil.GetUserInfo(home);
		click(home, R.id.ibtn_personal);
		Activity center = next(home);
		click(center, R.id.layout_onKey_fankui);
		Activity feedback = next(center);

		type(feedback, R.id.et_content, "司机很准时");
		click(feedback, R.id.btn_fankui);
		toast("请输入标题");
		type(feedback, R.id.et_title, "表扬");
		// A single space counts as no content, so blank input is refused like empty input.
		type(feedback, R.id.et_content, " ");
		click(feedback, R.id.btn_fankui);
		toast("请输入反馈内容");
		// After both refusals the backend still holds no feedback, shown by the empty "msg" array.
		assertTrue(backend(stored).contains("\"msg\":[]"));

		type(feedback, R.id.et_content, "司机很准时");
		click(feedback, R.id.btn_fankui);
		toast("提交反馈成功!");
		assertEquals(PersonalCenterActivity_.class, next(feedback).getClass());
		assertTrue(feedback.isFinishing());
		assertTrue(backend(stored).contains("\"title\":\"表扬\",\"content\":\"司机很准时\""));
	}
}
