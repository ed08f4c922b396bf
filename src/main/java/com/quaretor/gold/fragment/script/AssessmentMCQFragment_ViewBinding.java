/*
 * Binds the three views of AssessmentMCQFragment from an inflated layout into its package-level
 * fields, and clears them again on unbind.
 */
package com.quaretor.gold.fragment.script;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class AssessmentMCQFragment_ViewBinding<T extends AssessmentMCQFragment> implements Unbinder {
  protected T target;

  public AssessmentMCQFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_no_no_data = null;
    target.courseListRefresh = null;

    this.target = null;
  }
}
