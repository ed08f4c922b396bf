/*
 * Finds the activity's views in the layout, assigns them to its fields, and routes clicks on the
 * back button and the three header layouts to onViewClicked. unbind undoes this: it clears the
 * fields and removes the listeners. Each lookup is required, so a layout that lacks any of these
 * ids fails while the binding is being built instead of leaving a field null.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ExamRealTopicTestActivity_ViewBinding<T extends ExamRealTopicTestActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners, including
   * those for views that have no activity field.
   */
  private View realSortLayoutView;

  private View realFilterLayoutView;

  private View realTopicBackView;

  private View realClassificationLayoutView;

  @UiThread
  public ExamRealTopicTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.realClassificationText = Utils.findRequiredViewAsType(source, R.id.real_classification_text, "field 'realClassificationText'", TextView.class);
    target.realClassificationImage = Utils.findRequiredViewAsType(source, R.id.real_classification_image, "field 'realClassificationImage'", ImageView.class);
    target.realSortText = Utils.findRequiredViewAsType(source, R.id.real_sort_text, "field 'realSortText'", TextView.class);
    target.realSortImage = Utils.findRequiredViewAsType(source, R.id.real_sort_image, "field 'realSortImage'", ImageView.class);
    target.realFilterText = Utils.findRequiredViewAsType(source, R.id.real_filter_text, "field 'realFilterText'", TextView.class);
    target.realFilterImage = Utils.findRequiredViewAsType(source, R.id.real_filter_image, "field 'realFilterImage'", ImageView.class);
    target.realTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.real_topic_recyclerView, "field 'realTopicRecyclerView'", RecyclerView.class);
    target.examListRefresh = Utils.findRequiredViewAsType(source, R.id.exam_list_refresh, "field 'examListRefresh'", BGARefreshLayout.class);
    target.realExamTitleBottomLine = Utils.findRequiredView(source, R.id.real_exam_title_bottom_line, "field 'realExamTitleBottomLine'");
    // The sort layout is both stored in a field and given a click listener, so the same view
    // reference is reused for both.
    view = Utils.findRequiredView(source, R.id.real_sort_layout, "field 'realSortLayout' and method 'onViewClicked'");
    target.realSortLayout = Utils.castView(view, R.id.real_sort_layout, "field 'realSortLayout'", LinearLayout.class);
    realSortLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a popup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_filter_layout, "field 'realFilterLayout' and method 'onViewClicked'");
    target.realFilterLayout = Utils.castView(view, R.id.real_filter_layout, "field 'realFilterLayout'", LinearLayout.class);
    realFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back and classification views get only a listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.real_topic_back, "method 'onViewClicked'");
    realTopicBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_classification_layout, "method 'onViewClicked'");
    realClassificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realClassificationText = null;
    target.realClassificationImage = null;
    target.realSortText = null;
    target.realSortImage = null;
    target.realFilterText = null;
    target.realFilterImage = null;
    target.realTopicRecyclerView = null;
    target.examListRefresh = null;
    target.realExamTitleBottomLine = null;
    target.realSortLayout = null;
    target.realFilterLayout = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    realSortLayoutView.setOnClickListener(null);
    realSortLayoutView = null;
    realFilterLayoutView.setOnClickListener(null);
    realFilterLayoutView = null;
    realTopicBackView.setOnClickListener(null);
    realTopicBackView = null;
    realClassificationLayoutView.setOnClickListener(null);
    realClassificationLayoutView = null;
  }
}
