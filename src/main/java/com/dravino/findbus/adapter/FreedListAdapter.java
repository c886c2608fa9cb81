/*
 * Shows one string per row in the route list row layout; ArrayAdapter writes each string into
 * tv_roadTitle without any override.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dravino.findbus.R;

import java.util.List;

/**
 * 车型 (座位数 / 日租价格) 列表适配器, 行布局与线路列表相同
 */
public class FreedListAdapter extends ArrayAdapter<String> {

	public FreedListAdapter(Context context, List<String> groups) {
		super(context, R.layout.roadlist_item, R.id.tv_roadTitle, groups);
	}
}
