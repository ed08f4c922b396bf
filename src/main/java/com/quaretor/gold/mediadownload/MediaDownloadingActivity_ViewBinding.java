/*
 * This is the Butter Knife binding for MediaDownloadingActivity. The constructor fills the
 * activity's five view fields from the source view by id, and unbind clears them so the activity
 * no longer references those views.
 */
package com.quaretor.gold.mediadownload;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

// Generated code from Butter Knife. Do not modify!
public class MediaDownloadingActivity_ViewBinding<T extends MediaDownloadingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MediaDownloadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.downloading_recyclerView, "field 'listView'", RecyclerView.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.caching_size, "field 'cacheSize'", TextView.class);
    target.usableSize = Utils.findRequiredViewAsType(source, R.id.usable_size, "field 'usableSize'", TextView.class);
    target.editList = Utils.findRequiredViewAsType(source, R.id.downloading_edit, "field 'editList'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.downloading_del, "field 'delete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; target is null after the first, so another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.cacheSize = null;
    target.usableSize = null;
    target.editList = null;
    target.delete = null;

    this.target = null;
  }
}
