/*
 * Binds DateCheckInActivity's seven annotated fields to views in the given source and routes
 * clicks on three of them to onViewClicked. The back, check-in and no-scroll views serve as both
 * fields and click targets, so each is found once, cast to its field type and given a debounced
 * listener. The other four are only looked up and cast. unbind nulls every field, detaches the
 * three listeners and releases the stored views, and a second unbind throws because the target is
 * already cleared.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.quaretor.gold.R;

public class DateCheckInActivity_ViewBinding<T extends DateCheckInActivity> implements Unbinder {
  protected T target;

  private View checkInDaysTitleBackView;

  private View checkInDaysCheckInView;

  private View checkInDaysNoScrollView;

  public DateCheckInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // LinearLayout, so both errors surface at bind time.
    view = Utils.findRequiredView(source, R.id.checkIn_days_title_back, "field 'checkInDaysTitleBack' and method 'onViewClicked'");
    target.checkInDaysTitleBack = Utils.castView(view, R.id.checkIn_days_title_back, "field 'checkInDaysTitleBack'", LinearLayout.class);
    // Kept so unbind can detach this listener after the target's field has been nulled.
    checkInDaysTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views take no clicks, so they are found and type-checked in one step with no
    // listener.
    target.checkInDaysCounts = Utils.findRequiredViewAsType(source, R.id.checkIn_days_counts, "field 'checkInDaysCounts'", TextView.class);
    target.checkInDaysAllRecord = Utils.findRequiredViewAsType(source, R.id.checkIn_days_all_record, "field 'checkInDaysAllRecord'", TextView.class);
    target.checkInDaysDate = Utils.findRequiredViewAsType(source, R.id.checkIn_days_date, "field 'checkInDaysDate'", TextView.class);
    target.checkInDaysCalendarView = Utils.findRequiredViewAsType(source, R.id.checkIn_days_calendar_view, "field 'checkInDaysCalendarView'", MonthPager.class);
    // The check-in label is bound as a field because onViewClicked reads its text to decide
    // whether to call checkIn.
    view = Utils.findRequiredView(source, R.id.checkIn_days_checkIn, "field 'checkInDaysCheckIn' and method 'onViewClicked'");
    target.checkInDaysCheckIn = Utils.castView(view, R.id.checkIn_days_checkIn, "field 'checkInDaysCheckIn'", TextView.class);
    checkInDaysCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The no-scroll view gets a listener even though onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.checkIn_days_no_scroll, "field 'checkInDaysNoScroll' and method 'onViewClicked'");
    target.checkInDaysNoScroll = Utils.castView(view, R.id.checkIn_days_no_scroll, "field 'checkInDaysNoScroll'", TextView.class);
    checkInDaysNoScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here keeps the cleanup from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkInDaysTitleBack = null;
    target.checkInDaysCounts = null;
    target.checkInDaysAllRecord = null;
    target.checkInDaysDate = null;
    target.checkInDaysCalendarView = null;
    target.checkInDaysCheckIn = null;
    target.checkInDaysNoScroll = null;

    // Listeners are cleared from the stored views, not the target's fields, since those fields
    // were set to null just above.
    checkInDaysTitleBackView.setOnClickListener(null);
    checkInDaysTitleBackView = null;
    checkInDaysCheckInView.setOnClickListener(null);
    checkInDaysCheckInView = null;
    checkInDaysNoScrollView.setOnClickListener(null);
    checkInDaysNoScrollView = null;

    this.target = null;
  }
}
