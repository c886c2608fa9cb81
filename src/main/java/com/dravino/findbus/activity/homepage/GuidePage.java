/*
 * Shows a swipeable guide of three full-screen images and, from the last page, opens the login
 * screen. onCreate sets the "guide" preference to false before it builds the pager, so the flag is
 * already false even if the user leaves partway through. Each page view is inflated when the pager
 * asks for it in instantiateItem, added to the container and returned as its own key.
 * isViewFromObject then matches that key by identity, and destroyItem removes it again.
 */
package com.dravino.findbus.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.SPUtil;

/**
 * 引导页（第一次启动时由 StartActivity 打开）
 */
public class GuidePage extends Activity {

	// 每页的图片
	private int[] images = { R.drawable.start2, R.drawable.start3, R.drawable.start4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_activity);
		// 引导页只在第一次启动时出现
		SPUtil.setBooleanPref(this, "guide", false);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = getLayoutInflater().inflate(R.layout.switch_item, container, false);
				((ImageView) view.findViewById(R.id.switch_img)).setImageResource(images[position]);
				// Only the final index (2 with three images) shows the start button and gets its
				// click listener; the other pages leave that view as the layout defines it.
				if (position == images.length - 1) {
					// 最后一页：立即体验
					View tiyan = view.findViewById(R.id.tiyan);
					tiyan.setVisibility(View.VISIBLE);
					tiyan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(GuidePage.this, AnnotationClassUtil.get(LoginActivity.class)));
							// Finishing takes the guide off the back stack, so pressing Back on
							// the login screen does not return here.
							finish();
						}
					});
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
