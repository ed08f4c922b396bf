/*
 * Connects DiscoverFragment to its inflated layout with ButterKnife. The constructor looks up the
 * two toolbar views and six clickable rows in source, stores the toolbar views on the fragment,
 * and gives each row a debouncing listener that forwards the tapped view to onViewClicked. unbind
 * reverses all of this and may run once; a second call throws because target has already been
 * cleared.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value doubles as the already-unbound
   * marker.
   */
  protected T target;

  /**
   * Each of these six fields keeps one row so that unbind can detach its listener later.
   */
  private View view2131298263;

  private View view2131298264;

  private View view2131298266;

  private View view2131298267;

  private View view2131298268;

  private View view2131298265;

  public DiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // has another type, so the layout must contain every id used here.
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.toolbarPublicBack = Utils.findRequiredViewAsType(source, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_discover_course, "method 'onViewClicked'");
    view2131298263 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the row itself is what lets onViewClicked tell the six rows apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_live, "method 'onViewClicked'");
    view2131298264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_more, "method 'onViewClicked'");
    view2131298266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_news, "method 'onViewClicked'");
    view2131298267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_teacher, "method 'onViewClicked'");
    view2131298268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_live_classroom, "method 'onViewClicked'");
    view2131298265 = view;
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
    // Guards against a second unbind, since target is null once the bindings are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields and removing the listeners drops references to the old
    // view tree.
    target.toolbarPublicTitle = null;
    target.toolbarPublicBack = null;

    view2131298263.setOnClickListener(null);
    view2131298263 = null;
    view2131298264.setOnClickListener(null);
    view2131298264 = null;
    view2131298266.setOnClickListener(null);
    view2131298266 = null;
    view2131298267.setOnClickListener(null);
    view2131298267 = null;
    view2131298268.setOnClickListener(null);
    view2131298268 = null;
    view2131298265.setOnClickListener(null);
    view2131298265 = null;
  }
}
