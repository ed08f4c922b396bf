/*
 * Binds the question-list fragment's nine view fields to views found by id inside the given root
 * view, and unbind later clears them. The constructor must run against an inflated layout before
 * the fragment touches any of these fields, and unbind is meant to be called once, after which the
 * fields are null again.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class QuestionListFragment_ViewBinding<T extends QuestionListFragment> implements Unbinder {
  protected T target;

  public QuestionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error, so a layout change fails at bind time rather than later.
    target.myQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_question_recyclerView, "field 'myQuestionRecyclerView'", RecyclerView.class);
    target.myQuestionRefresh = Utils.findRequiredViewAsType(source, R.id.my_question_refresh, "field 'myQuestionRefresh'", BGARefreshLayout.class);
    target.qusNum = Utils.findRequiredViewAsType(source, R.id.qus_num, "field 'qusNum'", TextView.class);
    target.qusFilter = Utils.findRequiredViewAsType(source, R.id.qus_filter, "field 'qusFilter'", TextView.class);
    // Fetched without a type check, so any View subclass at this id is accepted.
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterView'", LinearLayout.class);
    target.filterListview = Utils.findRequiredViewAsType(source, R.id.filter_list_view, "field 'filterListview'", RecyclerView.class);
    target.clearFilter = Utils.findRequiredViewAsType(source, R.id.clear_filter, "field 'clearFilter'", TextView.class);
    target.confirmFilter = Utils.findRequiredViewAsType(source, R.id.confirm_filter, "field 'confirmFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target reference was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myQuestionRecyclerView = null;
    target.myQuestionRefresh = null;
    target.qusNum = null;
    target.qusFilter = null;
    target.maskView = null;
    target.filterView = null;
    target.filterListview = null;
    target.clearFilter = null;
    target.confirmFilter = null;

    // Dropping the target reference is what makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
