/*
 * Binds the live course detail activity's layout views to its fields and routes clicks on the join
 * and back views to its onViewClicked method. The constructor fills the target's fields from the
 * source view tree and keeps the two clickable views locally. unbind reverses both and may run
 * only once.
 */
package com.quaretor.gold.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class LiveDetailNewAct_ViewBinding<T extends LiveDetailNewAct> implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats a null here as a repeat call
     * and rejects it.
     */
    protected T target;
    private View view2131299656;
    private View view2131296452;

    public LiveDetailNewAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The field titleHead is filled from the id title; the lookup goes by id, and a missing or
        // wrongly typed view throws with the quoted description.
        target.titleHead = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleHead'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
        target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
        // tv_joinBtn is the one view both stored on the activity and given a listener, so unbind
        // both nulls its field and removes its listener.
        view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
        target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
        view2131299656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
        // back gets only a listener; the binding field below is the sole reference used to detach
        // it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleHead = null;
        target.titleName = null;
        target.tvTeacher = null;
        target.tvBuyCount = null;
        target.tvLiveTime = null;
        target.courseDetailTablayout = null;
        target.courseDetailViewpager = null;
        target.ivHead = null;
        target.tvJoinBtn = null;
        target.liveDetailImage = null;

        // Listeners are detached before the references are dropped, since once these fields are
        // nulled the views can no longer be reached from here.
        view2131299656.setOnClickListener(null);
        view2131299656 = null;
        view2131296452.setOnClickListener(null);
        view2131296452 = null;

        this.target = null;
    }
}
