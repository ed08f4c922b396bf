/*
 * Connects a QuestionDetailActivity to its layout. The constructor fills thirteen view fields on
 * the activity from source. Clicks on id_push_chat_layout, title_back and tv_push go to
 * target.onViewClicked through debouncing listeners. These three clicked views are kept in this
 * object's fields so that unbind can remove their listeners. unbind may run only once: it nulls
 * the activity's view fields, detaches the listeners and drops target, so the activity must not
 * use those fields afterwards.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296545;

  private View view2131296521;

  private View view2131296637;

  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each typed lookup fails with an error naming the field if the id is missing from the layout
    // or the view has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.putQuestionImgSet = Utils.findRequiredViewAsType(source, R.id.snpl_question_imgSet, "field 'putQuestionImgSet'", BGASortableNinePhotoLayout.class);
    target.tvScaleType = Utils.findRequiredViewAsType(source, R.id.tv_scale_type, "field 'tvScaleType'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", BGARefreshLayout.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    target.etPushChatInput = Utils.findRequiredViewAsType(source, R.id.et_push_chat_input, "field 'etPushChatInput'", EditText.class);
    View view;
    // The chat input layout is both a field, whose width isHideInput reads, and a click source. It
    // is therefore found once, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_push_chat_layout, "field 'mPrivateChatInputLayout' and method 'onViewClicked'");
    target.mPrivateChatInputLayout = Utils.castView(view, R.id.id_push_chat_layout, "field 'mPrivateChatInputLayout'", LinearLayout.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    // title_back and tv_push only route clicks and are not fields on the activity, so this object
    // holds the only references needed to detach them.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "method 'onViewClicked'");
    view2131296545 = view;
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvContext = null;
    target.putQuestionImgSet = null;
    target.tvScaleType = null;
    target.tvCommentCount = null;
    target.commentRefresh = null;
    target.commentRecyclerView = null;
    target.etPushChatInput = null;
    target.mPrivateChatInputLayout = null;
    target.llContent = null;
    target.emptyMessage = null;

    // Clearing the listeners drops the anonymous listener classes' reference to the activity
    // before the view references here are released.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;

    // Setting target to null is what makes any later unbind call throw.
    this.target = null;
  }
}
