/*
 * Binds the catalog fragment's RecyclerView and sends clicks on the feedback, share and consult
 * views to its onViewClicked, which dispatches them to the host activity by id. unbind nulls the
 * list field, detaches the three listeners and refuses a second call.
 */
package com.quaretor.gold.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LiveDetailNewCatalogFrg_ViewBinding<T extends LiveDetailNewCatalogFrg> implements Unbinder {
    protected T target;
    private View view2131298912;
    private View view2131298919;
    private View view2131298908;

    public LiveDetailNewCatalogFrg_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if rcl_live_catalog is missing or is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
        // The three rb_ views are click-only: they are kept in this binding, not on the fragment,
        // so unbind can still remove their listeners.
        view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
        view2131298912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
        view2131298919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
        view2131298908 = view;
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
        // target is null only after a previous unbind, so this stops a repeat call from using the
        // already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        view2131298912.setOnClickListener(null);
        view2131298912 = null;
        view2131298919.setOnClickListener(null);
        view2131298919 = null;
        view2131298908.setOnClickListener(null);
        view2131298908 = null;

        this.target = null;
    }
}
