/*
 * Nearby-vehicle screen that shows the login layout and closes when the back button is tapped.
 */
package com.dravino.findbus.activity.other;

import android.widget.ImageButton;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 附近车辆
 * 
 */
@EActivity(R.layout.login)
public class NearbyVehicleActivity extends BaseActivity {

	ImageButton ibtn_back;
	
	@AfterViews
	protected void initView() {
	}

	/**
	 * Closes the screen and returns to the one below.
	 */
	@Click
	protected void ibtn_back() {
		finish();
	}

}
