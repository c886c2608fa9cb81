/*
 * Shows the user's rating, read as a string from the "rankdetail" extra that
 * PersonalCenterActivity sets from the server's level. The value is parsed as a float into the
 * rating bar, and any failure is caught, leaving the bar at its layout default.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 等级详情
 */
@EActivity(R.layout.rankdetails)
public class RankDetailsActivity extends BaseActivity {

	@ViewById
	protected RatingBar ratingBar1;
	@ViewById
	TextView tv_title;
	@ViewById
	ImageButton ibtn_back;
	private String level = "";

	@AfterViews
	protected void initView() {
		tv_title.setText(R.string.rankdetails);
		ibtn_back.setVisibility(View.VISIBLE);
		try {
			Intent intent = getIntent();

			if (intent != null) {
				level = intent.getStringExtra("rankdetail");
				Log.i("-----rankdetail-----", level);
				if (!TextUtils.isEmpty(level)) {
					// "2.5" shows two and a half stars, subject to the bar's step size; a
					// non-numeric value throws NumberFormatException, which the catch below
					// absorbs.
					ratingBar1.setRating(Float.parseFloat(level));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 返回
	@Click
	protected void ibtn_back() {
		finish();
	}
}
