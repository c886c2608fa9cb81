package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;

/**
 * 未完成订单列表适配器: 出发地 / 目的地
 */
public class OrdersAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] title;
	private String[] title1;

	public OrdersAdapter(Context context, String[] title, String[] title1) {
		this.title = title;
		this.title1 = title1;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.going_orders_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_chufadi)).setText(title[position]);
		((TextView) convertView.findViewById(R.id.tv_mudidi)).setText(title1[position]);
		return convertView;
	}
}
