/*
 * Connects a CourseDetailFragment to the views of its inflated layout. The constructor looks up
 * each required view by id in source, stores it in the fragment's fields and attaches click
 * handlers; unbind undoes all of that. All five clickable views forward their clicks to the same
 * target.onViewClicked(View), so the fragment must tell them apart by the view it is passed. The
 * clickable views are also kept privately here, so unbind can detach their listeners even for a
 * view the fragment has no field for. A second unbind call throws.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listener; the four view fields below serve the same
     * purpose.
     */
    private View freeAuditionRlView;

    private View goPlayView;

    private View memberBtnView;

    private View openAdvisoryView;

    private View takeCouponView;

    public CourseDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the quoted field when the id is missing
        // from source or the view has another type, so a layout change shows up here at bind time.
        target.courseDetailCourseName = Utils.findRequiredViewAsType(source, R.id.course_detail_course_name, "field 'courseDetailCourseName'", TextView.class);
        target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_detail_teachers, "field 'courseTeachers'", TextView.class);
        target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.validType1Tv, "field 'validType1Tv'", TextView.class);
        target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.validType2Tv, "field 'validType2Tv'", TextView.class);
        target.courseDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.course_detail_update_to, "field 'courseDetailUpdateTo'", TextView.class);
        target.allStudyNum = Utils.findRequiredViewAsType(source, R.id.all_study_num, "field 'allStudyNum'", TextView.class);
        target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
        target.courseActivityListView = Utils.findRequiredViewAsType(source, R.id.course_detail_activity_list_view, "field 'courseActivityListView'", RecyclerView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field, so the field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl' and method 'onViewClicked'");
        target.courseDetailFreeAuditionRl = Utils.castView(view, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl'", RelativeLayout.class);
        freeAuditionRlView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'courseContent'", TextView.class);
        target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_play, "field 'goPlay' and method 'onViewClicked'");
        target.goPlay = Utils.castView(view, R.id.go_play, "field 'goPlay'", TextView.class);
        goPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.courseDetailIsFree = Utils.findRequiredViewAsType(source, R.id.course_detail_is_free, "field 'courseDetailIsFree'", TextView.class);
        target.memberMsg = Utils.findRequiredViewAsType(source, R.id.member_msg, "field 'memberMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_btn, "field 'memberBtn' and method 'onViewClicked'");
        target.memberBtn = Utils.castView(view, R.id.member_btn, "field 'memberBtn'", LinearLayout.class);
        memberBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_advisory, "field 'open_advisory' and method 'onViewClicked'");
        target.open_advisory = Utils.castView(view, R.id.open_advisory, "field 'open_advisory'", LinearLayout.class);
        openAdvisoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // take_coupon has no fragment field. Only its listener is set, and takeCouponView is the
        // only reference used to remove it.
        view = Utils.findRequiredView(source, R.id.take_coupon, "method 'onViewClicked'");
        takeCouponView = view;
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
        // Rejects a second unbind; otherwise it would hit the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.courseDetailCourseName = null;
        target.courseTeachers = null;
        target.validType1Tv = null;
        target.validType2Tv = null;
        target.courseDetailUpdateTo = null;
        target.allStudyNum = null;
        target.courseTeacherListView = null;
        target.courseActivityListView = null;
        target.courseDetailFreeAuditionRl = null;
        target.courseContent = null;
        target.courseService = null;
        target.goPlay = null;
        target.courseDetailIsFree = null;
        target.memberMsg = null;
        target.memberBtn = null;
        target.open_advisory = null;

        // Each listener is cleared before its reference is dropped, because every anonymous
        // listener holds the fragment through target.
        freeAuditionRlView.setOnClickListener(null);
        freeAuditionRlView = null;
        goPlayView.setOnClickListener(null);
        goPlayView = null;
        memberBtnView.setOnClickListener(null);
        memberBtnView = null;
        openAdvisoryView.setOnClickListener(null);
        openAdvisoryView = null;
        takeCouponView.setOnClickListener(null);
        takeCouponView = null;

        this.target = null;
    }
}
