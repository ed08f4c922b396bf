/*
 * Connects AssessmentReportActivity's annotated members to its views. The constructor looks up
 * iv_back and recyclerView in the source view and sends taps on the back, save-image and PDF
 * buttons to onViewClicked through debouncing listeners. unbind undoes this once, clearing the
 * fields and the listeners.
 */
package com.quaretor.gold.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class AssessmentReportActivity_ViewBinding<T extends AssessmentReportActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btnSaveImageView;

  private View btnPdfDownloadUrlView;

  @UiThread
  public AssessmentReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the field or method given here, when the id is missing
    // from source, so every one of these ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_image, "method 'onViewClicked'");
    btnSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdf_downloadUrl, "method 'onViewClicked'");
    btnPdfDownloadUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.recyclerView = null;

    // Listeners are removed as well as their views dropped, so the views no longer call into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnPdfDownloadUrlView.setOnClickListener(null);
    btnPdfDownloadUrlView = null;

    this.target = null;
  }
}
