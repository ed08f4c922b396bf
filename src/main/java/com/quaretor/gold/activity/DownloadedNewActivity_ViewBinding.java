/*
 * Binds DownloadedNewActivity's views from a root view. Each required view is looked up by id,
 * cast to its field type and stored straight into the activity's fields, and five views get a
 * click listener that forwards to onViewClicked. Utils.findRequiredView throws when an id is
 * missing from the layout, quoting the field or method text in its message. The views with
 * listeners are also kept here so unbind can detach them; unbind may run only once.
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

public class DownloadedNewActivity_ViewBinding<T extends DownloadedNewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the listeners; the title back and more views have no field in
     * the activity.
     */
    private View titleBackView;

    private View downloadEdEditView;

    private View allCkbView;

    private View downloadedDelView;

    private View downloadingMoreView;

    public DownloadedNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.downloadEdTitle = Utils.findRequiredViewAsType(source, R.id.download_ed_title, "field 'downloadEdTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.download_ed_edit, "field 'downloadEdEdit' and method 'onViewClicked'");
        target.downloadEdEdit = Utils.castView(view, R.id.download_ed_edit, "field 'downloadEdEdit'", TextView.class);
        downloadEdEditView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has
        // finished being handled, so a double tap cannot run onViewClicked twice, for example
        // toggling edit mode on and straight off again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.downloadedRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_recyclerView, "field 'downloadedRecyclerView'", RecyclerView.class);
        target.cachingSpace = Utils.findRequiredViewAsType(source, R.id.caching_space, "field 'cachingSpace'", TextView.class);
        target.usableSpace = Utils.findRequiredViewAsType(source, R.id.usable_space, "field 'usableSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.all_ckb, "field 'allCkb' and method 'onViewClicked'");
        target.allCkb = Utils.castView(view, R.id.all_ckb, "field 'allCkb'", CheckBox.class);
        allCkbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloaded_del, "field 'downloadedDel' and method 'onViewClicked'");
        target.downloadedDel = Utils.castView(view, R.id.downloaded_del, "field 'downloadedDel'", Button.class);
        downloadedDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and more views are looked up only to attach listeners, so they are never cast
        // or stored in the activity.
        view = Utils.findRequiredView(source, R.id.download_ed_title_back, "method 'onViewClicked'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloading_more, "method 'onViewClicked'");
        downloadingMoreView = view;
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
        // target doubles as the bound flag: it is cleared at the end, so a second unbind throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadEdTitle=null;
    target.downloadEdEdit=null;
    target.downloadedRecyclerView=null;
    target.cachingSpace=null;
    target.usableSpace=null;
    target.allCkb=null;
    target.downloadedDel=null;

    // Detaching the listeners means a click arriving after unbind cannot reach onViewClicked on an
    // activity whose view fields are now null.
    downloadEdEditView.setOnClickListener(null);
        downloadEdEditView=null;
        allCkbView.setOnClickListener(null);
        allCkbView=null;
        downloadedDelView.setOnClickListener(null);
        downloadedDelView=null;
        titleBackView.setOnClickListener(null);
        titleBackView=null;
        downloadingMoreView.setOnClickListener(null);
        downloadingMoreView=null;

        this.target=null;
    }
    }
