/*
 * Binds OpenMemberActivity to its layout. The plan list, empty-state panel and open-now button are
 * looked up by id into the activity's fields. The open-now button and the back view both send
 * clicks to onViewClicked(View), which tells them apart by id. unbind clears the fields and both
 * listeners and may run only once.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class OpenMemberActivity_ViewBinding<T extends OpenMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View openNowView;

  private View memberListBackView;

  public OpenMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.memberListRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_list_recyclerView, "field 'memberListRecyclerView'", RecyclerView.class);
    target.no_record = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", RelativeLayout.class);
    // Found once as a View, then cast for the field, so the same object carries the listener.
    view = Utils.findRequiredView(source, R.id.open_now, "field 'open_now' and method 'onViewClicked'");
    target.open_now = Utils.castView(view, R.id.open_now, "field 'open_now'", Button.class);
    openNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_list_back, "method 'onViewClicked'");
    memberListBackView = view;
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
    // A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberListRecyclerView = null;
    target.no_record = null;
    target.open_now = null;

    openNowView.setOnClickListener(null);
    openNowView = null;
    memberListBackView.setOnClickListener(null);
    memberListBackView = null;

    this.target = null;
  }
}
