/*
 * Connects LiveListNewAct's @BindView fields and its onViewClicked handler to the views under a
 * given layout root, and undoes that link later. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the activity. For the back button, the subject bar
 * and the sort bar it also keeps the view in its own field and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind can run only once: it clears
 * every field, removes the three listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.quaretor.gold.main;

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

/**
 * T accepts any subclass of LiveListNewAct, so subclasses can use the same binding.
 */
public class LiveListNewAct_ViewBinding<T extends LiveListNewAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131299497;

  /**
   * Kept only so unbind can remove the subject bar's listener.
   */
  private View view2131296783;

  /**
   * Kept only so unbind can remove the sort bar's listener.
   */
  private View view2131299266;

  @UiThread
  public LiveListNewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the error message names the
    // field and the method given here.
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view2131299497 = view;
    // The debouncing listener ignores clicks that come in too quickly one after another, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.classificationText = Utils.findRequiredViewAsType(source, R.id.classification_text, "field 'classificationText'", TextView.class);
    target.classificationImage = Utils.findRequiredViewAsType(source, R.id.classification_image, "field 'classificationImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.classification_layout, "field 'classificationLayout' and method 'onViewClicked'");
    target.classificationLayout = Utils.castView(view, R.id.classification_layout, "field 'classificationLayout'", LinearLayout.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sortText'", TextView.class);
    target.sortImage = Utils.findRequiredViewAsType(source, R.id.sort_image, "field 'sortImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
    target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    view2131299266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseListTitleBottomLine = Utils.findRequiredViewAsType(source, R.id.courseList_title_bottom_line, "field 'courseListTitleBottomLine'", TextView.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the activity no longer holds views once it is unbound.
    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.recLive = null;
    target.classificationText = null;
    target.classificationImage = null;
    target.classificationLayout = null;
    target.sortText = null;
    target.sortImage = null;
    target.sortLayout = null;
    target.courseListTitleBottomLine = null;
    target.courseListRefresh = null;

    // Listeners are removed from the stored views before those references are dropped.
    view2131299497.setOnClickListener(null);
    view2131299497 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131299266.setOnClickListener(null);
    view2131299266 = null;

    this.target = null;
  }
}
