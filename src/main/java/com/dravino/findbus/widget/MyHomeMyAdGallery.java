/*
 * A Gallery that shows remote images through ImageLoader, advances one image every switchTime
 * milliseconds, and keeps a row of dots in step with the selection. start() stores the settings,
 * builds one dot per URL, sets an adapter over the URL array, and schedules next, which reposts
 * itself after each step. onItemSelected moves the focus from the old dot to the new one. Pending
 * steps are removed when start runs again and when the view leaves the window.
 */
package com.dravino.findbus.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravino.findbus.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页广告画廊: 显示网络图片, 定时自动切换, 下面的小圆点标出当前图片
 */
public class MyHomeMyAdGallery extends Gallery implements
		AdapterView.OnItemSelectedListener {
	private String[] imageUrls;
	private int switchTime;
	private LinearLayout ovalLayout;
	private int focusedId;
	private int normalId;
	private int oldPosition;
	/**
	 * Bound to the looper of the thread that builds the view, so next runs on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			// Wraps around: with 3 images, position 2 goes to (2+1)%3 = 0. next is only scheduled
			// for two or more images, so the length is never zero here.
			setSelection((getSelectedItemPosition() + 1) % imageUrls.length, true);
			handler.postDelayed(this, switchTime);
		}
	};

	public MyHomeMyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始显示并自动切换
	 * 
	 * @param imageUrls 图片地址
	 * @param imageIds 本地图片 (调用者传 null, 不使用)
	 * @param switchTime 切换间隔 (毫秒)
	 * @param ovalLayout 放小圆点的布局
	 * @param focusedId 当前图片的圆点
	 * @param normalId 其他图片的圆点
	 * @param isLocal 调用者传 false, 不使用
	 */
	public void start(final Context context, final String[] imageUrls,
			int[] imageIds, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, boolean isLocal) {
		this.imageUrls = imageUrls;
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		// Stops the cycle from an earlier start, so two timers never advance the same gallery.
		handler.removeCallbacks(next);
		ovalLayout.removeAllViews();
		for (int i = 0; i < imageUrls.length; i++) {
			ImageView dot = new ImageView(context);
			// Dot 0 starts focused to match the first selection at position 0, and oldPosition
			// below agrees with it.
			dot.setImageResource(i == 0 ? focusedId : normalId);
			dot.setPadding(5, 0, 5, 0);
			ovalLayout.addView(dot);
		}
		oldPosition = 0;
		setOnItemSelectedListener(this);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return imageUrls.length;
			}

			@Override
			public Object getItem(int position) {
				return imageUrls[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when the Gallery supplies one. The image is loaded every time
				// because the same view may have shown another URL.
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(context);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setLayoutParams(new Gallery.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
				ImageLoader.getInstance().displayImage(imageUrls[position], iv,
						DemoApplication.optionsImage);
				return iv;
			}
		});
		// A single image never cycles, and zero images never schedule anything.
		if (imageUrls.length > 1) {
			handler.postDelayed(next, switchTime);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((ImageView) ovalLayout.getChildAt(oldPosition)).setImageResource(normalId);
		((ImageView) ovalLayout.getChildAt(position)).setImageResource(focusedId);
		// Remembered so the next selection can reset this dot. Dots and positions share indexes
		// because start adds exactly one dot per URL.
		oldPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Otherwise the self-reposting next would keep running, and keep this view reachable,
		// after the screen is gone.
		handler.removeCallbacks(next);
	}
}
