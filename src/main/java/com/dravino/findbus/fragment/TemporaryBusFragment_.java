/*
 * Extends TemporaryBusFragment to bind its widgets and click handlers once the view exists.
 * onCreate registers this object with a private OnViewChangedNotifier. onCreateView inflates
 * fragment_temporarybus unless the parent already returned a view. onViewCreated then fires the
 * notifier, so onViewChanged looks up each widget by id, attaches click handlers and calls
 * initView. Every lookup reads the cached root view, so widgets can only be found between
 * onCreateView and onDestroyView. FragmentBuilder_ produces instances of this subclass carrying
 * the builder's arguments.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravino.findbus.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TemporaryBusFragment_
    extends TemporaryBusFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view cached from onCreateView until onDestroyView; while it is null, every lookup
     * through internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier: listeners registered while it is the current one during onCreate are
     * the ones told when onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TemporaryBusFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is kept and put back after super.onCreate, so the swap never leaks
        // past this call.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen inside the swap and before the parent's onCreate; otherwise
        // onViewChanged would never be called and no field would be bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    /**
     * Searches only under the cached root, so a call before onCreateView or after onDestroyView
     * gets null rather than an exception.
     */
    public <T extends View> T internalFindViewById(int i) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The parent gets the first chance to supply a view; the layout is inflated here only if
        // it returns null, with attachToRoot false so the fragment's container does the attaching.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            contentView_ = layoutinflater.inflate(R.layout.fragment_temporarybus, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // Cleared before the parent tears down, so any later lookup returns null instead of
        // reaching into the old hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Calls onViewChanged on each listener registered in onCreate, which here is this object,
        // passing itself as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * A widget absent from the layout stays null and gets no click listener. initView runs last,
     * after all fields are assigned and all listeners attached.
     */
    public void onViewChanged(HasViews hasviews) {
        ll_cityEnd = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityEnd);
        iv_subtractDay = (ImageView)hasviews.internalFindViewById(R.id.iv_subtractDay);
        iv_addDay = (ImageView)hasviews.internalFindViewById(R.id.iv_addDay);
        tv_cityStart = (TextView)hasviews.internalFindViewById(R.id.tv_cityStart);
        lv_FeedPath = (ListView)hasviews.internalFindViewById(R.id.lv_FeedPath);
        sp = (Spinner)hasviews.internalFindViewById(R.id.sp);
        cb_chekcSale = (CheckBox)hasviews.internalFindViewById(R.id.cb_chekcSale);
        tv_checkPrice = (TextView)hasviews.internalFindViewById(R.id.tv_checkPrice);
        tv_cityTime = (TextView)hasviews.internalFindViewById(R.id.tv_cityTime);
        et_zhouqi = (EditText)hasviews.internalFindViewById(R.id.et_zhouqi);
        tv_weekday = (TextView)hasviews.internalFindViewById(R.id.tv_weekday);
        ll_cityStart = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityStart);
        tv_cityEnd = (TextView)hasviews.internalFindViewById(R.id.tv_cityEnd);
        tv_CityDay = (TextView)hasviews.internalFindViewById(R.id.tv_CityDay);
        ll_cityTime = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityTime);
        if (ll_cityEnd != null) {
            ll_cityEnd.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ll_cityEnd();
                }

            }
);
        }
        if (ll_cityTime != null) {
            ll_cityTime.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ll_cityTime();
                }

            }
);
        }
        if (tv_checkPrice != null) {
            tv_checkPrice.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    tv_checkPrice();
                }

            }
);
        }
        if (ll_cityStart != null) {
            ll_cityStart.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ll_cityStart();
                }

            }
);
        }
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TemporaryBusFragment>
    {

        /**
         * Builds this subclass rather than the parent, so the binding above takes place, and
         * passes on the argument bundle collected by the builder.
         */
        public TemporaryBusFragment build() {
            TemporaryBusFragment_ temporarybusfragment_ = new TemporaryBusFragment_();
            temporarybusfragment_.setArguments(args);
            return temporarybusfragment_;
        }
    }

}
