/*
 * Butter Knife binding for SelectImageDialog. The constructor fills the dialog's two TextView
 * fields from the inflated view, and unbind clears them so the views can be released.
 * findRequiredViewAsType throws if an id is missing or has another type.
 */
package com.quaretor.gold.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SelectImageDialog_ViewBinding<T extends SelectImageDialog> implements Unbinder {
  protected T target;

  public SelectImageDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.dialog_select_take_photo, "field 'takePhoto'", TextView.class);
    target.photoGallery = Utils.findRequiredViewAsType(source, R.id.dialog_select_photo_gallery, "field 'photoGallery'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takePhoto = null;
    target.photoGallery = null;

    this.target = null;
  }
}
