/*
 * Binds seven views of the hot-topic screen from the fragment's inflated view into its fields.
 * These are the nickname text, the empty-state layout and its button, the list, the refresh
 * layout, and the no-data layout with its message. Each lookup throws if the id is missing or the
 * view has the wrong type. unbind nulls every field and throws if it is called again, because it
 * clears the target the first time.
 */
package com.quaretor.gold.community.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ClassHotFragment_ViewBinding<T extends ClassHotFragment> implements Unbinder {
  protected T target;

  public ClassHotFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classHotNickName = Utils.findRequiredViewAsType(source, R.id.class_hot_nick_name, "field 'classHotNickName'", TextView.class);
    target.classHotGoBuy = Utils.findRequiredViewAsType(source, R.id.class_hot_go_buy, "field 'classHotGoBuy'", TextView.class);
    target.classHotEmptyLayout = Utils.findRequiredViewAsType(source, R.id.class_hot_empty_layout, "field 'classHotEmptyLayout'", LinearLayout.class);
    target.classHotListView = Utils.findRequiredViewAsType(source, R.id.class_hot_list, "field 'classHotListView'", RecyclerView.class);
    target.classHotRefresh = Utils.findRequiredViewAsType(source, R.id.class_hot_refresh, "field 'classHotRefresh'", BGARefreshLayout.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classHotNickName = null;
    target.classHotGoBuy = null;
    target.classHotEmptyLayout = null;
    target.classHotListView = null;
    target.classHotRefresh = null;
    target.nodata_lin = null;
    target.empty_message = null;
  }
}
