/*
 * Dialog offering seven tappable rows from the check_car_dialog layout. Its onCreate wires each
 * row to the dialog itself, and every tap is passed straight to a caller-supplied listener. That
 * listener tells the rows apart from the view it receives. The dialog does no selection or
 * dismissal of its own.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dravino.findbus.R;

public class CheckCarDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private Context context;
	private LinearLayout layout_car1;
	private LinearLayout layout_car2;
	private LinearLayout layout_car3;
	private LinearLayout layout_car4;
	private LinearLayout layout_car5;
	private LinearLayout layout_car6;
	private LinearLayout layout_car;

	/**
	 * Only this constructor stores the listener that onClick forwards to.
	 */
	public CheckCarDialog(Context context, int theme, MyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	public CheckCarDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_car_dialog);
		layout_car = (LinearLayout) findViewById(R.id.layout_car);
		layout_car1 = (LinearLayout) findViewById(R.id.layout_car1);
		layout_car2 = (LinearLayout) findViewById(R.id.layout_car2);
		layout_car3 = (LinearLayout) findViewById(R.id.layout_car3);
		layout_car4 = (LinearLayout) findViewById(R.id.layout_car4);
		layout_car5 = (LinearLayout) findViewById(R.id.layout_car5);
		layout_car6 = (LinearLayout) findViewById(R.id.layout_car6);
		// All seven rows share this dialog as their click handler, so onClick sees the tapped
		// row's view and the rows must be told apart downstream.
		layout_car.setOnClickListener(this);
		layout_car1.setOnClickListener(this);
		layout_car2.setOnClickListener(this);
		layout_car3.setOnClickListener(this);
		layout_car4.setOnClickListener(this);
		layout_car5.setOnClickListener(this);
		layout_car6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}

}
