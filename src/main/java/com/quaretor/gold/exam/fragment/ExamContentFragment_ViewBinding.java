/*
 * Binds every view field of an ExamContentFragment to the view with the matching id inside a
 * source view, and clears those fields again on unbind. The constructor does all the lookups at
 * once. A layout that lacks any listed id, or holds a view of another type under it, therefore
 * fails during construction rather than on first use. unbind nulls the same set of fields and then
 * drops the target. That lets the fragment release its views and allows only one unbind per bind.
 */
package com.quaretor.gold.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamContentFragment_ViewBinding<T extends ExamContentFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    public ExamContentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the result to the given class; the
        // quoted text names the field in the library's error if the view is missing or of the
        // wrong type.
        target.examTypeName = Utils.findRequiredViewAsType(source, R.id.exam_typeName, "field 'examTypeName'", TextView.class);
        target.examQuestionIndex = Utils.findRequiredViewAsType(source, R.id.exam_question_index, "field 'examQuestionIndex'", TextView.class);
        target.examTotalquestionCount = Utils.findRequiredViewAsType(source, R.id.exam_totalquestionCount, "field 'examTotalquestionCount'", TextView.class);
        target.examQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.exam_question_content_tv, "field 'examQuestionContentTv'", TextView.class);
        // Both the sub-question list and the option list are RecyclerViews; nothing here gives
        // them an adapter or layout manager, so the fragment must set those before items can show.
        target.examSubQuestionRecyclerview = Utils.findRequiredViewAsType(source, R.id.exam_sub_question_recyclerview, "field 'examSubQuestionRecyclerview'", RecyclerView.class);
        target.examSplitviewRl = Utils.findRequiredViewAsType(source, R.id.exam_splitview_rl, "field 'examSplitviewRl'", RelativeLayout.class);
        target.examOptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_option_recyclerView, "field 'examOptionRecyclerView'", RecyclerView.class);
        target.examAnswerEdit = Utils.findRequiredViewAsType(source, R.id.exam_answer_edit, "field 'examAnswerEdit'", EditText.class);
        target.examRightAnswer = Utils.findRequiredViewAsType(source, R.id.exam_right_answer, "field 'examRightAnswer'", TextView.class);
        target.examIsRight = Utils.findRequiredViewAsType(source, R.id.exam_is_right, "field 'examIsRight'", ImageView.class);
        target.examRightAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_right_answer_ll, "field 'examRightAnswerLl'", LinearLayout.class);
        target.examYourAnswer = Utils.findRequiredViewAsType(source, R.id.exam_your_answer, "field 'examYourAnswer'", TextView.class);
        target.examYourIsRight = Utils.findRequiredViewAsType(source, R.id.exam_your_is_right, "field 'examYourIsRight'", ImageView.class);
        target.examYourAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_your_answer_ll, "field 'examYourAnswerLl'", LinearLayout.class);
        target.answerAnalysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'answerAnalysisContent'", TextView.class);
        target.answerExamPointContent = Utils.findRequiredViewAsType(source, R.id.exam_point_content, "field 'answerExamPointContent'", TextView.class);
        target.examAnswerLayout = Utils.findRequiredViewAsType(source, R.id.exam_answer_layout, "field 'examAnswerLayout'", LinearLayout.class);
        target.answerContent = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'answerContent'", TextView.class);
        target.answerContentLayout = Utils.findRequiredViewAsType(source, R.id.answer_content_layout, "field 'answerContentLayout'", LinearLayout.class);
        // From here the fields cover the audio player controls (progress, play button, position
        // and duration text, seek bar, container), followed by the matching video player controls.
        target.audioProgress = Utils.findRequiredViewAsType(source, R.id.examAudioProgress, "field 'audioProgress'", ProgressBar.class);
        target.audioPlay = Utils.findRequiredViewAsType(source, R.id.examAudioPlay, "field 'audioPlay'", ImageView.class);
        target.audioPosition = Utils.findRequiredViewAsType(source, R.id.examAudioPosition, "field 'audioPosition'", TextView.class);
        target.audioDuration = Utils.findRequiredViewAsType(source, R.id.examAudioDuration, "field 'audioDuration'", TextView.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.examAudioSeekBar, "field 'audioSeekBar'", SeekBar.class);
        target.audioContent = Utils.findRequiredViewAsType(source, R.id.examAudioContent, "field 'audioContent'", LinearLayout.class);
        // The SurfaceView is bound like any other view; nothing here attaches a surface callback,
        // so handling the surface's lifecycle is left to the fragment.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.examSurfaceView, "field 'surfaceView'",  SurfaceView.class);
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.examVideoPlay, "field 'videoPlay'", ImageView.class);
        target.videoPosition = Utils.findRequiredViewAsType(source, R.id.examVideoPosition, "field 'videoPosition'", TextView.class);
        target.videoDuration = Utils.findRequiredViewAsType(source, R.id.examVideoDuration, "field 'videoDuration'", TextView.class);
        target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.examVideoSeekBar, "field 'videoSeekBar'", SeekBar.class);
        target.videoFull = Utils.findRequiredViewAsType(source, R.id.examVideoFull, "field 'videoFull'", ImageView.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.controllerContent, "field 'controller'", LinearLayout.class);
        target.videoProgress = Utils.findRequiredViewAsType(source, R.id.examVideoProgress, "field 'videoProgress'", ProgressBar.class);
        // Bound with findRequiredView and no cast, so any view type under this id is accepted and
        // the field only needs to hold a plain View.
        target.videoProgressView = Utils.findRequiredView(source, R.id.examVideoProgressView, "field 'videoProgressView'");
        target.videoFrame = Utils.findRequiredViewAsType(source, R.id.videoInitFrame, "field 'videoFrame'", ImageView.class);
        target.videoContent = Utils.findRequiredViewAsType(source, R.id.examVideoContent, "field 'videoContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the null check and the clearing below work on one
        // reference.
        T target = this.target;
        // A second unbind, or any unbind after the target was cleared, throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the fragment's references to the view tree, so the views can be
        // collected while the fragment object itself lives on.
        target.examTypeName = null;
        target.examQuestionIndex = null;
        target.examTotalquestionCount = null;
        target.examQuestionContentTv = null;
        target.examSubQuestionRecyclerview = null;
        target.examSplitviewRl = null;
        target.examOptionRecyclerView = null;
        target.examAnswerEdit = null;
        target.examRightAnswer = null;
        target.examIsRight = null;
        target.examRightAnswerLl = null;
        target.examYourAnswer = null;
        target.examYourIsRight = null;
        target.examYourAnswerLl = null;
        target.answerAnalysisContent = null;
        target.answerExamPointContent = null;
        target.examAnswerLayout = null;
        target.answerContent = null;
        target.answerContentLayout = null;
        target.audioProgress = null;
        target.audioPlay = null;
        target.audioPosition = null;
        target.audioDuration = null;
        target.audioSeekBar = null;
        target.audioContent = null;
        target.surfaceView = null;
        target.videoPlay = null;
        target.videoPosition = null;
        target.videoDuration = null;
        target.videoSeekBar = null;
        target.videoFull = null;
        target.controller = null;
        target.videoProgress = null;
        target.videoProgressView = null;
        target.videoFrame = null;
        target.videoContent = null;

        // Cleared last, after every field; this is the state the null check above tests for.
        this.target = null;
    }
}
