/*
 * Turns HandOrderInfo orders into list rows showing the order code, start and end names, price,
 * trip time, trip-way text and icon, and a coloured payment label. Addresses are comma separated
 * strings. The trip time is formatted by Tools.GetTime only when present. The way code "0" or "1"
 * picks the text and which of two icons is visible. Status codes 0–2, 3–4 and 5 map to three
 * styled labels.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.HandOrderInfo;
import com.dravino.findbus.util.Tools;

import java.util.List;

public class HandOrderAdapter extends BaseAdapter {
	private Context context;
	private List<HandOrderInfo> infos;
	/**
	 * Fields overwritten by every getView call, so they only hold the most recently bound row's
	 * split.
	 */
	private  String[] start ={},end = {};

	public HandOrderAdapter(Context context, List<HandOrderInfo> infos) {
		this.context = context;
		this.infos = infos;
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
		HandOrderInfo info = infos.get(position);
		MyHolder myHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.general_list_item,
					null);
			myHolder = new MyHolder();
			myHolder.tv_orderNum = (TextView) convertView
					.findViewById(R.id.tv_orderNum);
			myHolder.tv_generalType = (TextView) convertView
					.findViewById(R.id.tv_generalType);
			myHolder.tv_handorderaddress = (TextView) convertView
					.findViewById(R.id.tv_handorderaddress);
			myHolder.tv_endaddress = (TextView) convertView
					.findViewById(R.id.tv_endaddress);
			myHolder.tv_ticket_price = (TextView) convertView
					.findViewById(R.id.tv_ticket_price);
			myHolder.tv_way = (TextView) convertView.findViewById(R.id.tv_way);
			myHolder.tv_orderdate = (TextView) convertView
					.findViewById(R.id.tv_orderdate);
			myHolder.iv_wayone = (ImageView) convertView
					.findViewById(R.id.iv_wayone);
			myHolder.iv_wayzero = (ImageView) convertView
					.findViewById(R.id.iv_wayzero);
			
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		myHolder.tv_orderNum.setText(info.getOrdersCode());
		// Addresses are comma separated; the second part is the display name
		start = info.getStartAdress().split(",");
		// For example, "a,b" splits into ["a","b"] and "b" is shown.
		myHolder.tv_handorderaddress.setText(start[1]);
		myHolder.tv_ticket_price.setText(info.getMoney());

		String endAddress = info.getEndAdress();
		
		// An empty end address shows a pending-location placeholder instead of being split.
		if(!endAddress.equals("") && endAddress.length() != 0){
			end = endAddress.split(",");
			myHolder.tv_endaddress.setText(end[1]);
		}else{
			myHolder.tv_endaddress.setText("位置待定");
		}
		
		// Starts empty so a reused row does not keep the previous row's time when this order has
		// none.
		String time = "";
		if(info.getTripTime() != null && !info.getTripTime().equals("")){
			time = Tools.GetTime(info.getTripTime());
		}
		
		myHolder.tv_orderdate.setText(time);

		String way = info.getTripWay();
		// Any value other than "0" or "1" leaves the way text and both icons as the reused row
		// last had them.
		if ("0".equals(way)) {
			myHolder.tv_way.setText("单送");
			myHolder.iv_wayzero.setVisibility(View.VISIBLE);
			myHolder.iv_wayone.setVisibility(View.GONE);
		} else if("1".equals(way)){
			myHolder.tv_way.setText("往返");
			myHolder.iv_wayzero.setVisibility(View.GONE);
			myHolder.iv_wayone.setVisibility(View.VISIBLE);
		}

		String status = info.getOrderStatus();
		// The label is red for unpaid (0–2) and paid (3–4) and green for completed (5). Any other
		// status leaves the label unchanged.
		if("0".equals(status) || "1".equals(status) || "2".equals(status)){
			String type = "未支付";
			ColorStateList redColors = ColorStateList.valueOf(Color.rgb(255,51,51));
			SpannableStringBuilder style = new SpannableStringBuilder(type);
			// TextAppearanceSpan takes its size in pixels, so 30 is 30 px. The span covers the
			// whole label.
			style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 30, redColors, null), 0,
					type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			myHolder.tv_generalType.setText(style);
		}else if("3".equals(status) || "4".equals(status)){
			String type = "已支付";
			ColorStateList redColors = ColorStateList.valueOf(Color.rgb(255,51,51));
			SpannableStringBuilder style = new SpannableStringBuilder(type);
			style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 30, redColors, null), 0,
					type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			myHolder.tv_generalType.setText(style);
		}else if("5".equals(status)){
			String type = "已完成";
			ColorStateList greenColors = ColorStateList.valueOf(Color.rgb(76,176,80));
			SpannableStringBuilder style = new SpannableStringBuilder(type);
			style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 30, greenColors, null), 0,
					type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			myHolder.tv_generalType.setText(style);
		}

		return convertView;
	}

	class MyHolder {
		TextView tv_orderNum, tv_generalType, tv_handorderaddress,
				tv_endaddress, tv_ticket_price, tv_way, tv_orderdate;
		ImageView iv_wayone, iv_wayzero;
	}
}
