/*
 * Binds a WebBrowserActivity to its web container and title views by id, without click listeners.
 * unbind clears both fields and the target.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class WebBrowserActivity_ViewBinding<T extends WebBrowserActivity> implements Unbinder {
  protected T target;

  public WebBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.h5RootView = Utils.findRequiredViewAsType(source, R.id.web_root_view, "field 'h5RootView'", FrameLayout.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.h5RootView = null;
    target.webTitle = null;

    this.target = null;
  }
}
