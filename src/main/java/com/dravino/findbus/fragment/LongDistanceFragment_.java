/*
 * Subclass of LongDistanceFragment that supplies the view lookup and click wiring its annotations
 * declare. onCreate registers this fragment with its own OnViewChangedNotifier. onCreateView
 * inflates fragment_long_distance when the parent gives no view and keeps it in contentView_.
 * onViewCreated fires the notifier, which calls onViewChanged. That method assigns every annotated
 * view field by id, attaches click listeners to five views and only then calls initView, which
 * depends on those fields.
 */
package com.dravino.findbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class LongDistanceFragment_ extends LongDistanceFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the root view from onCreateView until onDestroyView; outside that window it is null
     * and every lookup returns null.
     */
    private View contentView_;
    /**
     * This notifier belongs to one fragment instance, so each instance binds only its own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ attach to it.
        // The earlier notifier is put back after super.onCreate, so other registrations are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed, so onViewChanged only
        // finds views while contentView_ is set.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent returns no view, with attachToRoot false
        // because the fragment's container adds the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_long_distance, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later lookups return null and stops this fragment holding a
        // view that has been destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super and each time a new view is created. The fields are then rebound and
        // initView runs again against the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder; its build method sets the builder's arguments on a new
     * LongDistanceFragment_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the id of the same name; a missing id leaves that field null.
        cb_chekcSale = ((CheckBox) hasViews.internalFindViewById(R.id.cb_chekcSale));
        rb_oneWay = ((RadioButton) hasViews.internalFindViewById(R.id.rb_oneWay));
        et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
        tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
        iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
        iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        rg_CheckWay = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_CheckWay));
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        rb_Backandforth = ((RadioButton) hasViews.internalFindViewById(R.id.rb_Backandforth));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
        // Each listener is attached only when its view was found, so an id missing from the layout
        // skips that click instead of failing.
        if (ll_cityStart!= null) {
            ll_cityStart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LongDistanceFragment_.this.ll_cityStart();
                }
            });
        }
        if (iv_addMonery!= null) {
            iv_addMonery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LongDistanceFragment_.this.iv_addMonery();
                }
            });
        }
        if (iv_subtractMonery!= null) {
            iv_subtractMonery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LongDistanceFragment_.this.iv_subtractMonery();
                }
            });
        }
        if (ll_cityEnd!= null) {
            ll_cityEnd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LongDistanceFragment_.this.ll_cityEnd();
                }
            });
        }
        if (ll_cityTime!= null) {
            ll_cityTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LongDistanceFragment_.this.ll_cityTime();
                }
            });
        }
        // initView runs last, after every field is assigned, because it uses rb_Backandforth,
        // rg_CheckWay, et_CityCarNumber and others straight away.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LongDistanceFragment>
    {


        @Override
        public LongDistanceFragment build() {
            LongDistanceFragment_ fragment_ = new LongDistanceFragment_();
            // Each build creates a new instance and passes the builder's arguments through
            // setArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
