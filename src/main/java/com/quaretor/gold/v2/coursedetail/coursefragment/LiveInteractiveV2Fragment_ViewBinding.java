/*
 * Binds the class list of LiveInteractiveV2Fragment and routes clicks from three buttons,
 * live_qus, live_test and live_form, to its onViewClicked, which tells them apart by id. Each
 * button is kept in a private field so unbind can remove its listener. unbind clears the list
 * field and may run only once.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LiveInteractiveV2Fragment_ViewBinding<T extends LiveInteractiveV2Fragment> implements Unbinder {
  protected T target;

  private View view2131298230;

  private View view2131298234;

  private View view2131298219;

  public LiveInteractiveV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.courseInteractiveClassListView, "field 'liveClassListView'", RecyclerView.class);
    // The quoted text names only the method, because this view fills no field and is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131298230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
    view2131298234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
    view2131298219 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveClassListView = null;

    // Removing each listener drops the captured reference to the fragment.
    view2131298230.setOnClickListener(null);
    view2131298230 = null;
    view2131298234.setOnClickListener(null);
    view2131298234 = null;
    view2131298219.setOnClickListener(null);
    view2131298219 = null;

    this.target = null;
  }
}
