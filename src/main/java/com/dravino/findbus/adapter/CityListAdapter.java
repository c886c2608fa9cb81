/*
 * Binds a list of CheckAddressInfo to single-text rows showing each name. Recycled rows keep a
 * holder in their tag. changeData swaps in a new list and notifies the view so it redraws.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.CheckAddressInfo;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it is only meaningful within one call.
	 */
	ViewHolder viewHolder = null;
	private LayoutInflater inflater;
	private Context context;
	private List<CheckAddressInfo> cityLists;

	public CityListAdapter(Context context,List<CheckAddressInfo> cityLists)
	{
		this.context = context;
		this.setCityLists(cityLists);
		inflater = LayoutInflater.from(context);
	}

	private void setCityLists(List<CheckAddressInfo> cityLists) {
		this.cityLists = cityLists;
	}

	public void changeData(List<CheckAddressInfo> cityLists) {
		setCityLists(cityLists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityLists.size();
	}

	@Override
	public CheckAddressInfo getItem(int position) {
		return cityLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from the entity's own id, not from its position.
		return cityLists.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout params of the item's XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.address_list_item,null);
			viewHolder = new ViewHolder();
			viewHolder.textview = (TextView)convertView.findViewById(R.id.textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CheckAddressInfo city = getItem(position);
		viewHolder.textview.setText(city.getName());
		return convertView;
	}

	/**
	 * 内部类
	 * 
	 */
	class ViewHolder {
		private TextView textview;
	}

}
