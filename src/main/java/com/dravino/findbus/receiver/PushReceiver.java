/*
 * Parses the JPush extra JSON of each incoming message and routes it. A message with saleId goes
 * to the driver selection page, with saleId and MONEY as extras, but only while that page exists
 * and is not finishing. Any other message opens the message center. NEW_TASK is required because a
 * receiver's context is not an Activity, and SINGLE_TOP lets a running top instance take the
 * intent.
 */
package com.dravino.findbus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dravino.findbus.activity.homepage.SelectDriverActivity;
import com.dravino.findbus.activity.personal.MassageCenterActivity;
import com.dravino.findbus.util.AnnotationClassUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送自定义消息：司机接单 {"saleId","MONEY"} 交给选择司机页面，其余为系统消息，刷新消息中心
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// An extra that is not valid JSON raises JSONException, and the message is dropped.
			JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			Intent target;
			if (extra.has("saleId")) {
				// 没有正在等待接单的页面就不用处理
				if (SelectDriverActivity.driverActivity == null || SelectDriverActivity.driverActivity.isFinishing()) {
					return;
				}
				target = new Intent(context, AnnotationClassUtil.get(SelectDriverActivity.class));
				target.putExtra("saleId", extra.getString("saleId"));
				// getString throws if MONEY is absent, which also drops the message.
				target.putExtra("MONEY", extra.getString("MONEY"));
			} else {
				target = new Intent(context, AnnotationClassUtil.get(MassageCenterActivity.class));
			}
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(target);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
