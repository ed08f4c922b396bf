/*
 * Binds SystemMessageActivity's views out of a source view and sends clicks on the back, edit and
 * delete views to its onViewClicked. The constructor fills the activity's fields by id and keeps
 * the three clickable views, so that unbind can later clear their listeners along with the fields.
 * Each binding is meant to be unbound once; a second unbind throws.
 */
package com.quaretor.gold.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SystemMessageActivity_ViewBinding<T extends SystemMessageActivity> implements Unbinder {
    protected T target;

    private View systemMessageBackView;
    private View systemMessageEditView;
    private View systemMessageDeleteView;

    /**
     * Every lookup is a required view: a missing id throws, with a message naming the field or
     * method that needed it.
     */
    public SystemMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.systemMessageBack, "field 'systemMessageBack' and method 'onViewClicked'");
        target.systemMessageBack = Utils.castView(view, R.id.systemMessageBack, "field 'systemMessageBack'", ImageView.class);
        systemMessageBackView = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so one fast double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.systemMessageEdit, "field 'systemMessageEdit' and method 'onViewClicked'");
        target.systemMessageEdit = Utils.castView(view, R.id.systemMessageEdit, "field 'systemMessageEdit'", TextView.class);
        systemMessageEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and the refresh layout take no clicks, so only their fields are assigned and no
        // view reference is kept here.
        target.systemMessageListView = Utils.findRequiredViewAsType(source, R.id.systemMessageListView, "field 'systemMessageListView'", RecyclerView.class);
        target.systemMessageRefresh = Utils.findRequiredViewAsType(source, R.id.systemMessageRefresh, "field 'systemMessageRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.systemMessageDelete, "field 'systemMessageDelete' and method 'onViewClicked'");
        target.systemMessageDelete = Utils.castView(view, R.id.systemMessageDelete, "field 'systemMessageDelete'", TextView.class);
        systemMessageDeleteView = view;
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
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.systemMessageBack = null;
        target.systemMessageEdit = null;
        target.systemMessageListView = null;
        target.systemMessageRefresh = null;
        target.systemMessageDelete = null;

        // The listeners are cleared and the stored views dropped, so they no longer hold a
        // reference to the activity.
        systemMessageBackView.setOnClickListener(null);
        systemMessageBackView = null;
        systemMessageEditView.setOnClickListener(null);
        systemMessageEditView = null;
        systemMessageDeleteView.setOnClickListener(null);
        systemMessageDeleteView = null;

        this.target = null;
    }
}
