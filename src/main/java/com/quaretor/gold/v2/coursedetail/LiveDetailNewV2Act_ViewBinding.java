/*
 * Connects a LiveDetailNewV2Act to its inflated layout through ButterKnife. The constructor looks
 * up each required view in the source view and stores it in the matching field of the target. It
 * also attaches click handlers that all forward to the target's single onViewClicked(View) method.
 * Each clickable view is kept in a private field so that unbind() can later detach its listener.
 * unbind() may succeed only once after construction: it nulls the target's view fields, removes
 * every listener and drops the target reference.
 */
package com.quaretor.gold.v2.coursedetail;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.CourseTabLayout;
import com.quaretor.gold.widget.SlideViewPager;

public class LiveDetailNewV2Act_ViewBinding<T extends LiveDetailNewV2Act> implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared by unbind(), which uses the null
   * value to detect a second call.
   */
  protected T target;

  /**
   * Each of these private fields holds one clickable view found in the constructor, only so that
   * unbind() can remove its click listener; none is read anywhere else.
   */
  private View view2131299656;

  private View view2131298185;

  private View view2131296873;

  private View view2131298184;

  private View view2131298196;

  private View view2131298186;

  private View view2131298195;

  private View view2131299632;

  private View view2131298190;

  private View view2131298192;

  private View view2131296872;

  public LiveDetailNewV2Act_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type, so a layout change that drops or retypes
    // one of these views fails here at bind time rather than later with a null field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.liveDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'liveDetailTablayout'", CourseTabLayout.class);
    target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // For clickable views the lookup and the cast are split so that the same view can fill the
    // target field and also receive a listener; the description string names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    view2131299656 = view;
    // All eleven listeners forward to the same target.onViewClicked, so the activity has to tell
    // the buttons apart by the clicked view's id; DebouncingOnClickListener drops clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy' and method 'onViewClicked'");
    target.liveAdvisoryBuy = Utils.castView(view, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy'", TextView.class);
    view2131298185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisory, "field 'liveAdvisory' and method 'onViewClicked'");
    target.liveAdvisory = Utils.castView(view, R.id.liveAdvisory, "field 'liveAdvisory'", TextView.class);
    view2131298184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveQa, "field 'liveQa' and method 'onViewClicked'");
    target.liveQa = Utils.castView(view, R.id.liveQa, "field 'liveQa'", TextView.class);
    view2131298196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveComment, "field 'liveComment' and method 'onViewClicked'");
    target.liveComment = Utils.castView(view, R.id.liveComment, "field 'liveComment'", TextView.class);
    view2131298186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.livePay, "field 'livePay' and method 'onViewClicked'");
    target.livePay = Utils.castView(view, R.id.livePay, "field 'livePay'", TextView.class);
    view2131298195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'onViewClicked'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    view2131299632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    // The back, share and invite views have no field on the target; they are looked up only to
    // attach the click handler, so their description mentions just the method.
    view = Utils.findRequiredView(source, R.id.liveDetailBack, "method 'onViewClicked'");
    view2131298190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveDetailShare, "method 'onViewClicked'");
    view2131298192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInvite, "method 'onViewClicked'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because the target reference is nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields releases its references to the view hierarchy, even if the
    // activity object itself stays reachable.
    target.titleName = null;
    target.tvLiveTime = null;
    target.liveDetailTablayout = null;
    target.liveDetailViewpager = null;
    target.appBarLayout = null;
    target.tvJoinBtn = null;
    target.liveAdvisoryBuy = null;
    target.courseInviteBuy = null;
    target.liveAdvisory = null;
    target.liveQa = null;
    target.liveComment = null;
    target.livePay = null;
    target.tv_end = null;
    target.liveDetailImage = null;

    // Detaching each listener matters because the anonymous listeners capture the target; left in
    // place, they would keep the activity reachable from its views.
    view2131299656.setOnClickListener(null);
    view2131299656 = null;
    view2131298185.setOnClickListener(null);
    view2131298185 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131298184.setOnClickListener(null);
    view2131298184 = null;
    view2131298196.setOnClickListener(null);
    view2131298196 = null;
    view2131298186.setOnClickListener(null);
    view2131298186 = null;
    view2131298195.setOnClickListener(null);
    view2131298195 = null;
    view2131299632.setOnClickListener(null);
    view2131299632 = null;
    view2131298190.setOnClickListener(null);
    view2131298190 = null;
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;

    // Cleared last so that a repeated unbind() fails the guard above instead of calling into views
    // that are already nulled.
    this.target = null;
  }
}
