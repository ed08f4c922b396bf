/*
 * Finds the fragment's RecyclerView in the given root and stores it in the fragment's field;
 * unbind clears that field and the saved target so the views can be released.
 */
package com.quaretor.gold.v2.coursedetail.livefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Binds the catalogue list of LiveDetailNewCatalogV2Frg; unbind() may run only once.
 */
public class LiveDetailNewCatalogV2Frg_ViewBinding<T extends LiveDetailNewCatalogV2Frg> implements Unbinder {
  protected T target;

  public LiveDetailNewCatalogV2Frg_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or is not a RecyclerView, so a layout change fails at
    // bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
