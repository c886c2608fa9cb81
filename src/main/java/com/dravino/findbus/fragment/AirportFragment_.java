/*
 * Generated AndroidAnnotations subclass that makes AirportFragment work: it inflates
 * fragment_railway, finds each annotated view by id, attaches the click handlers and then runs
 * initView. The order goes through the fragment lifecycle. onCreate briefly installs this
 * instance's notifier so that init_ registers the fragment as its listener. onCreateView inflates
 * and keeps the root view. onViewCreated fires the notifier, which calls onViewChanged.
 * onDestroyView drops the root so that later lookups return null. builder creates instances that
 * carry arguments.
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

public final class AirportFragment_
    extends AirportFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the one listener registered on it in init_ is this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one. Installing
        // ours before init_ sends the registration to this instance, and restoring it afterwards
        // leaves other components' notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since lookups search only the
        // stored root view.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AirportFragment does not override onCreateView, so the support Fragment default returns
        // null and the layout is inflated below.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_railway, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so the destroyed view hierarchy is not kept reachable.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated and triggers onViewChanged with this fragment as the
        // view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AirportFragment_.FragmentBuilder_ builder() {
        return new AirportFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets the view whose id matches its name; a view missing from the layout
        // leaves its field null.
        et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
        iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
        tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
        tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
        rb_oneWay = ((RadioButton) hasViews.internalFindViewById(R.id.rb_oneWay));
        rb_Backandforth = ((RadioButton) hasViews.internalFindViewById(R.id.rb_Backandforth));
        iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
        tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
        tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
        ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
        tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
        ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
        ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
        rg_CheckWay = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_CheckWay));
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityStart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ll_cityStart();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_addMonery);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        iv_addMonery();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ll_cityTime();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_cityEnd);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ll_cityEnd();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_subtractMonery);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        iv_subtractMonery();
                    }

                });
            }
        }
        // Called last because initView uses rb_oneWay, rg_CheckWay and the other fields, which
        // must already be assigned.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AirportFragment_.FragmentBuilder_, AirportFragment>
    {


        /**
         * Creates the generated subclass and passes it the arguments collected by the builder.
         */
        @Override
        public AirportFragment build() {
            AirportFragment_ fragment_ = new AirportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
