/*
 * Connects AudioPlayActivity's view fields to the views under a given root, and sends the clicks
 * of fourteen views to the activity's single onViewClicked handler, which has to tell them apart
 * by view id. The constructor looks up each view, checks its type, stores it in the activity's
 * field and keeps its own reference to each clickable view. unbind later clears those same fields
 * and listeners, so it must run once, after the constructor.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

/**
 * Binds the layout views to the activity's fields and sends every click of its @OnClick ids to
 * onViewClicked.
 */
public class AudioPlayActivity_ViewBinding<T extends AudioPlayActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;
  /**
   * Each of these holds a clickable view only so unbind can remove its listener; two of them,
   * question and advisory, have no matching field on the activity.
   */
  private View viewAudioPlayDirectory;
  private View viewCourseDetailDirectoryDownloadRbt;
  private View viewCourseDetailDirectoryFeedbackRbt;
  private View viewCourseDetailDirectoryShareRbt;
  private View viewAudioPlayBackToVideoplay;
  private View viewAudioPlayTitleBack;
  private View viewAudioPlay;
  private View viewAudioPause;
  private View viewAudioPlayLast;
  private View viewAudioPlayNext;
  private View viewAudioplaySingleLoop;
  private View viewAudioplayListLoop;
  private View viewCourseDetailDirectoryQuestionRbt;
  private View viewCourseDetailDirectoryAdvisory;

  /**
   * source is the view tree searched by id. Every lookup here is required, so one missing id makes
   * the whole binding throw, with a message naming the field.
   */
  public AudioPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The seek bar gets no listener here; its progress handling is left to the activity.
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
    // The description string is used only in the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.audio_play_directory, "field 'audioPlayDirectory' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so changing the layout to another view
    // type fails here instead of at first use.
    target.audioPlayDirectory = Utils.castView(view, R.id.audio_play_directory, "field 'audioPlayDirectory'", ImageView.class);
    viewAudioPlayDirectory = view;
    // DebouncingOnClickListener passes a click on only when no other debounced click is still
    // pending on the main thread, so rapid repeat taps on any bound view reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The download, feedback and share radio buttons are cast to RadioButton and go to the same
    // handler as the other controls.
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    viewCourseDetailDirectoryDownloadRbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
    viewCourseDetailDirectoryFeedbackRbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
    viewCourseDetailDirectoryShareRbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back-to-video control is a TextView, not an image, and gets only a click listener.
    view = Utils.findRequiredView(source, R.id.audio_play_back_to_videoplay, "field 'audioPlayBackToVideoplay' and method 'onViewClicked'");
    target.audioPlayBackToVideoplay = Utils.castView(view, R.id.audio_play_back_to_videoplay, "field 'audioPlayBackToVideoplay'", TextView.class);
    viewAudioPlayBackToVideoplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title back arrow is one more clickable view; any closing of the screen happens in
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.audio_play_title_back, "field 'audioPlayTitleBack' and method 'onViewClicked'");
    target.audioPlayTitleBack = Utils.castView(view, R.id.audio_play_title_back, "field 'audioPlayTitleBack'", ImageView.class);
    viewAudioPlayTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Play and pause are two separate views with separate fields; which one is visible is up to
    // the activity.
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    viewAudioPlay = view;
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
    // The previous and next buttons are bound the same way, and onViewClicked receives the clicked
    // view to branch on.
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
    // The single-loop and list-loop toggles are separate views, each with its own listener
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.audioplay_single_loop, "field 'audioplaySingleLoop' and method 'onViewClicked'");
    target.audioplaySingleLoop = Utils.castView(view, R.id.audioplay_single_loop, "field 'audioplaySingleLoop'", ImageView.class);
    viewAudioplaySingleLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioplay_list_loop, "field 'audioplayListLoop' and method 'onViewClicked'");
    target.audioplayListLoop = Utils.castView(view, R.id.audioplay_list_loop, "field 'audioplayListLoop'", ImageView.class);
    viewAudioplayListLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // line and courseDetailDirectoryLine are kept as plain View, so no type check is made on them.
    target.line = Utils.findRequiredView(source, R.id.audio_play_line, "field 'line'");
    target.courseDetailDirectoryLine = Utils.findRequiredView(source, R.id.course_detail_directory_line, "field 'courseDetailDirectoryLine'");
    target.audioplayCourseName = Utils.findRequiredViewAsType(source, R.id.audioplay_courseName, "field 'audioplayCourseName'", TextView.class);
    // The cover image is typed as Fresco's SimpleDraweeView.
    target.audioplayCourseSimg = Utils.findRequiredViewAsType(source, R.id.audioplay_course_simg, "field 'audioplayCourseSimg'", SimpleDraweeView.class);
    // The playing-time and total-time labels only display text and have no listener.
    target.audioplayPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioplay_playing_time, "field 'audioplayPlayingTime'", TextView.class);
    target.audioplayAllTime = Utils.findRequiredViewAsType(source, R.id.audioplay_all_time, "field 'audioplayAllTime'", TextView.class);
    // The question and advisory views are looked up only to attach the handler; the activity has
    // no field for them, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    viewCourseDetailDirectoryQuestionRbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    viewCourseDetailDirectoryAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears in two steps: first the activity's fields, then the listener of each stored clickable
   * view, so the views no longer call into the activity once unbound.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Fails at once on a repeated call instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioSeekBar = null;
    target.audioPlayDirectory = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.courseDetailDirectoryFeedbackRbt = null;
    target.courseDetailDirectoryShareRbt = null;
    target.audioPlayBackToVideoplay = null;
    target.audioPlayTitleBack = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.audioPlayLast = null;
    target.audioPlayNext = null;
    target.audioplaySingleLoop = null;
    target.audioplayListLoop = null;
    target.line = null;
    target.courseDetailDirectoryLine = null;
    target.audioplayCourseName = null;
    target.audioplayCourseSimg = null;
    target.audioplayPlayingTime = null;
    target.audioplayAllTime = null;

    // Removing each listener drops the reference that the anonymous listener holds from the view
    // back to the activity.
    viewAudioPlayDirectory.setOnClickListener(null);
    viewAudioPlayDirectory = null;
    viewCourseDetailDirectoryDownloadRbt.setOnClickListener(null);
    viewCourseDetailDirectoryDownloadRbt = null;
    viewCourseDetailDirectoryFeedbackRbt.setOnClickListener(null);
    viewCourseDetailDirectoryFeedbackRbt = null;
    viewCourseDetailDirectoryShareRbt.setOnClickListener(null);
    viewCourseDetailDirectoryShareRbt = null;
    viewAudioPlayBackToVideoplay.setOnClickListener(null);
    viewAudioPlayBackToVideoplay = null;
    viewAudioPlayTitleBack.setOnClickListener(null);
    viewAudioPlayTitleBack = null;
    viewAudioPlay.setOnClickListener(null);
    viewAudioPlay = null;
    viewAudioPause.setOnClickListener(null);
    viewAudioPause = null;
    viewAudioPlayLast.setOnClickListener(null);
    viewAudioPlayLast = null;
    viewAudioPlayNext.setOnClickListener(null);
    viewAudioPlayNext = null;
    viewAudioplaySingleLoop.setOnClickListener(null);
    viewAudioplaySingleLoop = null;
    viewAudioplayListLoop.setOnClickListener(null);
    viewAudioplayListLoop = null;
    // The two views without activity fields are released here as well, since their listeners also
    // point at the activity.
    viewCourseDetailDirectoryQuestionRbt.setOnClickListener(null);
    viewCourseDetailDirectoryQuestionRbt = null;
    viewCourseDetailDirectoryAdvisory.setOnClickListener(null);
    viewCourseDetailDirectoryAdvisory = null;

    // Clearing target last marks this binding as used up for the check at the top of this method.
    this.target = null;
  }
}
