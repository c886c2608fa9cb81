/*
 * Shows a splash screen that fades in and displays the app version, then decides where to go next.
 * onStart reads the saved login flag and starts a background thread. On a first launch, per the
 * guide preference, it opens GuidePage at once. Otherwise it waits about two seconds and opens the
 * home page if logged in or the login page if not, finishing this activity in each case.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.R;
import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_start)
public class StartActivity extends BaseActivity{
	@ViewById
	protected RelativeLayout start_root;
	@ViewById
	protected TextView tv_versions;
	private boolean isLogin ;
	private static final int sleepTime = 2000;
	//当前版本号
	private String versions = "" ; 

	@AfterViews
	protected void initView(){
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1500);
		start_root.startAnimation(animation);
		versions = Tools.getVersion(this);
		tv_versions.setText("v"+versions);
	}
	@Override
	protected void onStart() {
		super.onStart();
		isLogin = SPUtil.GetMonitorLogin(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				//检查是否第一次登陆
				if(SPUtil.getBooleanPref(StartActivity.this, "guide", true)){
					Tools.showMsg(StartActivity.this, "第一次登陆");
					Intent intent=new Intent(StartActivity.this,GuidePage.class);
					startActivity(intent);
					finish();
				}else{
					//不是第一次登录
					Tools.showMsg(StartActivity.this, "不是第一次登陆");
					if(isLogin){
						// start is taken just before costTime, so left stays near sleepTime and
						// the wait is about 2000 ms.
						long start = System.currentTimeMillis();
						long costTime = System.currentTimeMillis() - start;
						long left = sleepTime - costTime;
						if (left > 0) {
							try {
								Thread.sleep(left);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						StartActivity.this.startActivity(new Intent(StartActivity.this, AnnotationClassUtil.get(HomePageActivity.class)));
						StartActivity.this.finish();
					}else{
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e1) {}
						StartActivity.this.startActivity(new Intent(StartActivity.this,AnnotationClassUtil.get(LoginActivity.class)));
						StartActivity.this.finish();
					}
				}
			}
		}).start();
	}
}
