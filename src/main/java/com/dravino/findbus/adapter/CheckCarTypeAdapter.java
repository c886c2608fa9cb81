/*
 * Lists team types by name. ArrayAdapter inflates or reuses each row and fills tv_checkCarType
 * with toString(); getView then overwrites that text with getName(), so TeamInfo needs no
 * toString.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.TeamInfo;

import java.util.List;

/**
 * 团队性质列表适配器
 */
public class CheckCarTypeAdapter extends ArrayAdapter<TeamInfo> {

	public CheckCarTypeAdapter(Context context, List<TeamInfo> infos) {
		super(context, R.layout.chckecattype_item, R.id.tv_checkCarType, infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.tv_checkCarType)).setText(getItem(position).getName());
		return view;
	}
}
