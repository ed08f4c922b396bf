/*
 * Binds the message screen's views to MyMsgActivity's fields and sends clicks on the back icon,
 * edit button, select-all row and delete row to its onViewClicked, which switches on view id. Each
 * lookup uses a required variant, which throws with the quoted description if the id is missing
 * from the source or the view has another type. The four clickable views are remembered here so
 * unbind can remove their listeners. unbind then nulls every bound field, and a second call
 * throws.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class MyMsgActivity_ViewBinding<T extends MyMsgActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the check in unbind relies on this.
   */
  protected T target;

  private View registerTitleBackView;

  private View msgEditBtnView;

  private View msgAllBtnView;

  private View msgDelView;

  public MyMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched untyped, cast for its field, then given a listener, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.register_title_back, "field 'registerTitleBack' and method 'onViewClicked'");
    target.registerTitleBack = Utils.castView(view, R.id.register_title_back, "field 'registerTitleBack'", ImageView.class);
    registerTitleBackView = view;
    // Debouncing ignores further clicks until the first has been handled. A quick double tap on
    // msg_del, for example, creates only one DeletePop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_edit_btn, "field 'msgEditBtn' and method 'onViewClicked'");
    target.msgEditBtn = Utils.castView(view, R.id.msg_edit_btn, "field 'msgEditBtn'", TextView.class);
    msgEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three, like msgBotoom below, get fields only; no listener is attached to them here.
    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", RecyclerView.class);
    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", BGARefreshLayout.class);
    target.msgCkb = Utils.findRequiredViewAsType(source, R.id.msg_ckb, "field 'msgCkb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.msg_all_btn, "field 'msgAllBtn' and method 'onViewClicked'");
    target.msgAllBtn = Utils.castView(view, R.id.msg_all_btn, "field 'msgAllBtn'", RelativeLayout.class);
    msgAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_del, "field 'msgDel' and method 'onViewClicked'");
    target.msgDel = Utils.castView(view, R.id.msg_del, "field 'msgDel'", RelativeLayout.class);
    msgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgBotoom = Utils.findRequiredViewAsType(source, R.id.msg_botoom, "field 'msgBotoom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerTitleBack = null;
    target.msgEditBtn = null;
    target.msgRecyclerView = null;
    target.msgRefresh = null;
    target.msgCkb = null;
    target.msgAllBtn = null;
    target.msgDel = null;
    target.msgBotoom = null;

    // Removing the listeners releases the anonymous classes that capture target.
    registerTitleBackView.setOnClickListener(null);
    registerTitleBackView = null;
    msgEditBtnView.setOnClickListener(null);
    msgEditBtnView = null;
    msgAllBtnView.setOnClickListener(null);
    msgAllBtnView = null;
    msgDelView.setOnClickListener(null);
    msgDelView = null;

    this.target = null;
  }
}
