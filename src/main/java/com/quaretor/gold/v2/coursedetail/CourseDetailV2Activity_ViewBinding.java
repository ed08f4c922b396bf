/*
 * Wires the course detail screen's views into the target activity. The constructor finds each view
 * in source by id and casts it into the target's field of the declared type. Clicks from nine
 * views go to the target's one onViewClicked(View). The root is taken from android.R.id.content,
 * the platform's content frame, rather than from an id of this app. Clicked views are kept in
 * private fields so unbind can strip their listeners, null the target's fields and drop the
 * target, which it does only once.
 */
package com.quaretor.gold.v2.coursedetail;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.CourseTabLayout;
import com.quaretor.gold.widget.SlideViewPager;
import com.peldetec.videomodule.player.PlayerView;

public class CourseDetailV2Activity_ViewBinding<T extends CourseDetailV2Activity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; unbind's null check uses it to reject a
   * second call.
   */
  protected T target;

  /**
   * Each private view field keeps one view that got a click listener; unbind detaches and nulls
   * all nine.
   */
  private View view2131296885;

  private View view2131296873;

  private View view2131296886;

  private View view2131296850;

  private View view2131296866;

  private View view2131296852;

  private View view2131296857;

  private View view2131296862;

  private View view2131296872;

  /**
   * Any required view missing from source, or of another type, makes the lookup throw, and the
   * fields set before that point stay set.
   */
  public CourseDetailV2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // android.R.id.content must resolve to a FrameLayout, or the cast inside the lookup fails.
    target.rootView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'rootView'", FrameLayout.class);
    target.playerFrame = Utils.findRequiredViewAsType(source, R.id.player_frame, "field 'playerFrame'", FrameLayout.class);
    // The player view is only stored here and gets no listener.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'playerView'", PlayerView.class);
    target.courseDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailTabLayout, "field 'courseDetailTabLayout'", CourseTabLayout.class);
    target.courseDetailViewPager = Utils.findRequiredViewAsType(source, R.id.courseDetailViewPager, "field 'courseDetailViewPager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailAppBar, "field 'appBarLayout'", AppBarLayout.class);
    // The view found once is reused for the field, the private field and the listener, so all
    // three refer to the same object.
    view = Utils.findRequiredView(source, R.id.coursePay, "field 'coursePay' and method 'onViewClicked'");
    target.coursePay = Utils.castView(view, R.id.coursePay, "field 'coursePay'", TextView.class);
    view2131296885 = view;
    // Debounced, so a burst of taps reaches onViewClicked once; the handler receives the clicked
    // view and has to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // courseAdvisoryBuy is field-only and, unlike courseAdvisory, gets no click listener.
    target.courseAdvisoryBuy = Utils.findRequiredViewAsType(source, R.id.courseAdvisoryBuy, "field 'courseAdvisoryBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseQa, "field 'courseQa' and method 'onViewClicked'");
    target.courseQa = Utils.castView(view, R.id.courseQa, "field 'courseQa'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseAdvisory, "field 'courseAdvisory' and method 'onViewClicked'");
    target.courseAdvisory = Utils.castView(view, R.id.courseAdvisory, "field 'courseAdvisory'", TextView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDownload, "field 'courseDownload' and method 'onViewClicked'");
    target.courseDownload = Utils.castView(view, R.id.courseDownload, "field 'courseDownload'", TextView.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseComment, "field 'courseComment' and method 'onViewClicked'");
    target.courseComment = Utils.castView(view, R.id.courseComment, "field 'courseComment'", TextView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are bound for clicks alone, with no target field, so these private
    // fields are the only references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.courseDetailBack, "method 'onViewClicked'");
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDetailShare, "method 'onViewClicked'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInvite, "method 'onViewClicked'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled, thirteen in all, including the root and player
    // views.
    target.rootView = null;
    target.playerFrame = null;
    target.playerView = null;
    target.courseDetailTabLayout = null;
    target.courseDetailViewPager = null;
    target.appBarLayout = null;
    target.coursePay = null;
    target.courseAdvisoryBuy = null;
    target.courseInviteBuy = null;
    target.courseQa = null;
    target.courseAdvisory = null;
    target.courseDownload = null;
    target.courseComment = null;

    // Listeners are removed because each one captures target; leaving them would let a click reach
    // onViewClicked after unbinding.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;

    // Set to null last, which the check at the top relies on for any later call.
    this.target = null;
  }
}
