/*
 * Subclass of MeetingFragment that binds its @ViewById fields and @Click methods at runtime.
 * onCreate registers this instance with its own OnViewChangedNotifier, and onCreateView keeps the
 * inflated root in contentView_. onViewCreated then fires the notifier, which calls onViewChanged.
 * onViewChanged looks up every view by id, attaches the eight click listeners and finally runs
 * initView. Lookups yield null whenever no root view exists.
 */
package com.dravino.findbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeetingFragment_
  extends MeetingFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root of the inflated layout and the only source for internalFindViewById. It is set in
   * onCreateView and cleared in onDestroyView.
   */
  private View contentView_;

  /**
   * Private to this instance and holds only this fragment as listener, so notifyViewChanged
   * reaches only its onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this fragment's notifier makes the static registerOnViewChangedListener call in
    // init_ register on it. The previous notifier is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no root, so every lookup returns null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Keeps the parent's view if it produced one; otherwise inflates fragment_meeting without
    // attaching it to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_meeting, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Cleared before super so that later lookups stop resolving against the destroyed layout.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, when contentView_ is already set, so the lookups in onViewChanged succeed.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The returned builder's build() creates a MeetingFragment_ carrying the collected arguments.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every field is assigned before any listener is attached or initView runs, so the order of
    // assignments does not matter.
    iv_subtractMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractMonery));
    tv_date = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
    ll_cityTime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityTime));
    ll_cityStart = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityStart));
    tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
    et_CityCarNumber = ((EditText) hasViews.internalFindViewById(R.id.et_CityCarNumber));
    iv_subtractdate = ((ImageView) hasViews.internalFindViewById(R.id.iv_subtractdate));
    iv_adddate = ((ImageView) hasViews.internalFindViewById(R.id.iv_adddate));
    tv_weekday = ((TextView) hasViews.internalFindViewById(R.id.tv_weekday));
    tv_CityMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_CityMoney));
    ll_cityEnd = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cityEnd));
    tv_cityStart = ((TextView) hasViews.internalFindViewById(R.id.tv_cityStart));
    tv_cityTime = ((TextView) hasViews.internalFindViewById(R.id.tv_cityTime));
    iv_addMonery = ((ImageView) hasViews.internalFindViewById(R.id.iv_addMonery));
    tv_cityEnd = ((TextView) hasViews.internalFindViewById(R.id.tv_cityEnd));
    // A listener is attached only when the layout contains that id; a missing view is skipped
    // without error.
    if (ll_cityEnd!= null) {
      ll_cityEnd.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.ll_cityEnd();
        }

      });
    }
    if (tv_price!= null) {
      tv_price.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.tv_price();
        }

      });
    }
    if (iv_addMonery!= null) {
      iv_addMonery.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.iv_addMonery();
        }

      });
    }
    if (ll_cityTime!= null) {
      ll_cityTime.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.ll_cityTime();
        }

      });
    }
    if (iv_subtractMonery!= null) {
      iv_subtractMonery.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.iv_subtractMonery();
        }

      });
    }
    if (iv_subtractdate!= null) {
      iv_subtractdate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.iv_subtractdate();
        }

      });
    }
    if (iv_adddate!= null) {
      iv_adddate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.iv_adddate();
        }

      });
    }
    if (ll_cityStart!= null) {
      ll_cityStart.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeetingFragment_.this.ll_cityStart();
        }

      });
    }
    // Runs last so initView sees every bound field. It runs again on each new view, which also
    // replaces carInfo.
    initView();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, MeetingFragment>
  {


    @Override
    public MeetingFragment build() {
      MeetingFragment_ fragment_ = new MeetingFragment_();
      // args holds whatever the builder collected; arguments must be set before the fragment is
      // attached.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
