/*
 * Renders message rows showing content, time and a checkbox. The checkbox's visibility and checked
 * state come from two static maps keyed by row position. The constructor resets both maps to false
 * for every current row, so building a new adapter replaces the state of any earlier one. Callers
 * change that state through the static getters.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.MessageInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 消息中心列表适配器, 编辑时每行显示勾选框
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MessageInfo> list;
	// 每一行的勾选框是否显示 / 是否选中
	private static HashMap<Integer, Boolean> isVisibla;
	private static HashMap<Integer, Boolean> isSelected;

	public MessageAdapter(Context context, List<MessageInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Entries exist only for positions present at construction, so the list must not grow
		// while this adapter is in use.
		isVisibla = new HashMap<Integer, Boolean>();
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isVisibla.put(i, false);
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// The holder means findViewById runs only when a row is first inflated. Every field is set
		// again on each call, because a reused row still shows an earlier position's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_item, parent, false);
			holder = new viewHolder();
			holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		MessageInfo info = list.get(position);
		holder.tv_content.setText(info.getContent());
		holder.tv_datetime.setText(info.getTime());
		// GONE rather than INVISIBLE, so a hidden checkbox takes no space in the row.
		holder.checkBox1.setVisibility(isVisibla.get(position) ? View.VISIBLE : View.GONE);
		holder.checkBox1.setChecked(isSelected.get(position));
		return convertView;
	}

	/**
	 * Returns the live map, not a copy; changes made through it appear on the next getView.
	 */
	public static HashMap<Integer, Boolean> getIsVisibla() {
		return isVisibla;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static class viewHolder {
		public CheckBox checkBox1;
		public TextView tv_content;
		public TextView tv_datetime;
	}
}
