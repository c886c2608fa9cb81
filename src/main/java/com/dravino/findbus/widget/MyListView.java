/*
 * Measures a ListView at the full height of all its rows, so that inside a ScrollView every row is
 * laid out and the outer view does the scrolling.
 */
package com.dravino.findbus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的 ListView, 用在 ScrollView 里
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度给到最大, 让 ListView 测量出所有行的总高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// A MeasureSpec stores its mode in the top two bits. Shifting MAX_VALUE right by 2 keeps
		// the size within the 30 bits the spec can hold.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
