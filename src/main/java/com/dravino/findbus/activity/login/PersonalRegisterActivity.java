/*
 * Registration screen on the companyregister layout; it has an empty startup hook and closes
 * itself when the back button is tapped.
 */
package com.dravino.findbus.activity.login;

import android.widget.ImageButton;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.companyregister)
public class PersonalRegisterActivity extends BaseActivity {
	ImageButton ibtn_back;

	@AfterViews
	protected void initView() {
		
	}
	
	@Click
	protected void ibtn_back(){
		finish();
	}

}
