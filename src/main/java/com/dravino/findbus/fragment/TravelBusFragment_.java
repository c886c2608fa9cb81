/*
 * Extends TravelBusFragment to bind its widgets and click handlers once the view exists. onCreate
 * puts this instance's OnViewChangedNotifier in place and registers the object with it.
 * onCreateView keeps the parent's view or inflates fragment_travel_bus. onViewCreated fires the
 * notifier, and onViewChanged fills every widget field by id, attaches the click handlers and
 * finally calls initView. Because lookups go through the cached root, they only work between
 * onCreateView and onDestroyView. FragmentBuilder_ creates instances of this subclass with the
 * builder's arguments.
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

public final class TravelBusFragment_
    extends TravelBusFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout, held while the fragment's view is alive and cleared in
     * onDestroyView.
     */
    private View contentView_;
    /**
     * This fragment's own notifier; it reaches onViewChanged only because init_ registers this
     * object while the notifier is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TravelBusFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's one and the old one is kept, so the
        // registration in init_ goes to the right place. The old notifier is restored once the
        // parent's onCreate returns.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate and inside the swap; without it onViewChanged is never
        // called, and neither binding nor initView happens.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when no root is cached.
     */
    public <T extends View> T internalFindViewById(int i) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // If the parent returns a view it is used as is; only a null leads to inflating the layout
        // here, not attached to the container.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            contentView_ = layoutinflater.inflate(R.layout.fragment_travel_bus, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // Cleared before the parent's teardown, so lookups made after this find nothing.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Sends this object, as the source of views, to each listener registered in onCreate; that
        // includes this object's own onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * A widget missing from the layout stays null and gets no listener. Only the eight buttons and
     * rows below get click handlers here; the radio group, the people field and the discount box
     * get their listeners later, in initView.
     */
    public void onViewChanged(HasViews hasviews) {
        iv_subtractDay = (ImageView)hasviews.internalFindViewById(R.id.iv_subtractDay);
        tv_CityMoney = (TextView)hasviews.internalFindViewById(R.id.tv_CityMoney);
        ll_cityStart = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityStart);
        iv_addMonery = (ImageView)hasviews.internalFindViewById(R.id.iv_addMonery);
        rb_oneWay = (RadioButton)hasviews.internalFindViewById(R.id.rb_oneWay);
        rg_CheckWay = (RadioGroup)hasviews.internalFindViewById(R.id.rg_CheckWay);
        tv_cityTime = (TextView)hasviews.internalFindViewById(R.id.tv_cityTime);
        rb_Backandforth = (RadioButton)hasviews.internalFindViewById(R.id.rb_Backandforth);
        ll_cityEnd = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityEnd);
        iv_addDay = (ImageView)hasviews.internalFindViewById(R.id.iv_addDay);
        tv_cityEnd = (TextView)hasviews.internalFindViewById(R.id.tv_cityEnd);
        et_CityCarNumber = (EditText)hasviews.internalFindViewById(R.id.et_CityCarNumber);
        tv_checkPrice = (TextView)hasviews.internalFindViewById(R.id.tv_checkPrice);
        ll_cityTime = (LinearLayout)hasviews.internalFindViewById(R.id.ll_cityTime);
        cb_chekcSale = (CheckBox)hasviews.internalFindViewById(R.id.cb_chekcSale);
        tv_weekday = (TextView)hasviews.internalFindViewById(R.id.tv_weekday);
        iv_subtractMonery = (ImageView)hasviews.internalFindViewById(R.id.iv_subtractMonery);
        tv_CityDay = (TextView)hasviews.internalFindViewById(R.id.tv_CityDay);
        tv_cityStart = (TextView)hasviews.internalFindViewById(R.id.tv_cityStart);
        if (ll_cityEnd != null) {
            ll_cityEnd.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ll_cityEnd();
                }

            }
);
        }
        if (iv_subtractMonery != null) {
            iv_subtractMonery.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    iv_subtractMonery();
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
        if (iv_addDay != null) {
            iv_addDay.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    iv_addDay();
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
        if (iv_subtractDay != null) {
            iv_subtractDay.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    iv_subtractDay();
                }

            }
);
        }
        if (iv_addMonery != null) {
            iv_addMonery.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    iv_addMonery();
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
        // Called after every field is assigned and every click handler attached, because initView
        // dereferences rb_Backandforth, tv_CityMoney, rg_CheckWay, et_CityCarNumber and
        // cb_chekcSale directly.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TravelBusFragment>
    {

        /**
         * Builds this subclass so the fields are bound, and gives it the argument bundle collected
         * by the builder.
         */
        public TravelBusFragment build() {
            TravelBusFragment_ travelbusfragment_ = new TravelBusFragment_();
            travelbusfragment_.setArguments(args);
            return travelbusfragment_;
        }
    }

}
