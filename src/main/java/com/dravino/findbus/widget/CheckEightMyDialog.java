/*
 * Dialog showing the check_eigthhours_dialog layout with one confirm button; tapping that button
 * just closes the dialog.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravino.findbus.R;

public class CheckEightMyDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private Button btn_ConfirmBuy;
	private Context context;

	public CheckEightMyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CheckEightMyDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_eigthhours_dialog);
		btn_ConfirmBuy = (Button) findViewById(R.id.btn_ConfirmBuy);
		btn_ConfirmBuy.setOnClickListener(this);

	}

	/**
	 * Dismisses the dialog on any registered click; the confirm button is the only view wired to
	 * it in onCreate.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}

}
