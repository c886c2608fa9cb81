/*
 * Collects a feedback title and body from two text fields and posts them, with the stored user id
 * and tag id, to the feedback endpoint. The submit click handler checks both fields and passes the
 * trimmed values to oneKeyFeedback. That method's asynchronous response handler reads a flag from
 * the JSON reply. Depending on the flag, it shows a message, calls Tools.ExitLogin, or opens the
 * personal center and closes this screen.
 */
package com.dravino.findbus.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 一键反馈
 */
@EActivity(R.layout.activity_onekeyfankui)
public class OneKeyFeedbackActivity extends BaseActivity {
    @ViewById
    protected TextView tv_title;
    @ViewById
    protected ImageButton ibtn_back;
    @ViewById
    protected EditText et_title;
    @ViewById
    protected EditText et_content;
    @ViewById
    protected Button btn_fankui;

    /**
     * These hold the latest trimmed inputs and are overwritten on every submit click;
     * oneKeyFeedback receives the values as arguments instead of reading these fields.
     */
    private String title;
    private String content;


    @AfterViews
    protected void initView() {
        tv_title.setText("一键反馈");
        ibtn_back.setVisibility(View.VISIBLE);
    }

    @Click
    protected void ibtn_back() {
        finish();
    }

    //提交
    @Click
    protected void btn_fankui() {
        // Both values are trimmed before the emptiness checks, so input made only of spaces counts
        // as empty and is never sent.
        title = et_title.getText().toString().trim();
        content = et_content.getText().toString().trim();
        // The title is checked before the content, so when both are blank only the title prompt
        // appears, and the method returns before any request.
        if (TextUtils.isEmpty(title)) {
            Tools.showMsg(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Tools.showMsg(this, "请输入反馈内容");
            return;
        }
        oneKeyFeedback(title, content);
    }


    //提交数据
    private void oneKeyFeedback(String title, String content) {
        String urlString = "http://www.coach-app.example:8080/ShuttleBus/FeedBackAction!feedBackList.action?";
        RequestParams params = new RequestParams();
        params.put("id", SPUtil.GetUserInfo(this));
        params.put("tagId", SPUtil.GetUserTagId(this));
        params.put("type", 0);
        params.put("title", title);
        params.put("content", content);
        HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A success callback with a status other than 200 does nothing.
                if (statusCode == 200) {
                    try {
                        FlagInfo info = DemoApplication.gson.fromJson(responseString, FlagInfo.class);
                        String flag = info.getFlag();
                        // The three flag checks are independent ifs, so any other flag value, or a
                        // null flag, falls through without a message.
                        if ("-2".equals(flag)) {
                            Tools.ExitLogin(OneKeyFeedbackActivity.this);//标签失效或者在其他手机登录
                        }
                        if ("0".equals(flag)) {
                            Tools.showMsg(OneKeyFeedbackActivity.this, "提交失败!");
                        }
                        // Only flag "1" leaves this screen: it starts the class returned by
                        // AnnotationClassUtil.get for the personal center, then finishes this
                        // activity.
                        if ("1".equals(flag)) {
                            Tools.showMsg(OneKeyFeedbackActivity.this, "提交反馈成功!");
                            Intent intent = new Intent(OneKeyFeedbackActivity.this,
                                    AnnotationClassUtil.get(PersonalCenterActivity.class));
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse as FlagInfo ends here with only a stack
                        // trace and no message to the user.
                        e.printStackTrace();
                    }

                }
            }

            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                Tools.showMsg(OneKeyFeedbackActivity.this, "网络不通，请查看您的网络环境再充重试！");
            }
        });
    }
}
