package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;

import java.util.List;

/**
 * 车型 (座位数 / 日租价格) 列表适配器, 行布局与线路列表相同
 */
public class FreedListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> groups;

	public FreedListAdapter(Context context, List<String> groups) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.roadlist_item, parent, false);
		}
		TextView tv_roadTitle = (TextView) convertView.findViewById(R.id.tv_roadTitle);
		tv_roadTitle.setText(groups.get(position));
		return convertView;
	}
}
