/*
 * Connects ClassAllCommentActivity's three @BindView fields to views found under source. The
 * constructor looks up each id and casts the view to the field's type; findRequiredViewAsType
 * throws IllegalStateException naming the field when the id is missing or the type does not match.
 * unbind clears the fields and the stored target.
 */
package com.quaretor.gold.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ClassAllCommentActivity_ViewBinding<T extends ClassAllCommentActivity> implements Unbinder {
  protected T target;

  public ClassAllCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are written directly, which is why the activity declares them package-visible
    // rather than private.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.allCommentListView = Utils.findRequiredViewAsType(source, R.id.all_comment_list_view, "field 'allCommentListView'", RecyclerView.class);
    target.allCommentListRefresh = Utils.findRequiredViewAsType(source, R.id.all_comment_list_refresh, "field 'allCommentListRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.allCommentListView = null;
    target.allCommentListRefresh = null;

    this.target = null;
  }
}
