/*
 * Binds the railway layout to the view fields and click handlers inherited from CarFragment, then
 * hands control to its initView. During onCreate the fragment's own notifier is made current, so
 * init_ registers this fragment as its listener. Once the view exists, onViewCreated fires that
 * notifier, which calls onViewChanged with this fragment as the lookup source. Lookups go through
 * internalFindViewById against contentView_, which lives from onCreateView until onDestroyView.
 * FragmentBuilder_ produces instances that carry an argument bundle.
 */
package com.dravino.findbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarFragment_ extends CarFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout; it is null before onCreateView and after onDestroyView, and any
     * id lookup in those windows returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration in init_
        // lands on this fragment's notifier and the old one is put back afterwards; without the
        // restore, later fragments would register their listeners here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; only when it returns null is fragment_railway
        // inflated, unattached, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_railway, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that nothing looks up views in a torn-down hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super means binding reruns each time the view is rebuilt, so every field
        // points at the current views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
        rb_Backandforth = ((RadioButton) hasViews.internalFindViewById(R.id.rb_Backandforth));
        et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
        tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
        rb_oneWay = ((RadioButton) hasViews.internalFindViewById(R.id.rb_oneWay));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        rg_CheckWay = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_CheckWay));
        iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
        // An id absent from the layout yields null, and that view simply gets no listener.
        if (ll_cityTime != null) {
            ll_cityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment_.this.ll_cityTime();
                }
            });
        }
        if (iv_addMonery != null) {
            iv_addMonery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment_.this.iv_addMonery();
                }
            });
        }
        if (ll_cityEnd != null) {
            ll_cityEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment_.this.ll_cityEnd();
                }
            });
        }
        if (iv_subtractMonery != null) {
            iv_subtractMonery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment_.this.iv_subtractMonery();
                }
            });
        }
        if (ll_cityStart != null) {
            ll_cityStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment_.this.ll_cityStart();
                }
            });
        }
        // initView runs last, after all fourteen fields are assigned and all five listeners are
        // set.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CarFragment> {
        @Override
        public CarFragment build() {
            CarFragment_ fragment_ = new CarFragment_();
            // args is the bundle gathered by the FragmentBuilder base; the returned object is the
            // subclass, typed as CarFragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
