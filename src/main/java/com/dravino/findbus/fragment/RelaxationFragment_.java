/*
 * Does the view wiring that RelaxationFragment declares through its annotations. onCreate
 * registers this object with its own notifier, and onCreateView inflates fragment_relaxation.
 * onViewCreated then fires that notifier, which calls onViewChanged to fill every view field,
 * attach the five click handlers and finally run initView. The inflated root is held in
 * contentView_ only between onCreateView and onDestroyView, and all lookups go through it.
 */
package com.dravino.findbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.widget.MyListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelaxationFragment_ extends RelaxationFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ registers the listener, then
        // the previous one is restored. As a result the registration lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null both before the view exists and after onDestroyView, so lookups made at
        // those times find nothing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // RelaxationFragment does not override onCreateView, so Fragment's default null comes
        // back. The layout is then inflated here without attaching it to the container, which the
        // fragment manager does itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_relaxation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so later lookups cannot reach the destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super means contentView_ already holds the new view when onViewChanged
        // runs its lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any handler or initView, because initView uses
        // et_CityCarNumber and lv_Path. An id that is absent from the layout leaves its field
        // null.
        layout_recommend = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_recommend));
        layout_rule = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_rule));
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        lv_Path = ((MyListView) hasViews.internalFindViewById(R.id.lv_Path));
        tv_rule = ((TextView) hasViews.internalFindViewById(R.id.tv_rule));
        tv_hot = ((TextView) hasViews.internalFindViewById(R.id.tv_hot));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        tv_recommend = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend));
        et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        layout_hot = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_hot));
        {
            // Each click binding is skipped when its view is not found, instead of throwing.
            View view = hasViews.internalFindViewById(R.id.layout_rule);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        RelaxationFragment_.this.layout_rule();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_recommend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        RelaxationFragment_.this.layout_recommend();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        RelaxationFragment_.this.ll_cityTime();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityStart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        RelaxationFragment_.this.ll_cityStart();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_hot);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        RelaxationFragment_.this.layout_hot();
                    }

                }
                );
            }
        }
        // Runs last, once every field and handler is in place. It runs again on every recreated
        // view, because onViewCreated notifies each time.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RelaxationFragment>
    {


        @Override
        public RelaxationFragment build() {
            RelaxationFragment_ fragment_ = new RelaxationFragment_();
            // args is the bundle collected through the FragmentBuilder base, and it becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
