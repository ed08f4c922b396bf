/*
 * Binds the reply list, the refresh layout and the back button from the inflated layout onto an
 * AllReplyActivity, and routes back-button clicks to onViewClicked through a listener that ignores
 * rapid repeat clicks. unbind reverses this, clearing the fields and the click listener, and
 * throws if the bindings have already been cleared.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class AllReplyActivity_ViewBinding<T extends AllReplyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296375;

  public AllReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view or it has the wrong type, naming the field in the
    // message.
    target.allReplyRecylcerView = Utils.findRequiredViewAsType(source, R.id.all_reply_recylcerView, "field 'allReplyRecylcerView'", RecyclerView.class);
    target.allReplyRefresh = Utils.findRequiredViewAsType(source, R.id.all_reply_refresh, "field 'allReplyRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_reply_back, "method 'onViewClicked'");
    view2131296375 = view;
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
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allReplyRecylcerView = null;
    target.allReplyRefresh = null;

    view2131296375.setOnClickListener(null);
    view2131296375 = null;

    this.target = null;
  }
}
