/*
 * Binds DownloadingActivity's view fields to the views in its layout by id and routes clicks from
 * the edit button, select-all box, delete button and back button into onViewClicked. The
 * constructor looks up each view, failing with the given description if a required id is missing
 * or has the wrong type. It keeps the clickable views so unbind can detach their listeners. unbind
 * clears the activity's fields and listeners and may run only once.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class DownloadingActivity_ViewBinding<T extends DownloadingActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove each view's click listener.
     */
    private View downloadingEditBtnView;
    private View downloadingAllCkbView;
    private View downloadingDelView;
    private View myCouponBackView;

    /**
     * The source view must contain every id named here; findRequiredView and
     * findRequiredViewAsType throw when one is missing, naming the field or method in the message.
     */
    public DownloadingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.downloadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_recyclerView, "field 'downloadingRecyclerView'", RecyclerView.class);
        target.cachingSpace = Utils.findRequiredViewAsType(source, R.id.caching_space, "field 'cachingSpace'", TextView.class);
        target.usableSpace = Utils.findRequiredViewAsType(source, R.id.usable_space, "field 'usableSpace'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.downloading_edit_btn, "field 'downloadingEditBtn' and method 'onViewClicked'");
        target.downloadingEditBtn = Utils.castView(view, R.id.downloading_edit_btn, "field 'downloadingEditBtn'", TextView.class);
        downloadingEditBtnView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloading_all_ckb, "field 'downloadingAllCkb' and method 'onViewClicked'");
        target.downloadingAllCkb = Utils.castView(view, R.id.downloading_all_ckb, "field 'downloadingAllCkb'", CheckBox.class);
        downloadingAllCkbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloading_del, "field 'downloadingDel' and method 'onViewClicked'");
        target.downloadingDel = Utils.castView(view, R.id.downloading_del, "field 'downloadingDel'", Button.class);
        downloadingDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back button has no field on the activity; it is looked up only so its click can be
        // routed.
        view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
        myCouponBackView = view;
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
        // A second unbind fails here instead of dereferencing listener views it has already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.downloadingRecyclerView = null;
        target.cachingSpace = null;
        target.usableSpace = null;
        target.downloadingEditBtn = null;
        target.downloadingAllCkb = null;
        target.downloadingDel = null;

        // Detaching each listener stops the anonymous handlers, which hold the activity, from
        // being reached through the views.
        downloadingEditBtnView.setOnClickListener(null);
        downloadingEditBtnView = null;
        downloadingAllCkbView.setOnClickListener(null);
        downloadingAllCkbView = null;
        downloadingDelView.setOnClickListener(null);
        downloadingDelView = null;
        myCouponBackView.setOnClickListener(null);
        myCouponBackView = null;

        this.target = null;
    }
}
