/*
 * A plain ViewPager subclass with only the constructor used when inflating from XML, so it is
 * declared in layouts rather than built from a context alone.
 */
package com.dravino.findbus.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页各功能页面的 ViewPager (布局里使用)
 */
public class MyHomeViewPager extends ViewPager {

	public MyHomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
