/*
 * Butter Knife binding for LocalVideoPlayActivity. The constructor finds the required PlayerView
 * by its id and assigns it to videoView, and unbind clears it.
 */
package com.quaretor.gold.course96k;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.peldetec.videomodule.player.PlayerView;

public class LocalVideoPlayActivity_ViewBinding<T extends LocalVideoPlayActivity> implements Unbinder {
  protected T target;

  public LocalVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.local_video_player, "field 'videoView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
