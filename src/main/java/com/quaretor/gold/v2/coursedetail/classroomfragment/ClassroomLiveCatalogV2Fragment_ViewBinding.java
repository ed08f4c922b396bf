/*
 * Looks up the fragment's catalog RecyclerView and three buttons in the inflated view. Each
 * button's click is sent to the fragment's onViewClicked through a debouncing listener. The button
 * views are kept in fields so that unbind can detach their listeners and clear the fragment's
 * recyclerView reference. Unbinding is one-shot: a second call throws IllegalStateException.
 */
package com.quaretor.gold.v2.coursedetail.classroomfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ClassroomLiveCatalogV2Fragment_ViewBinding<T extends ClassroomLiveCatalogV2Fragment> implements Unbinder {
  protected T target;

  private View view2131298912;

  private View view2131298919;

  private View view2131298908;

  public ClassroomLiveCatalogV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, with the description naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298912 = view;
    // The debouncing listener lets a quick burst of taps reach onViewClicked only once.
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
    // target is set to null at the end, which marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Removing the listeners lets the views stop holding a reference to the fragment through their
    // click listeners.
    view2131298912.setOnClickListener(null);
    view2131298912 = null;
    view2131298919.setOnClickListener(null);
    view2131298919 = null;
    view2131298908.setOnClickListener(null);
    view2131298908 = null;

    this.target = null;
  }
}
