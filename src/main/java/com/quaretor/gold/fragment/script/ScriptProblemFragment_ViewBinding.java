/*
 * Binds the required RecyclerView of ScriptProblemFragment from one inflated layout and clears it
 * again on unbind; each instance serves one bind and unbind cycle.
 */
package com.quaretor.gold.fragment.script;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Sets and clears the list of ScriptProblemFragment for one inflated layout.
 */
public class ScriptProblemFragment_ViewBinding<T extends ScriptProblemFragment> implements Unbinder {
  protected T target;

  public ScriptProblemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
