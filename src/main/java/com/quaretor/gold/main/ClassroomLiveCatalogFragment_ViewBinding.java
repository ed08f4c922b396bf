/*
 * Connects ClassroomLiveCatalogFragment to its layout. The constructor finds the catalog list and
 * the feedback, share and consult buttons in the source view, stores the list on the target, and
 * gives each button a debounced listener that forwards to onViewClicked. unbind undoes this by
 * removing the listeners and dropping every reference.
 */
package com.quaretor.gold.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ClassroomLiveCatalogFragment_ViewBinding<T extends ClassroomLiveCatalogFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the feedback button so that unbind can detach its listener. The two fields that follow
   * do the same for the share and consult buttons.
   */
  private View view2131298912;

  private View view2131298919;

  private View view2131298908;

  public ClassroomLiveCatalogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once when the layout lacks the id, and the quoted field
    // description is used in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298912 = view;
    // The debounced listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298908 = view;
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
    // A second unbind throws, because the first one has already set the target to null.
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
