/*
 * Binds the eight views that InformationListActivity uses, looking each up by id in source and
 * casting it to its field's type. A missing id or a wrong type fails in the constructor. No click
 * listeners are attached, so unbind only clears the target reference and the fields. A second
 * unbind throws IllegalStateException.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class InformationListActivity_ViewBinding<T extends InformationListActivity> implements Unbinder {
  protected T target;

  public InformationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rec_typelist = Utils.findRequiredViewAsType(source, R.id.rec_typelist, "field 'rec_typelist'", RecyclerView.class);
    target.rec_datalist = Utils.findRequiredViewAsType(source, R.id.rec_datalist, "field 'rec_datalist'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", BGARefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.state_retry = Utils.findRequiredViewAsType(source, R.id.state_retry, "field 'state_retry'", ImageView.class);
    target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call leaves target null, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_typelist = null;
    target.rec_datalist = null;
    target.ivBack = null;
    target.all_lin = null;
    target.refresh = null;
    target.nodata = null;
    target.state_retry = null;
    target.empty_message = null;
  }
}
