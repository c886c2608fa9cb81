/*
 * Shows the user's system messages and lets them delete chosen ones or clear them all. getMessage
 * loads the list on start, on onNewIntent, and after each successful delete or clear, replacing
 * both list and adapter. Clicking ibtn_delete toggles a delete mode that shows per-row checkboxes
 * through MessageAdapter's static position-keyed maps. Selected rows are mirrored in listId.
 * btn_delete sends a delete request for each entry in listId, or, when select-all is checked, one
 * clear request behind a confirm dialog.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.MessageAdapter;
import com.dravino.findbus.entity.MessageInfo;
import com.dravino.findbus.entity.MessageInfoMsg;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.GeneralDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

@EActivity(R.layout.massagecenter)
public class MassageCenterActivity extends BaseActivity {
	MessageAdapter adapter;
	/**
	 * list is replaced wholesale by getMessage; listId holds the MessageInfo objects picked in
	 * delete mode and drops them through List.remove, which matches by equals.
	 */
	List<MessageInfo> list = new ArrayList<MessageInfo>();
	List<MessageInfo> listId = new ArrayList<MessageInfo>();
	/**
	 * info and messageId only carry the current item inside btn_delete's loop.
	 */
	MessageInfo info;
	String messageId;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected ImageButton ibtn_delete;
	@ViewById
	protected Button btn_delete;
	@ViewById
	protected ListView lv_message;
	@ViewById
	protected LinearLayout layout_delete;
	@ViewById
	protected CheckBox cb_allMessage;
	@ViewById
	protected TextView tv_title;
	private GeneralDialog dialog;

	@AfterViews
	protected void initView() {
		tv_title.setText(R.string.Message_Center);
		ibtn_back.setVisibility(View.VISIBLE);
		ibtn_delete.setVisibility(View.VISIBLE);
		Log.i("-----消息-----", "11111111111111111111");
		adapter = new MessageAdapter(MassageCenterActivity.this, list);
		lv_message.setAdapter(adapter);
		// The adapter is first bound to the empty list so the ListView has one before the request
		// returns; getMessage then swaps in a fresh adapter.
		getMessage();
	}

	/**
	 * When the running activity receives a new intent, the messages are fetched again instead of
	 * keeping the old list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("-----消息-----", "222222222222222222");
		getMessage();
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void ibtn_delete() {
		// The visibility of layout_delete is the only record of whether delete mode is on, and
		// this click flips it.
		if (layout_delete.getVisibility() == View.VISIBLE) {
			layout_delete.setVisibility(View.GONE);
			Log.i("list", "" + list);
			try {
				for (int i = 0; i < list.size(); i++) {
					// Leaving delete mode hides every row's checkbox by position and empties
					// listId, so nothing stays queued for btn_delete.
					MessageAdapter.getIsVisibla().put(i, false);
				}
			} catch (Exception e) {
				Tools.showMsg(MassageCenterActivity.this, "网络不通！");
				e.printStackTrace();
			}
			listId.clear();
			adapter.notifyDataSetChanged();
		} else {
			layout_delete.setVisibility(View.VISIBLE);
			// Entering delete mode starts with nothing selected: select-all is unchecked and every
			// position is marked visible but unselected.
			cb_allMessage.setChecked(false);
			try {
				for (int i = 0; i < list.size(); i++) {
					MessageAdapter.getIsVisibla().put(i, true);
					MessageAdapter.getIsSelected().put(i, false);
				}
			} catch (Exception e) {
				Tools.showMsg(MassageCenterActivity.this, "网络不通！");
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
			// Row clicks toggle the checkbox through the holder stored as the view's tag and keep
			// listId and select-all in step; with 3 messages, checking the third after the first
			// two makes listId.size() 3 and ticks select-all.
			lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					MessageAdapter.viewHolder holder = (MessageAdapter.viewHolder) view.getTag();
					holder.checkBox1.toggle();
					if (holder.checkBox1.isChecked()) {
						MessageAdapter.getIsSelected().put(position, true);
						listId.add(list.get(position));
					} else {
						MessageAdapter.getIsSelected().put(position, false);
						listId.remove(list.get(position));
					}
					adapter.notifyDataSetChanged();
					Log.i("---listId.size---", "" + listId.size());
					if (listId.size() == list.size()) {
						cb_allMessage.setChecked(true);
					} else {
						cb_allMessage.setChecked(false);
					}
				}
			});
		}
	}

	@Click
	protected void cb_allMessage() {
		// A CheckBox toggles itself before its click is delivered, so isChecked here already
		// reflects the new state.
		if (cb_allMessage.isChecked()) {
			// listId is emptied first so that rows picked earlier are not added a second time.
			listId.clear();
			for (int i = 0; i < list.size(); i++) {
				MessageAdapter.getIsSelected().put(i, true);
				listId.add(list.get(i));
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				MessageAdapter.getIsSelected().put(i, false);
				listId.remove(list.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Click
	protected void btn_delete() {
		// With select-all checked, the individual selection is ignored and the whole list is
		// cleared in one request after confirmation; an empty list only gets a toast.
		if (cb_allMessage.isChecked()) {
			if (list.size() == 0) {
				Tools.showMsg(MassageCenterActivity.this, "没有要删除的系统消息!");
			} else {
				Dialog();
			}
		} else {
			// Each selected message gets its own delete request; with nothing selected the loop
			// does nothing and no message is shown.
			for (int i = 0; i < listId.size(); i++) {
				info = listId.get(i);
				messageId = info.getId();
				deleteMessage(messageId);
			}
		}
	}

	private void Dialog() {
		String title = "确定要清空消息吗？";
		dialog = new GeneralDialog(MassageCenterActivity.this,
				R.style.MyDialogStyleTop, title, new GeneralDialog.MyDialogListener() {

					@Override
					public void onClick(View view) {
						// The dialog passes back the clicked view, and its id decides between
						// clearing and just closing.
						switch (view.getId()) {
						case R.id.btn_yes:
							clearMessage();
							dialog.dismiss();
							break;
						case R.id.btn_no:
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
		dialog.show();
		// Outside touches cannot dismiss the dialog, so only the yes or no button closes it.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * @Title: 删除
	 */
	private void deleteMessage(String id) {
		String urlString = "http://api.example:8080/ShuttleBus/CustomerAction!messageDelete.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(MassageCenterActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(MassageCenterActivity.this));
		// type 0 is sent alike to the delete, clear and load requests.
		params.put("type", 0);
		// The message is named by msgeId, while id and tagId identify the user as in the other
		// requests.
		params.put("msgeId", id);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (statusCode == 200) {
					try {
						JSONObject result = new JSONObject(responseString);
						if (result.getString("flag").equals("-2")) {
							Tools.ExitLogin(MassageCenterActivity.this);
						} else if (result.getString("flag").equals("1")) {
							Tools.showMsg(MassageCenterActivity.this, "删除成功！");
							listId.clear();
							layout_delete.setVisibility(View.GONE);
							getMessage();
						} else if (result.getString("flag").equals("0")) {
							Tools.showMsg(MassageCenterActivity.this, "删除失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(MassageCenterActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * @Title: 清空
	 */
	private void clearMessage() {
		String urlString = "http://api.example:8080/ShuttleBus/CustomerAction!messageEmpty.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(MassageCenterActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(MassageCenterActivity.this));
		params.put("type", 0);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (statusCode == 200) {
					try {
						JSONObject result = new JSONObject(responseString);
						if (result.getString("flag").equals("-2")) {
							Tools.ExitLogin(MassageCenterActivity.this);
						} else if (result.getString("flag").equals("1")) {
							Tools.showMsg(MassageCenterActivity.this, "清空成功！");
							// A successful clear closes delete mode and reloads the list from the
							// server.
							layout_delete.setVisibility(View.GONE);
							getMessage();
						} else if (result.getString("flag").equals("0")) {
							Tools.showMsg(MassageCenterActivity.this, "清空失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(MassageCenterActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * @Title: 获取消息
	 */
	private void getMessage() {
		String urlString = "http://api.example:8080/ShuttleBus/CustomerAction!myMsgCenter.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(MassageCenterActivity.this));
		params.put("tagId", SPUtil.GetUserTagId(MassageCenterActivity.this));
		params.put("type", 0);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (statusCode == 200) {
					try {
						JSONObject result = new JSONObject(responseString);
						// Only flag 1 updates the screen; the same body is then parsed again with
						// Gson into MessageInfoMsg, whose msg list becomes list.
						if (result.getString("flag").equals("-2")) {
							Tools.ExitLogin(MassageCenterActivity.this);
						} else if (result.getString("flag").equals("1")) {
							MessageInfoMsg msg = DemoApplication.gson
									.fromJson(responseString,
											MessageInfoMsg.class);
							list = msg.getMsg();
							// A new adapter is built because list now refers to the list from the
							// response, which the earlier adapter was not given.
							adapter = new MessageAdapter(
									MassageCenterActivity.this, list);
							lv_message.setAdapter(adapter);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(MassageCenterActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

}
