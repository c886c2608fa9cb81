/*
 * A themed dialog that shows the registration success layout. When its button is tapped, it
 * dismisses itself and then passes the click to the listener given at construction.
 */
package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravino.findbus.R;

/**
 * 企业注册成功的提示; 按确定后关闭并交给调用者 (去登录)
 */
public class RegisterDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Public, so callers can replace the listener after construction; it is called on every
	 * confirm tap.
	 */
	public MyDialogListener listener;
	private Button btn_confirm;

	public RegisterDialog(Context context, int theme, MyDialogListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the callback means the dialog is already closed when the listener
		// moves on, for example to another screen.
		dismiss();
		listener.onClick(v);
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}
}
