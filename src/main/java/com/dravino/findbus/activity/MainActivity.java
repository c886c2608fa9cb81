/*
 * Home screen built with AndroidAnnotations from the homepage layout; tapping its title text opens
 * the personal center screen.
 */
package com.dravino.findbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.activity.personal.PersonalCenterActivity;
import com.dravino.findbus.util.AnnotationClassUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.homepage)
public class MainActivity extends Activity {
	
	@ViewById
	protected TextView tv_title;
	@Click
	protected void tv_title() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, AnnotationClassUtil.get(PersonalCenterActivity.class));
		startActivity(intent);
	}
}
