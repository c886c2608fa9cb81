/*
 * Screen listing team types fetched from the server; picking one returns its id and name to the
 * caller. initView sets the title, starts getTeamList and installs the click handler; getTeamList
 * fills infos and the adapter when the response arrives, and a tap reads the chosen row from
 * infos. The result is delivered with result code 1001 and the extras coupId and name.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.CheckCarTypeAdapter;
import com.dravino.findbus.entity.TeamInfo;
import com.dravino.findbus.entity.TeamInfoMsg;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_checkcartype)
public class CheckCatType extends BaseActivity {
	
	@ViewById
	protected ListView lv_catType;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected ImageButton ibtn_back;
	CheckCarTypeAdapter adapter;
	/**
	 * Filled only by a successful team list response; until then the list has no adapter and so no
	 * rows to tap.
	 */
	List<TeamInfo> infos;
	private int coupId = 0;
	@AfterViews
	protected void initView() {
		tv_title.setText("团队性质");
		ibtn_back.setVisibility(View.VISIBLE);
		getTeamList();
		lv_catType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				lv_catType.getCheckedItemPosition();

				// The position indexes infos directly because this is a plain ListView with the
				// same order as the adapter.
				TeamInfo team = infos.get(position);
				coupId = team.getId();
				String name = team.getName();
				Intent intent = new Intent();
				intent.putExtra("coupId", coupId);
				intent.putExtra("name", name);
				// The caller tells this result apart by code 1001 and reads the coupId and name
				// extras.
				setResult(1001, intent);
				finish();
				
			}
			
		});
	}
	@Click
	protected void ibtn_back() {
		finish();
	}
	private void getTeamList() {
		Tools.showProgressDialog(this, "获取中");
		String urlString = "http://www.transit-app.example:8080/ShuttleBus/TeamRecordAction!teamList.action";
		HttpUtil.get(urlString, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String responseString) {
				// The progress dialog is closed for any response code, but the list is filled only
				// on status 200.
				try {					
					if (code == 200) {
						TeamInfoMsg infoMsg = DemoApplication.gson.fromJson(responseString, TeamInfoMsg.class);
						infos = infoMsg.getMsg();
						adapter = new CheckCarTypeAdapter(CheckCatType.this, infos);
						lv_catType.setAdapter(adapter);
					}
					Tools.closeProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					Tools.closeProgressDialog();
					Tools.showMsg(CheckCatType.this, "网络不通，请查看您的网络环境再充重试！");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.closeProgressDialog();
				Tools.showMsg(CheckCatType.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
