package com.dravino.findbus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.R;

/**
 * Dialog that renders caller-supplied HTML text and closes from its image button.
 */
public class RelaxationDialog extends Dialog implements
		android.view.View.OnClickListener {
	public MyDialogListener listener;
	private String content;

	private Context context;
	private TextView tv_relaContent;
	private ImageView iv_dismss;

	public RelaxationDialog(Context context, String content, int theme) {
		super(context, theme);
		this.context = context;
		this.content = content;
	}

	/**
	 * This constructor leaves content null, and Html.fromHtml in onCreate will then fail.
	 */
	public RelaxationDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_rela_dialog);
		tv_relaContent = (TextView) findViewById(R.id.tv_relaContent);
		iv_dismss = (ImageView) findViewById(R.id.iv_dismss);

		// Markup in content is interpreted, so tags change the shown text rather than appearing
		// literally.
		tv_relaContent.setText(Html.fromHtml(content));
		iv_dismss.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close image is registered, so every click simply dismisses.
		dismiss();
	}

	public interface MyDialogListener {
		public void onClick(View v);
	}

}
