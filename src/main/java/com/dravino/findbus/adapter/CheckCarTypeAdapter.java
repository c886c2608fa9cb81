package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.TeamInfo;

import java.util.List;

/**
 * 团队性质列表适配器
 */
public class CheckCarTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TeamInfo> infos;

	public CheckCarTypeAdapter(Context context, List<TeamInfo> infos) {
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chckecattype_item, parent, false);
		}
		TextView tv_checkCarType = (TextView) convertView.findViewById(R.id.tv_checkCarType);
		tv_checkCarType.setText(infos.get(position).getName());
		return convertView;
	}
}
