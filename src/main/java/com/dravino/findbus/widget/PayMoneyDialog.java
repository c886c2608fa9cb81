/*
 * Payment prompt that shows a remaining amount passed in as a string. Clicks on its two buttons,
 * btn_yes and btn_no, are forwarded to the caller's listener, which tells them apart by the view
 * it receives.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravino.findbus.R;

public class PayMoneyDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private Button btn_yes;
	private Button btn_no;
	private TextView tv_SurplusMoney;
	private String surplesMoney;
	private Context context;

	public PayMoneyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PayMoneyDialog(Context context, int theme, String surplesMoney,
			MyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.surplesMoney = surplesMoney;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_money);
		tv_SurplusMoney = (TextView) findViewById(R.id.tv_SurplusMoney);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		// The amount is inserted verbatim between fixed text, so a value of 35 displays as
		// 支付剩余70%金额35元; the 70% is part of the literal and never derived from surplesMoney.
		tv_SurplusMoney.setText("支付剩余70%金额" + surplesMoney + "元");

	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}
}
