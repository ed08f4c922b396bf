/*
 * Binds each @BindView field of ClassDetailsActivity to its view inside the given source view, and
 * clears those fields again on unbind.
 */
package com.quaretor.gold.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class ClassDetailsActivity_ViewBinding<T extends ClassDetailsActivity> implements Unbinder {
  protected T target;

  public ClassDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, quoting the field name, if the id is missing or the view has another
    // type, so the layout and the field types must match.
    target.classDetailBack = Utils.findRequiredViewAsType(source, R.id.class_detail_back, "field 'classDetailBack'", ImageView.class);
    target.classDetailShare = Utils.findRequiredViewAsType(source, R.id.class_detail_share, "field 'classDetailShare'", ImageView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.classDetailAvatar = Utils.findRequiredViewAsType(source, R.id.class_detail_avatar, "field 'classDetailAvatar'", SimpleDraweeView.class);
    target.classDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.class_details_refresh, "field 'classDetailsRefresh'", BGARefreshLayout.class);
    target.classDetailsListView = Utils.findRequiredViewAsType(source, R.id.class_details_list, "field 'classDetailsListView'", RecyclerView.class);
    target.addClass = Utils.findRequiredViewAsType(source, R.id.add_class, "field 'addClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to its views.
    target.classDetailBack = null;
    target.classDetailShare = null;
    target.addImg = null;
    target.addTv = null;
    target.classDetailAvatar = null;
    target.classDetailsRefresh = null;
    target.classDetailsListView = null;
    target.addClass = null;

    this.target = null;
  }
}
