package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.RoadKinds;

import java.util.List;

/**
 * 线路列表适配器; 行是可勾选的 CheckedTextView, 列表单选时显示选中的线路
 */
public class RoadListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RoadKinds> kinds;

	public RoadListAdapter(Context context, List<RoadKinds> kinds) {
		this.kinds = kinds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return kinds.size();
	}

	@Override
	public Object getItem(int position) {
		return kinds.get(position);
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
		tv_roadTitle.setText(kinds.get(position).getTitle());
		return convertView;
	}
}
