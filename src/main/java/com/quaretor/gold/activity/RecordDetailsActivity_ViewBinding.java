/*
 * Binds RecordDetailsActivity's three view fields to the layout by id in the constructor and nulls
 * them in unbind; it adds no click listeners, since the activity sets its own back-button listener
 * in initData.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class RecordDetailsActivity_ViewBinding<T extends RecordDetailsActivity> implements Unbinder {
  protected T target;

  public RecordDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_to_be_assessed = Utils.findRequiredViewAsType(source, R.id.tv_to_be_assessed, "field 'tv_to_be_assessed'", TextView.class);
    target.tv_has_ended = Utils.findRequiredViewAsType(source, R.id.tv_has_ended, "field 'tv_has_ended'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_to_be_assessed = null;
    target.tv_has_ended = null;
    target.iv_back = null;

    this.target = null;
  }
}
