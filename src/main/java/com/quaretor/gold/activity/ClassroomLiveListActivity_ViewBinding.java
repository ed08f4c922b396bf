/*
 * Connects ClassroomLiveListActivity to its layout. The constructor looks up the filter menu into
 * listFilterMenu and routes clicks on the back view to onViewClicked through a debouncing
 * listener. unbind clears the field and the listener, and it can run only once.
 */
package com.quaretor.gold.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.LiveListFilterDropMenu;

public class ClassroomLiveListActivity_ViewBinding<T extends ClassroomLiveListActivity> implements Unbinder {
  protected T target;

  private View liveClassroomBackView;

  public ClassroomLiveListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listFilterMenu = Utils.findRequiredViewAsType(source, R.id.list_filter_menu, "field 'listFilterMenu'", LiveListFilterDropMenu.class);
    view = Utils.findRequiredView(source, R.id.live_classroom_back, "method 'onViewClicked'");
    liveClassroomBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listFilterMenu = null;

    liveClassroomBackView.setOnClickListener(null);
    liveClassroomBackView = null;

    this.target = null;
  }
}
