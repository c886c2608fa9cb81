/*
 * Shows the bundled user agreement page from the app's assets in a WebView, with a back button
 * that closes the screen.
 */
package com.dravino.findbus.activity.personal;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.userprotocol)
public class UserProtocolActivity extends BaseActivity {
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected WebView wv_userPro;
	
	@AfterViews
	protected void initView(){
		 WebSettings settings = wv_userPro.getSettings();
		 // Wide viewport plus overview mode lays the page out at its own width and zooms out to
		 // fit the screen.
		 settings.setUseWideViewPort(true);
		 settings.setLoadWithOverviewMode(true);
		 wv_userPro.loadUrl("file:///android_asset/UserProtocol.html");
		 
	}
	@Click
	protected void ibtn_back(){
		this.finish();
	}

}
