/*
 * Binds the views of the live course description screen onto the fields of a
 * LiveDetailNewDescV2Frg, then later releases them. The constructor looks up each view by id
 * inside source and assigns it to the matching target field. It also routes clicks on the
 * openMember view to the target's onViewClicked. unbind reverses that work once: it nulls every
 * bound field and detaches the click listener, and a second call throws.
 */
package com.quaretor.gold.v2.coursedetail.livefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * The type parameter lets one binding serve any subclass of the fragment while still writing to
 * the fields that fragment declares.
 */
public class LiveDetailNewDescV2Frg_ViewBinding<T extends LiveDetailNewDescV2Frg> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the openMember view.
   */
  private View openMemberView;

  public LiveDetailNewDescV2Frg_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the one view that is both a field and a click target, so that view is looked up once.
    View view;
    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent from
    // source or the view is not of the given class, so the layout and these fields must stay in
    // step.
    target.liveDetailTeacherListView = Utils.findRequiredViewAsType(source, R.id.live_detail_teacher_list_view, "field 'liveDetailTeacherListView'", RecyclerView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveValidType1 = Utils.findRequiredViewAsType(source, R.id.liveValidType1, "field 'liveValidType1'", TextView.class);
    target.liveValidType2 = Utils.findRequiredViewAsType(source, R.id.liveValidType2, "field 'liveValidType2'", TextView.class);
    target.liveNewPrice = Utils.findRequiredViewAsType(source, R.id.liveNewPrice, "field 'liveNewPrice'", TextView.class);
    target.liveOldPrice = Utils.findRequiredViewAsType(source, R.id.liveOldPrice, "field 'liveOldPrice'", TextView.class);
    target.liveStudents = Utils.findRequiredViewAsType(source, R.id.liveStudents, "field 'liveStudents'", TextView.class);
    target.openLiveDetail = Utils.findRequiredViewAsType(source, R.id.openLiveDetail, "field 'openLiveDetail'", TextView.class);
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.memberProduct, "field 'memberProduct'", TextView.class);
    // Looked up as a plain View first and cast afterwards, so the same instance can keep the
    // listener set below.
    view = Utils.findRequiredView(source, R.id.openMember, "field 'openMember' and method 'onViewClicked'");
    target.openMember = Utils.castView(view, R.id.openMember, "field 'openMember'", TextView.class);
    openMemberView = view;
    // The debouncing listener ignores further clicks until a task it posts to the main thread
    // re-enables it, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joinMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinMemberLayout, "field 'joinMemberLayout'", LinearLayout.class);
    target.liveActivityTv = Utils.findRequiredViewAsType(source, R.id.liveActivityTv, "field 'liveActivityTv'", TextView.class);
    target.liveActivityOpen = Utils.findRequiredViewAsType(source, R.id.liveActivityOpen, "field 'liveActivityOpen'", ImageView.class);
    target.liveActivityLayout = Utils.findRequiredViewAsType(source, R.id.liveActivityLayout, "field 'liveActivityLayout'", LinearLayout.class);
    // activityLine and serviceLine are bound as plain Views with no class check, so any view type
    // in the layout is accepted for them.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.liveServiceTv = Utils.findRequiredViewAsType(source, R.id.liveServiceTv, "field 'liveServiceTv'", TextView.class);
    target.liveServiceLayout = Utils.findRequiredViewAsType(source, R.id.liveServiceLayout, "field 'liveServiceLayout'", LinearLayout.class);
    target.serviceLine = Utils.findRequiredView(source, R.id.serviceLine, "field 'serviceLine'");
    target.liveCouponTv = Utils.findRequiredViewAsType(source, R.id.liveCouponTv, "field 'liveCouponTv'", TextView.class);
    target.liveCouponOpen = Utils.findRequiredViewAsType(source, R.id.liveCouponOpen, "field 'liveCouponOpen'", ImageView.class);
    target.liveCouponLayout = Utils.findRequiredViewAsType(source, R.id.liveCouponLayout, "field 'liveCouponLayout'", LinearLayout.class);
    target.tv_course_category = Utils.findRequiredViewAsType(source, R.id.tv_course_category, "field 'tv_course_category'", TextView.class);
    target.tv_suitable_people = Utils.findRequiredViewAsType(source, R.id.tv_suitable_people, "field 'tv_suitable_people'", TextView.class);
    target.course_detail_brief_content = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'course_detail_brief_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field leaves the fragment holding no references to views from the released
    // layout.
    target.liveDetailTeacherListView = null;
    target.liveDetailName = null;
    target.liveValidType1 = null;
    target.liveValidType2 = null;
    target.liveNewPrice = null;
    target.liveOldPrice = null;
    target.liveStudents = null;
    target.openLiveDetail = null;
    target.memberProduct = null;
    target.openMember = null;
    target.joinMemberLayout = null;
    target.liveActivityTv = null;
    target.liveActivityOpen = null;
    target.liveActivityLayout = null;
    target.activityLine = null;
    target.liveServiceTv = null;
    target.liveServiceLayout = null;
    target.serviceLine = null;
    target.liveCouponTv = null;
    target.liveCouponOpen = null;
    target.liveCouponLayout = null;
    target.tv_course_category = null;
    target.tv_suitable_people = null;
    target.course_detail_brief_content = null;

    // Removing the listener stops the view from calling back into a target whose bindings are
    // gone.
    openMemberView.setOnClickListener(null);
    openMemberView = null;

    this.target = null;
  }
}
