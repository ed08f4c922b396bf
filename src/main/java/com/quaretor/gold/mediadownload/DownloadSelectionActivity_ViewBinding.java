/*
 * This is the Butter Knife binding for DownloadSelectionActivity. The constructor looks up each
 * @BindView id in the source view and assigns the cast view to the activity's field, and unbind
 * sets those fields back to null.
 */
package com.quaretor.gold.mediadownload;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

// Generated code from Butter Knife. Do not modify!
public class DownloadSelectionActivity_ViewBinding<T extends DownloadSelectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must contain all five ids with the declared types.
    target.back = Utils.findRequiredViewAsType(source, R.id.download_select_back, "field 'back'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.download_select_list_view, "field 'listView'", RecyclerView.class);
    target.downloadingNum = Utils.findRequiredViewAsType(source, R.id.downloading_num, "field 'downloadingNum'", TextView.class);
    target.usableSize = Utils.findRequiredViewAsType(source, R.id.usable_size, "field 'usableSize'", TextView.class);
    target.toDownloading = Utils.findRequiredViewAsType(source, R.id.to_downloading, "field 'toDownloading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.listView = null;
    target.downloadingNum = null;
    target.usableSize = null;
    target.toDownloading = null;

    this.target = null;
  }
}
