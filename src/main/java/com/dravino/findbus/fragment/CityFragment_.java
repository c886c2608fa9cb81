/*
 * Gives CityFragment its views: it inflates the city layout, assigns fourteen inherited view
 * fields by id, attaches click listeners that forward to five inherited handlers, and finally
 * calls initView. Registration and binding are split across the lifecycle. onCreate briefly makes
 * this fragment's notifier current so init_ can register the fragment with it, and onViewCreated
 * later fires the notifier, which invokes onViewChanged. Lookups resolve against contentView_,
 * held between onCreateView and onDestroyView. Both getInstance in CityFragment and
 * FragmentBuilder_ yield this subclass.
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

public final class CityFragment_ extends CityFragment implements HasViews, OnViewChangedListener {
    /**
     * Null outside the window from onCreateView to onDestroyView, which makes internalFindViewById
     * return null then.
     */
    private View contentView_;
    /**
     * Per-instance notifier, which this fragment registers with during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored at the end of onCreate, so the swap covers
        // only the registration in init_ and any made by super.onCreate.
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
        // A view from the superclass takes priority; otherwise fragment_city is inflated without
        // attaching, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_city, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so that lookups after teardown yield null instead of stale views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, so every recreation of the view rebinds all fields and listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // hasViews is this fragment, so each lookup reads contentView_.
        rg_CheckWay = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_CheckWay));
        et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
        tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
        iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        rb_oneWay = ((RadioButton) hasViews.internalFindViewById(R.id.rb_oneWay));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
        rb_Backandforth = ((RadioButton) hasViews.internalFindViewById(R.id.rb_Backandforth));
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
        // Views missing from the inflated layout come back null and are skipped.
        if (ll_cityEnd != null) {
            ll_cityEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityFragment_.this.ll_cityEnd();
                }
            });
        }
        if (ll_cityTime != null) {
            ll_cityTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityFragment_.this.ll_cityTime();
                }
            });
        }
        if (iv_subtractMonery != null) {
            iv_subtractMonery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityFragment_.this.iv_subtractMonery();
                }
            });
        }
        if (ll_cityStart != null) {
            ll_cityStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityFragment_.this.ll_cityStart();
                }
            });
        }
        if (iv_addMonery != null) {
            iv_addMonery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityFragment_.this.iv_addMonery();
                }
            });
        }
        // Called after binding because initView dereferences the bound fields directly.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CityFragment> {
        @Override
        public CityFragment build() {
            CityFragment_ fragment_ = new CityFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
