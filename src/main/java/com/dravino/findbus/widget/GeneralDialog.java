/*
 * Yes/no confirmation dialog. The title text and listener passed to the four-argument constructor
 * are held until onCreate inflates dialog_cancel_orders and sets the title. Both buttons are then
 * routed to onClick, which hands the tapped view to the listener so the caller can distinguish
 * btn_yes from btn_no.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravino.findbus.R;

public class GeneralDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private Button btn_yes;
	private Button btn_no;
	private TextView tv_dialogTitle;
	private String titleContent;
	private Context context;

	public GeneralDialog(Context context) {
		super(context);
		this.context = context;
	}

	public GeneralDialog(Context context, int theme, String titleContent,
			MyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.titleContent = titleContent;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cancel_orders);
		tv_dialogTitle = (TextView) findViewById(R.id.tv_dialogTitle);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		// The title is applied here rather than in the constructor because the TextView exists
		// only after setContentView.
		tv_dialogTitle.setText(titleContent);

	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}

}
