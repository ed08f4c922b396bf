/*
 * Binds MyTopicActivity to its layout by looking up the tab strip, pager and back icon by id into
 * the activity's fields. It sets no listeners, so unbind only clears those fields and the target.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class MyTopicActivity_ViewBinding<T extends MyTopicActivity> implements Unbinder {
  protected T target;

  public MyTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTopicTab = Utils.findRequiredViewAsType(source, R.id.my_topic_tab, "field 'myTopicTab'", SlidingTabLayout.class);
    target.myTopicViewPager = Utils.findRequiredViewAsType(source, R.id.my_topic_view_pager, "field 'myTopicViewPager'", ViewPager.class);
    target.myTopicBack = Utils.findRequiredViewAsType(source, R.id.my_topic_back, "field 'myTopicBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTopicTab = null;
    target.myTopicViewPager = null;
    target.myTopicBack = null;

    this.target = null;
  }
}
