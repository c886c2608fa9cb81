/*
 * Shows the contactus layout as a plain screen; the code only sets the title caption and shows a
 * back button that closes the activity.
 */
package com.dravino.findbus.activity.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.contactus)
public class ContactUsActivity extends BaseActivity {
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected TextView tv_title;

	@AfterViews
	protected void initView() {
		// The back button's click is bound by name through @Click below and simply finishes the
		// activity.
		ibtn_back.setVisibility(View.VISIBLE);
		tv_title.setText("联系我们");
	}

	@Click
	protected void ibtn_back() {
		finish();
	}
}
