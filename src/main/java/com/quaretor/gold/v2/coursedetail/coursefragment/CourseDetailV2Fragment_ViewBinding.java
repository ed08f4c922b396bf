/*
 * Binds the views of a course detail fragment's layout to that fragment's fields and undoes the
 * binding later. The constructor looks up each view by id under the source view and writes it into
 * the matching field on the target. Two of those views, the join-member text and the coupon
 * layout, also get click listeners that forward to the fragment's onViewClicked. Both views are
 * kept in private fields so that unbind can detach their listeners. unbind clears every field it
 * set and may run only once; a second call throws.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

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
 * T is the fragment whose fields receive the views. A non-null target is also how unbind tells
 * that the bindings are still live.
 */
public class CourseDetailV2Fragment_ViewBinding<T extends CourseDetailV2Fragment> implements Unbinder {
  protected T target;

  /**
   * Holds the joinCourseMember view only so unbind can remove its click listener.
   */
  private View view2131298150;

  private View view2131296845;

  public CourseDetailV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.courseValidType1, "field 'validType1Tv'", TextView.class);
    target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.courseValidType2, "field 'validType2Tv'", TextView.class);
    target.courseStudents = Utils.findRequiredViewAsType(source, R.id.courseStudents, "field 'courseStudents'", TextView.class);
    target.courseNewPrice = Utils.findRequiredViewAsType(source, R.id.courseNewPrice, "field 'courseNewPrice'", TextView.class);
    target.courseOldPrice = Utils.findRequiredViewAsType(source, R.id.courseOldPrice, "field 'courseOldPrice'", TextView.class);
    // This view is both a field and a click target. It is therefore found once as a plain View,
    // cast for the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.joinCourseMember, "field 'joinMember' and method 'onViewClicked'");
    target.joinMember = Utils.castView(view, R.id.joinCourseMember, "field 'joinMember'", TextView.class);
    view2131298150 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joinCourseMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinCourseMemberLayout, "field 'joinCourseMemberLayout'", LinearLayout.class);
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.courseMemberProduct, "field 'memberProduct'", TextView.class);
    target.openDetail = Utils.findRequiredViewAsType(source, R.id.openDetail, "field 'openDetail'", TextView.class);
    target.courseDetailCoupon = Utils.findRequiredViewAsType(source, R.id.courseDetailCoupon, "field 'courseDetailCoupon'", TextView.class);
    // activityLine and pledgeLine are bound as plain View with no cast, so their layout type is
    // not checked.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.pledgeLine = Utils.findRequiredView(source, R.id.pledgeLine, "field 'pledgeLine'");
    target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
    target.courseDetailActivityTv = Utils.findRequiredViewAsType(source, R.id.courseDetailActivityTv, "field 'courseDetailActivityTv'", TextView.class);
    target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
    target.pledgeLayout = Utils.findRequiredViewAsType(source, R.id.pledge_layout, "field 'pledgeLayout'", LinearLayout.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    // The coupon layout follows the same pattern. Both listeners call the same onViewClicked,
    // which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'onViewClicked'");
    target.couponLayout = Utils.castView(view, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseOpenActivity = Utils.findRequiredViewAsType(source, R.id.courseOpenActivity, "field 'courseOpenActivity'", ImageView.class);
    target.tv_course_category = Utils.findRequiredViewAsType(source, R.id.tv_course_category, "field 'tv_course_category'", TextView.class);
    target.tv_suitable_people = Utils.findRequiredViewAsType(source, R.id.tv_suitable_people, "field 'tv_suitable_people'", TextView.class);
    target.course_detail_brief_content = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'course_detail_brief_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseName = null;
    target.validType1Tv = null;
    target.validType2Tv = null;
    target.courseStudents = null;
    target.courseNewPrice = null;
    target.courseOldPrice = null;
    target.joinMember = null;
    target.joinCourseMemberLayout = null;
    target.memberProduct = null;
    target.openDetail = null;
    target.courseDetailCoupon = null;
    target.activityLine = null;
    target.pledgeLine = null;
    target.courseTeacherListView = null;
    target.courseDetailActivityTv = null;
    target.courseService = null;
    target.pledgeLayout = null;
    target.activityLayout = null;
    target.couponLayout = null;
    target.courseOpenActivity = null;
    target.tv_course_category = null;
    target.tv_suitable_people = null;
    target.course_detail_brief_content = null;

    // Detaching the listeners drops the anonymous listeners, and with them their captured
    // reference to the fragment.
    view2131298150.setOnClickListener(null);
    view2131298150 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;

    // target is cleared last; this is the state that the guard above checks.
    this.target = null;
  }
}
