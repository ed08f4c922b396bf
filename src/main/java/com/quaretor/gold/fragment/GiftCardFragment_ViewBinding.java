/*
 * Butter Knife binding for GiftCardFragment. The constructor finds the RecyclerView, the refresh
 * layout and the activation row in the inflated view and assigns them to the fragment's fields,
 * wiring a debounced click on the row to onViewClicked, which opens the activation pop-up. unbind
 * clears the fields and the listener and throws IllegalStateException if it is called a second
 * time.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class GiftCardFragment_ViewBinding<T extends GiftCardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the activation row.
   */
  private View view2131297435;

  public GiftCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mygiftRecycler = Utils.findRequiredViewAsType(source, R.id.mygift_recycler, "field 'mygiftRecycler'", RecyclerView.class);
    // mygift_refresh is also the id returned by GiftCardFragment.injectTarget.
    target.mygiftRefresh = Utils.findRequiredViewAsType(source, R.id.mygift_refresh, "field 'mygiftRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_activation, "field 'giftActivation' and method 'onViewClicked'");
    // castView throws if gift_activation is not a RelativeLayout.
    target.giftActivation = Utils.castView(view, R.id.gift_activation, "field 'giftActivation'", RelativeLayout.class);
    view2131297435 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mygiftRecycler = null;
    target.mygiftRefresh = null;
    target.giftActivation = null;

    view2131297435.setOnClickListener(null);
    view2131297435 = null;

    this.target = null;
  }
}
