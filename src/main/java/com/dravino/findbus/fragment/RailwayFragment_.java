/*
 * Subclass of RailwayFragment that binds its views and click handlers at runtime. onCreate
 * registers this instance on a private OnViewChangedNotifier, and onCreateView stores the
 * fragment_railway root. onViewCreated fires the notifier, so onViewChanged looks up each view,
 * attaches the five click listeners and then calls initView. The radio group gets no listener
 * here; initView attaches its own.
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

public final class RailwayFragment_
  extends RailwayFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Set by onCreateView and nulled in onDestroyView. While it is null, every view lookup returns
   * null.
   */
  private View contentView_;

  /**
   * This fragment's own notifier; only onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static registration in init_ goes to whichever notifier is current, so this one is
    // swapped in first and the old one restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // With no root view, lookups yield null instead of failing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates fragment_railway only when the parent returned no view, and leaves attachment to
    // the fragment manager.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_railway, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Drops the root reference before the parent tears the view down.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // By now contentView_ is set, so onViewChanged can resolve every id.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All fields are filled before any listener is attached and before initView reads them.
    tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
    iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
    tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
    ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
    tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
    ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
    rb_Backandforth = ((RadioButton) hasViews.internalFindViewById(R.id.rb_Backandforth));
    tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
    rb_oneWay = ((RadioButton) hasViews.internalFindViewById(R.id.rb_oneWay));
    rg_CheckWay = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_CheckWay));
    et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
    tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
    ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
    iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
    // Null checks let a layout without one of these ids skip its listener instead of failing.
    if (ll_cityEnd!= null) {
      ll_cityEnd.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          RailwayFragment_.this.ll_cityEnd();
        }

      });
    }
    if (iv_addMonery!= null) {
      iv_addMonery.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          RailwayFragment_.this.iv_addMonery();
        }

      });
    }
    if (ll_cityTime!= null) {
      ll_cityTime.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          RailwayFragment_.this.ll_cityTime();
        }

      });
    }
    if (iv_subtractMonery!= null) {
      iv_subtractMonery.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          RailwayFragment_.this.iv_subtractMonery();
        }

      });
    }
    if (ll_cityStart!= null) {
      ll_cityStart.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          RailwayFragment_.this.ll_cityStart();
        }

      });
    }
    // Called last, once per created view, so the mode defaults and carInfo are rebuilt each time.
    initView();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, RailwayFragment>
  {


    @Override
    public RailwayFragment build() {
      RailwayFragment_ fragment_ = new RailwayFragment_();
      // Copies the builder's collected args into the new instance before returning it.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
