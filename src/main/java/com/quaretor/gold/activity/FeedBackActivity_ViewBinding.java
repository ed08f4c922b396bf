/*
 * Binds the feedback form of FeedBackActivity: the back arrow, the submit text, two edit fields
 * and four seek bars. The back arrow and the submit text are also given click listeners that call
 * onViewClicked. The constructor fills the activity's fields. unbind nulls them, detaches the two
 * listeners and clears the target, so it can run only once.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow, kept so unbind can remove its listener; the next field holds the submit text
   * for the same purpose.
   */
  private View view2131297745;

  private View view2131297746;

  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once and used for both the field and the click listener. castView throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.replay_course_back, "field 'replayCourseBack' and method 'onViewClicked'");
    target.replayCourseBack = Utils.castView(view, R.id.replay_course_back, "field 'replayCourseBack'", ImageView.class);
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit text follows the same steps: found once, cast to TextView, then given the
    // debounced click.
    view = Utils.findRequiredView(source, R.id.replay_put_btn, "field 'replayPutBtn' and method 'onViewClicked'");
    target.replayPutBtn = Utils.castView(view, R.id.replay_put_btn, "field 'replayPutBtn'", TextView.class);
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views are only bound as fields and get no listeners, so the activity reads their
    // text and progress when it handles a click.
    target.replayEdit = Utils.findRequiredViewAsType(source, R.id.replay_edit, "field 'replayEdit'", EditText.class);
    target.qualitySeekBar = Utils.findRequiredViewAsType(source, R.id.qualitySeekBar, "field 'qualitySeekBar'", SeekBar.class);
    target.teacherTalkSeekBar = Utils.findRequiredViewAsType(source, R.id.teacherTalkSeekBar, "field 'teacherTalkSeekBar'", SeekBar.class);
    target.complexSeekBar = Utils.findRequiredViewAsType(source, R.id.complexSeekBar, "field 'complexSeekBar'", SeekBar.class);
    target.doubt_edit = Utils.findRequiredViewAsType(source, R.id.doubt_edit, "field 'doubt_edit'", EditText.class);
    target.recommend_seekBar = Utils.findRequiredViewAsType(source, R.id.recommend_seekBar, "field 'recommend_seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fields are nulled before the listeners are detached; after this the activity must not
    // read the form views.
    target.replayCourseBack = null;
    target.replayPutBtn = null;
    target.replayEdit = null;
    target.qualitySeekBar = null;
    target.teacherTalkSeekBar = null;
    target.complexSeekBar = null;
    target.doubt_edit = null;
    target.recommend_seekBar = null;

    // Without this the views would keep their listeners, which still hold the activity.
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;

    this.target = null;
  }
}
