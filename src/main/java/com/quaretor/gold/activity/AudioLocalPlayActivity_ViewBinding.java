/*
 * Connects the layout's views to AudioLocalPlayActivity: the constructor looks up each required
 * view by id, casts it into the activity's fields, and gives the eight clickable views listeners
 * that forward to onViewClicked. It keeps its own references to those clickable views so unbind
 * can detach every listener, then nulls the activity fields; unbind may run only once.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class AudioLocalPlayActivity_ViewBinding<T extends AudioLocalPlayActivity> implements Unbinder {
  /**
   * The activity receiving the bindings; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are stored here because the back and directory views have no activity field,
   * yet unbind must still remove their listeners.
   */
  private View viewAudioPlay;

  private View viewAudioPlayLast;

  private View viewAudioPlayNext;

  private View viewAudioPause;

  private View viewAudioplayLoop;

  private View viewAudioplaySingleLoop;

  private View viewAudioPlayTitleBack;

  private View viewAudioPlayDirectory;

  public AudioLocalPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // text names the field for that error.
    target.audioplayCourseName = Utils.findRequiredViewAsType(source, R.id.audioplay_courseName, "field 'audioplayCourseName'", TextView.class);
    target.localAudioTitleName = Utils.findRequiredViewAsType(source, R.id.local_audio_titleName, "field 'localAudioTitleName'", TextView.class);
    target.audioplayCourseSimg = Utils.findRequiredViewAsType(source, R.id.audioplay_course_simg, "field 'audioplayCourseSimg'", SimpleDraweeView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
    target.audioplayPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioplay_playing_time, "field 'audioplayPlayingTime'", TextView.class);
    target.audioplayAllTime = Utils.findRequiredViewAsType(source, R.id.audioplay_all_time, "field 'audioplayAllTime'", TextView.class);
    // Looked up and cast in two steps because this view is both a field and a click target, which
    // the description names.
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    viewAudioPlay = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_last, "field 'audioPlayLast' and method 'onViewClicked'");
    target.audioPlayLast = Utils.castView(view, R.id.audio_play_last, "field 'audioPlayLast'", ImageView.class);
    viewAudioPlayLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_next, "field 'audioPlayNext' and method 'onViewClicked'");
    target.audioPlayNext = Utils.castView(view, R.id.audio_play_next, "field 'audioPlayNext'", ImageView.class);
    viewAudioPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'onViewClicked'");
    target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
    viewAudioPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioplay_loop, "field 'audioplayLoop' and method 'onViewClicked'");
    target.audioplayLoop = Utils.castView(view, R.id.audioplay_loop, "field 'audioplayLoop'", ImageView.class);
    viewAudioplayLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioplay_single_loop, "field 'audioplaySingleLoop' and method 'onViewClicked'");
    target.audioplaySingleLoop = Utils.castView(view, R.id.audioplay_single_loop, "field 'audioplaySingleLoop'", ImageView.class);
    viewAudioplaySingleLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound only as a field; the directory popup uses it as its anchor.
    target.line = Utils.findRequiredView(source, R.id.audio_play_line, "field 'line'");
    // Back and directory are bound for clicks only, with no activity field.
    view = Utils.findRequiredView(source, R.id.audio_play_title_back, "method 'onViewClicked'");
    viewAudioPlayTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_directory, "method 'onViewClicked'");
    viewAudioPlayDirectory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioplayCourseName = null;
    target.localAudioTitleName = null;
    target.audioplayCourseSimg = null;
    target.audioSeekBar = null;
    target.audioplayPlayingTime = null;
    target.audioplayAllTime = null;
    target.audioPlay = null;
    target.audioPlayLast = null;
    target.audioPlayNext = null;
    target.audioPause = null;
    target.audioplayLoop = null;
    target.audioplaySingleLoop = null;
    target.line = null;

    // Removing the listener before dropping the reference stops the view from keeping the activity
    // reachable through it.
    viewAudioPlay.setOnClickListener(null);
    viewAudioPlay = null;
    viewAudioPlayLast.setOnClickListener(null);
    viewAudioPlayLast = null;
    viewAudioPlayNext.setOnClickListener(null);
    viewAudioPlayNext = null;
    viewAudioPause.setOnClickListener(null);
    viewAudioPause = null;
    viewAudioplayLoop.setOnClickListener(null);
    viewAudioplayLoop = null;
    viewAudioplaySingleLoop.setOnClickListener(null);
    viewAudioplaySingleLoop = null;
    viewAudioPlayTitleBack.setOnClickListener(null);
    viewAudioPlayTitleBack = null;
    viewAudioPlayDirectory.setOnClickListener(null);
    viewAudioPlayDirectory = null;

    // Clearing target marks these bindings as released for the check at the start of unbind.
    this.target = null;
  }
}
