/*
 * Looks up the topic-details screen's views inside a source view and assigns each one to a field
 * of the activity. It also gives one container a debounced click that calls the activity's
 * onViewClicked. Each lookup throws if its id is missing or the view has the wrong type, so the
 * layout must hold all ten views. unbind undoes all of this: it nulls the fields, detaches the
 * click listener and works only once.
 */
package com.quaretor.gold.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked container is kept so unbind can remove the listener this binding installed.
   */
  private View toClassLinClickView;

  public TopicDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", ImageView.class);
    target.classIcon = Utils.findRequiredViewAsType(source, R.id.class_icon, "field 'classIcon'", SimpleDraweeView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.topicCommentNum = Utils.findRequiredViewAsType(source, R.id.topic_comment_num, "field 'topicCommentNum'", TextView.class);
    target.topicLikeNum = Utils.findRequiredViewAsType(source, R.id.topic_like_num, "field 'topicLikeNum'", TextView.class);
    target.topicShareNum = Utils.findRequiredViewAsType(source, R.id.topic_share_num, "field 'topicShareNum'", ImageView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.topic_comment_list_view, "field 'commentListView'", RecyclerView.class);
    target.commentListRefresh = Utils.findRequiredViewAsType(source, R.id.comment_list_refresh, "field 'commentListRefresh'", BGARefreshLayout.class);
    View view;
    // The description string only feeds the error message that is thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.toClass_lin, "field 'toClassLin' and method 'onViewClicked'");
    target.toClassLin = Utils.castView(view, R.id.toClass_lin, "field 'toClassLin'", LinearLayout.class);
    toClassLinClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls onViewClicked once.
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
    // A second unbind finds the target already cleared and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.report = null;
    target.classIcon = null;
    target.className = null;
    target.topicCommentNum = null;
    target.topicLikeNum = null;
    target.topicShareNum = null;
    target.commentListView = null;
    target.commentListRefresh = null;
    target.toClassLin = null;

    // The listener's anonymous class holds the activity through target, so removing it lets the
    // view drop that reference.
    toClassLinClickView.setOnClickListener(null);
    toClassLinClickView = null;
  }
}
