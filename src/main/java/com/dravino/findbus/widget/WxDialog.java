/*
 * Single-button notice dialog that shows a caller-supplied message in tV1 from dialog_sueecss. It
 * forwards the confirm button's click to the caller's listener instead of dismissing itself.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravino.findbus.R;

public class WxDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private Button btn_confirm;
	private TextView tV1;
	private String titleContent;
	private Context context;

	public WxDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Message and listener are only kept here; the message reaches the screen in onCreate once the
	 * layout is inflated.
	 */
	public WxDialog(Context context, int theme, String titleContent,
			MyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.titleContent = titleContent;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sueecss);
		tV1 = (TextView) findViewById(R.id.tV1);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		// Only btn_confirm is registered, so onClick always receives that button.
		btn_confirm.setOnClickListener(this);
		tV1.setText(titleContent);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}
}
