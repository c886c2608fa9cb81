/*
 * Subclass that AndroidAnnotations uses for FreedomFragment: it inflates fragment_freedom, looks
 * up each @ViewById field, attaches click listeners that forward to the matching @Click methods,
 * then calls initView. An OnViewChangedNotifier drives the binding. onCreate registers this
 * fragment as the listener, onViewCreated fires the notifier, and onViewChanged does the lookups.
 * Lookups go through contentView_, which exists only between onCreateView and onDestroyView.
 * FragmentBuilder_ creates instances that carry arguments.
 */
package com.dravino.findbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravino.findbus.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the class to instantiate, through getInstance or the builder, since only it binds views
 * and calls initView.
 */
public final class FreedomFragment_
    extends FreedomFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers with whichever notifier is current, hence the swap in
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in so init_ registers with it, then restores the previous
        // one, so registration lands here and not in another fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment.onCreateView returns null and FreedomFragment does not override it, so
        // the layout is inflated here; attachToRoot false leaves adding it to the container to the
        // fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_freedom, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null rather than views from the destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, so fields are bound before initView runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder route to an instance with arguments; getInstance calls the constructor directly.
     */
    public static FreedomFragment_.FragmentBuilder_ builder() {
        return new FreedomFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets the view with that id, or null if the layout lacks it.
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
        cb_chekcSale = ((CheckBox) hasViews.internalFindViewById(R.id.cb_chekcSale));
        lv_FeedPath = ((ListView) hasViews.internalFindViewById(R.id.lv_FeedPath));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        tv_CityDay = ((TextView) hasViews.internalFindViewById(R.id.tv_CityDay));
        iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
        iv_addDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_addDay));
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        iv_subtractDay = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractDay));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        {
            // Each block attaches a listener only when the view exists, and the listener forwards
            // to the @Click method of the same name; list and checkbox listeners are set in
            // initView instead.
            View view = hasViews.internalFindViewById(R.id.iv_addMonery);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.iv_addMonery();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_subtractDay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.iv_subtractDay();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityStart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.ll_cityStart();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_addDay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.iv_addDay();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.ll_cityTime();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_subtractMonery);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FreedomFragment_.this.iv_subtractMonery();
                    }

                }
                );
            }
        }
        // Runs last so the bound fields and click handlers are in place before initView uses
        // lv_FeedPath and cb_chekcSale.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FreedomFragment_.FragmentBuilder_ , FreedomFragment >
    {


        @Override
        public FreedomFragment build() {
            // Each build makes a new fragment and hands it the arguments gathered on this builder.
            FreedomFragment_ fragment_ = new FreedomFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
