/*
 * A themed dialog that inflates the price explanation layout when it is first shown and closes on
 * its single button.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravino.findbus.R;

/**
 * 点击查询价格时显示的价格说明, 按确定关闭
 */
public class MyDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btn_ConfirmBuy;

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_price_dialog);
		btn_ConfirmBuy = (Button) findViewById(R.id.btn_ConfirmBuy);
		// The dialog is its own click listener, so any view wired to it simply dismisses it.
		btn_ConfirmBuy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
