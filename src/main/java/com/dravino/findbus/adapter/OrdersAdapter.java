/*
 * Shows unfinished orders as departure and destination pairs taken from two parallel arrays, where
 * index i in each belongs to the same order. The row count comes from departures alone, so
 * destinations must be at least as long.
 */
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
	private String[] departures;
	private String[] destinations;

	public OrdersAdapter(Context context, String[] departures, String[] destinations) {
		this.departures = departures;
		this.destinations = destinations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return departures.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the departure string, not the pair.
		return departures[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row the list passes back is reused; both texts are set on every call, so a reused row
		// never keeps old values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.going_orders_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_chufadi)).setText(departures[position]);
		((TextView) convertView.findViewById(R.id.tv_mudidi)).setText(destinations[position]);
		return convertView;
	}
}
