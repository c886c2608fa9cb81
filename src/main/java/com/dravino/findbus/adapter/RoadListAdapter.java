/*
 * Shows route titles in the route list row. getView casts the whole row returned by ArrayAdapter
 * to TextView, which requires the root of that row layout to be a TextView; the title then
 * replaces the default toString text.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.RoadKinds;

import java.util.List;

/**
 * 线路列表适配器; 行是可勾选的 CheckedTextView, 列表单选时显示选中的线路
 */
public class RoadListAdapter extends ArrayAdapter<RoadKinds> {

	public RoadListAdapter(Context context, List<RoadKinds> kinds) {
		super(context, R.layout.roadlist_item, R.id.tv_roadTitle, kinds);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_roadTitle = (TextView) super.getView(position, convertView, parent);
		tv_roadTitle.setText(getItem(position).getTitle());
		return tv_roadTitle;
	}
}
