/*
 * Hosts two order lists in one container and switches between them with two radio tabs. initView
 * fetches the fragment manager and shows the general list first. Each tab click changes the tab
 * group's background drawable and replaces the container's fragment. The fragment gets a TYPE
 * argument of 2 for general orders or 1 for member orders.
 */
package com.dravino.findbus.activity.personal;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.fragment.GeneralOrderFragment;
import com.dravino.findbus.fragment.VipOrderFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 订单中心
 */
@EActivity(R.layout.ordercenter)
public class OrderCenterActivity extends FragmentActivity {

    @ViewById
    protected TextView tv_title;
    @ViewById
    protected ImageButton ibtn_back;
    /**
     * 一般订单
     */
    @ViewById
    protected RadioButton tab_rbo_generalOrder;
    /**
     * 会员订单
     */
    @ViewById
    protected RadioButton tab_rbo_viporder;
    /**
     * 切换
     */
    @ViewById
    protected RadioGroup rgp_tab;

    /**
     * This is set in initView before the first generalOrder call, and both tab handlers and both
     * loaders depend on it.
     */
    private FragmentManager fm;
    /**
     * This holds only the most recently begun transaction; each loader starts and commits a fresh
     * one.
     */
    private FragmentTransaction ft;

    @AfterViews
    protected void initView() {
        tv_title.setText(R.string.Order_center);
        ibtn_back.setVisibility(View.VISIBLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fm = getSupportFragmentManager();//获取FragmentManager
        // The tab_d_2 background matches the general tab, which is the one loaded right after.
        rgp_tab.setBackgroundResource(R.drawable.tab_d_2);
        generalOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Click
    protected void ibtn_back() {
        finish();
    }

    /**
     * 一般订单
     */
    @Click
    protected void tab_rbo_generalOrder() {
        rgp_tab.setBackgroundResource(R.drawable.tab_d_2);
        generalOrder();
    }

    /**
     * 会员订单
     */
    @Click
    protected void tab_rbo_viporder() {
        rgp_tab.setBackgroundResource(R.drawable.tab_d_1);
        vipOrder();
    }

    /**
     * 一般订单
     */
    private void generalOrder() {
        ft = fm.beginTransaction();
        GeneralOrderFragment generalOrderFragment = GeneralOrderFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        generalOrderFragment.setArguments(bundle);
        // replace removes whatever fragment is in frame_order, so only one list is attached at a
        // time.
        ft.replace(R.id.frame_order, generalOrderFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change is not kept if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 会员订单
     */
    private void vipOrder() {
        ft = fm.beginTransaction();
        VipOrderFragment vipOrderFragment = VipOrderFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        vipOrderFragment.setArguments(bundle);
        ft.replace(R.id.frame_order, vipOrderFragment);
        ft.commitAllowingStateLoss();
    }
}
