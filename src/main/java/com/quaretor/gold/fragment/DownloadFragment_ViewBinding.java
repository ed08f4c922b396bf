/*
 * Binds DownloadFragment's four view fields from the inflated layout and routes taps on the
 * in-progress row to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and throws if called a second time.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class DownloadFragment_ViewBinding<T extends DownloadFragment> implements Unbinder {
  protected T target;

  private View view2131298582;

  public DownloadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the my_downloading view must be
    // a LinearLayout or castView fails.
    view = Utils.findRequiredView(source, R.id.my_downloading, "field 'myDownloading' and method 'onViewClicked'");
    target.myDownloading = Utils.castView(view, R.id.my_downloading, "field 'myDownloading'", LinearLayout.class);
    view2131298582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because this layout has a single clickable target.
        target.onViewClicked();
      }
    });
    target.downloadingNum = Utils.findRequiredViewAsType(source, R.id.downloading_num, "field 'downloadingNum'", TextView.class);
    // Kept as a plain View since the fragment only toggles its visibility.
    target.downloadView = Utils.findRequiredView(source, R.id.download_view, "field 'downloadView'");
    target.downloadedRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_recyclerView, "field 'downloadedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDownloading = null;
    target.downloadingNum = null;
    target.downloadView = null;
    target.downloadedRecyclerView = null;

    view2131298582.setOnClickListener(null);
    view2131298582 = null;
  }
}
