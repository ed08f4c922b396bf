/*
 * Wires the live classroom detail screen's views into the target activity. The constructor looks
 * up each view in source by id and casts it into the target's matching field. Clicks from eight
 * views go to the target's single onViewClicked(View), which must tell them apart by the view
 * passed in. The clicked views are also kept in private fields so unbind can detach their
 * listeners; unbind must follow the constructor and may run only once.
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

public class ClassroomLiveDetailV2Activity_ViewBinding<T extends ClassroomLiveDetailV2Activity> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind; a null here marks the bindings
   * as already cleared.
   */
  protected T target;

  /**
   * Each of these private view fields holds one view that got a click listener, so unbind can
   * remove that listener; all are null after unbind.
   */
  private View view2131298184;

  private View view2131298186;

  private View view2131298185;

  private View view2131296737;

  private View view2131298195;

  private View view2131298190;

  private View view2131298192;

  private View view2131296736;

  /**
   * A view missing from source or of the wrong type makes its lookup throw, and any fields set
   * before that point stay set.
   */
  public ClassroomLiveDetailV2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'liveDetailTablayout'", CourseTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", SlideViewPager.class);
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    // The description string only feeds the error message when the id is absent; the one view
    // found is both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.liveAdvisory, "field 'liveAdvisory' and method 'onViewClicked'");
    target.liveAdvisory = Utils.castView(view, R.id.liveAdvisory, "field 'liveAdvisory'", TextView.class);
    view2131298184 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; all eight listeners
    // call the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // liveQa is bound as a field only and gets no click listener.
    target.liveQa = Utils.findRequiredViewAsType(source, R.id.liveQa, "field 'liveQa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liveComment, "field 'liveComment' and method 'onViewClicked'");
    target.liveComment = Utils.castView(view, R.id.liveComment, "field 'liveComment'", TextView.class);
    view2131298186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy' and method 'onViewClicked'");
    target.liveAdvisoryBuy = Utils.castView(view, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy'", TextView.class);
    view2131298185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.classInviteBuy, "field 'classInviteBuy' and method 'onViewClicked'");
    target.classInviteBuy = Utils.castView(view, R.id.classInviteBuy, "field 'classInviteBuy'", TextView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.livePay, "field 'livePay' and method 'onViewClicked'");
    target.livePay = Utils.castView(view, R.id.livePay, "field 'livePay'", TextView.class);
    view2131298195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, share and invite views get a listener but no target field, so only the private
    // fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.liveDetailBack, "method 'onViewClicked'");
    view2131298190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveDetailShare, "method 'onViewClicked'");
    view2131298192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.classInvite, "method 'onViewClicked'");
    view2131296736 = view;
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
    // A second call finds target already null and throws rather than touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveDetailTablayout = null;
    target.appBarLayout = null;
    target.liveDetailViewpager = null;
    target.liveDetailImage = null;
    target.liveAdvisory = null;
    target.liveQa = null;
    target.liveComment = null;
    target.liveAdvisoryBuy = null;
    target.classInviteBuy = null;
    target.livePay = null;

    // Each listener captures target, so leaving it attached would let a later click reach
    // onViewClicked after unbinding.
    view2131298184.setOnClickListener(null);
    view2131298184 = null;
    view2131298186.setOnClickListener(null);
    view2131298186 = null;
    view2131298185.setOnClickListener(null);
    view2131298185 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131298195.setOnClickListener(null);
    view2131298195 = null;
    view2131298190.setOnClickListener(null);
    view2131298190 = null;
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;

    // Cleared last; the null check at the top of unbind relies on it.
    this.target = null;
  }
}
