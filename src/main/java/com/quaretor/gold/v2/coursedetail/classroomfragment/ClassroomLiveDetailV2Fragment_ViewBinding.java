/*
 * Binds the classroom live-detail fragment's views and click handlers to the fragment, and
 * releases them again. The constructor looks up each view in the inflated layout and stores it in
 * a field of the target fragment. It also wires three views to the fragment's single onViewClicked
 * method. The view holders kept here exist so that unbind can later detach those listeners. unbind
 * must be called only once: it clears every field it set and drops the target, so a second call
 * throws.
 */
package com.quaretor.gold.v2.coursedetail.classroomfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * The bound type may be any subclass of the fragment, so the same binding serves them and target
 * keeps the subclass type.
 */
public class ClassroomLiveDetailV2Fragment_ViewBinding<T extends ClassroomLiveDetailV2Fragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and the null check there
     * turns a repeated unbind into an exception.
     */
    protected T target;

    /**
     * Click source views are held here because unbind must remove their listeners, and these
     * fields are the only references to them.
     */
    private View openMemberView;

    private View liveActivityOpenView;

    private View liveCouponOpenView;

    /**
     * Each required lookup fails immediately if the id is missing from the layout or the view has
     * the wrong class; the quoted text names the field or method in that error.
     */
    public ClassroomLiveDetailV2Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.teacherListView = Utils.findRequiredViewAsType(source, R.id.classroom_teacher_list_view, "field 'teacherListView'", RecyclerView.class);
        target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
        target.livePosition = Utils.findRequiredViewAsType(source, R.id.live_position, "field 'livePosition'", TextView.class);
        target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
        target.liveClassNum = Utils.findRequiredViewAsType(source, R.id.live_class_num, "field 'liveClassNum'", TextView.class);
        target.liveStopDay = Utils.findRequiredViewAsType(source, R.id.live_stop_day, "field 'liveStopDay'", TextView.class);
        target.priceNow = Utils.findRequiredViewAsType(source, R.id.price_now, "field 'priceNow'", TextView.class);
        target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
        // Bound as a plain View with no cast, so any view class in the layout is accepted for this
        // id.
        target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
        target.memberProduct = Utils.findRequiredViewAsType(source, R.id.memberProduct, "field 'memberProduct'", TextView.class);
        target.joinMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinMemberLayout, "field 'joinMemberLayout'", LinearLayout.class);
        target.liveActivityTv = Utils.findRequiredViewAsType(source, R.id.liveActivityTv, "field 'liveActivityTv'", TextView.class);
        target.liveActivityLayout = Utils.findRequiredViewAsType(source, R.id.liveActivityLayout, "field 'liveActivityLayout'", LinearLayout.class);
        target.detailContentRoot = Utils.findRequiredViewAsType(source, R.id.detailContentRoot, "field 'detailContentRoot'", LinearLayout.class);
        target.liveServiceTv = Utils.findRequiredViewAsType(source, R.id.liveServiceTv, "field 'liveServiceTv'", TextView.class);
        target.liveServiceLayout = Utils.findRequiredViewAsType(source, R.id.liveServiceLayout, "field 'liveServiceLayout'", LinearLayout.class);
        target.serviceLine = Utils.findRequiredView(source, R.id.serviceLine, "field 'serviceLine'");
        target.timeLine = Utils.findRequiredView(source, R.id.timeLine, "field 'timeLine'");
        target.liveCouponTv = Utils.findRequiredViewAsType(source, R.id.liveCouponTv, "field 'liveCouponTv'", TextView.class);
        target.liveCouponLayout = Utils.findRequiredViewAsType(source, R.id.liveCouponLayout, "field 'liveCouponLayout'", LinearLayout.class);
        target.classPlay = Utils.findRequiredViewAsType(source, R.id.class_play, "field 'classPlay'", LinearLayout.class);
        target.openLiveDetail = Utils.findRequiredViewAsType(source, R.id.openLiveDetail, "field 'openLiveDetail'", TextView.class);
        // One lookup serves both the openMember field and its click handler: the view is found
        // once, then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.openMember, "field 'openMember' and method 'onViewClicked'");
        target.openMember = Utils.castView(view, R.id.openMember, "field 'openMember'", TextView.class);
        openMemberView = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three click sources call the same onViewClicked(v), so the fragment must
                // tell them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // No field is bound for this id; the view is found only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.liveActivityOpen, "method 'onViewClicked'");
        liveActivityOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.liveCouponOpen, "method 'onViewClicked'");
        liveCouponOpenView = view;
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
        // Guards against a second unbind, since target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's fields stops it from holding views after they are released.
        target.teacherListView = null;
        target.liveDetailName = null;
        target.livePosition = null;
        target.liveTime = null;
        target.liveClassNum = null;
        target.liveStopDay = null;
        target.priceNow = null;
        target.priceOld = null;
        target.activityLine = null;
        target.memberProduct = null;
        target.joinMemberLayout = null;
        target.liveActivityTv = null;
        target.liveActivityLayout = null;
        target.detailContentRoot = null;
        target.liveServiceTv = null;
        target.liveServiceLayout = null;
        target.serviceLine = null;
        target.timeLine = null;
        target.liveCouponTv = null;
        target.liveCouponLayout = null;
        target.classPlay = null;
        target.openLiveDetail = null;
        target.openMember = null;

        // Listeners are removed before the holders are dropped; once a holder is null the listener
        // could no longer be reached.
        openMemberView.setOnClickListener(null);
        openMemberView = null;
        liveActivityOpenView.setOnClickListener(null);
        liveActivityOpenView = null;
        liveCouponOpenView.setOnClickListener(null);
        liveCouponOpenView = null;

        // Cleared last, so that the guard above rejects any later call.
        this.target = null;
    }
}
