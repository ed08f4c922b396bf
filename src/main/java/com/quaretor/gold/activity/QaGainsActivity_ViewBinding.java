/*
 * Connects a QaGainsActivity to the views in its layout. The constructor finds each required view
 * under source and stores it in the target's fields. Clicks on four views go to
 * target.onViewClicked through debouncing listeners. Those four views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind may run only once:
 * it clears the target's view fields, removes the listeners and drops the target.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class QaGainsActivity_ViewBinding<T extends QaGainsActivity> implements Unbinder {
  protected T target;

  private View view2131296606;

  private View view2131296348;

  private View view2131296869;

  private View view2131296590;

  public QaGainsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click source, so it is looked up untyped once, cast for
    // the field, and then reused for the listener. The lookup fails with an error naming the field
    // if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.gains_title_back, "field 'gainsTitleBack' and method 'onViewClicked'");
    target.gainsTitleBack = Utils.castView(view, R.id.gains_title_back, "field 'gainsTitleBack'", ImageView.class);
    view2131296606 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need a typed field and no listener, so a single typed lookup does both the
    // find and the cast.
    target.gainsListRefresh = Utils.findRequiredViewAsType(source, R.id.gains_list_refresh, "field 'gainsListRefresh'", BGARefreshLayout.class);
    target.gainsList = Utils.findRequiredViewAsType(source, R.id.gains_list, "field 'gainsList'", RecyclerView.class);
    target.allGains = Utils.findRequiredViewAsType(source, R.id.all_gains, "field 'allGains'", TextView.class);
    target.readyCash = Utils.findRequiredViewAsType(source, R.id.ready_cash, "field 'readyCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_to_account, "field 'cashToAccount' and method 'onViewClicked'");
    target.cashToAccount = Utils.castView(view, R.id.cash_to_account, "field 'cashToAccount'", TextView.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_account and gains_info only route clicks and have no field on the target, so this class
    // keeps the sole reference to them.
    view = Utils.findRequiredView(source, R.id.my_account, "method 'onViewClicked'");
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gains_info, "method 'onViewClicked'");
    view2131296590 = view;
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
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gainsTitleBack = null;
    target.gainsListRefresh = null;
    target.gainsList = null;
    target.allGains = null;
    target.readyCash = null;
    target.cashToAccount = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes after unbind.
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
