/*
 * Ties every view field of ExamAnalysisFragment to a view looked up by id in the inflated layout,
 * and clears them all in unbind. Each lookup fails at construction if the id is missing or the
 * view is not of the stated class, so the layout must declare each id with exactly that view type.
 * unbind nulls every field the constructor set, in the same order, and then drops the target, so a
 * second unbind throws IllegalStateException. Renaming or retyping a field or an id requires
 * changing the matching line in both methods.
 */
package com.quaretor.gold.exam.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamAnalysisFragment_ViewBinding<T extends ExamAnalysisFragment> implements Unbinder {
  protected T target;

  public ExamAnalysisFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The first views bound come from the ids starting "analysis_", followed by the answer views;
    // the field name does not always follow the id, as rightAnswerList reads the id answer_list.
    target.analysisTypeName = Utils.findRequiredViewAsType(source, R.id.analysis_typeName, "field 'analysisTypeName'", TextView.class);
    target.analysisQuestionIndex = Utils.findRequiredViewAsType(source, R.id.analysis_question_index, "field 'analysisQuestionIndex'", TextView.class);
    target.analysisTotalquestionCount = Utils.findRequiredViewAsType(source, R.id.analysis_totalquestionCount, "field 'analysisTotalquestionCount'", TextView.class);
    target.analysisContentToolBar = Utils.findRequiredViewAsType(source, R.id.analysis_content_toolBar, "field 'analysisContentToolBar'", Toolbar.class);
    target.analysisQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.analysis_question_content_tv, "field 'analysisQuestionContentTv'", TextView.class);
    target.examRightAnswer = Utils.findRequiredViewAsType(source, R.id.exam_right_answer, "field 'examRightAnswer'", TextView.class);
    target.userExamGrade = Utils.findRequiredViewAsType(source, R.id.user_exam_grade, "field 'userExamGrade'", TextView.class);
    // rightAnswerList and userAnswerList must be RecyclerViews in the layout, not plain layouts;
    // their wrapping LinearLayouts are bound separately below.
    target.rightAnswerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'rightAnswerList'", RecyclerView.class);
    target.userAnswerList = Utils.findRequiredViewAsType(source, R.id.user_answer_list, "field 'userAnswerList'", RecyclerView.class);
    target.examIsRight = Utils.findRequiredViewAsType(source, R.id.exam_is_right, "field 'examIsRight'", ImageView.class);
    target.examRightAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_right_answer_ll, "field 'examRightAnswerLl'", LinearLayout.class);
    target.userExamGradeLayout = Utils.findRequiredViewAsType(source, R.id.user_exam_grade_layout, "field 'userExamGradeLayout'", LinearLayout.class);
    target.answerListLayout = Utils.findRequiredViewAsType(source, R.id.answer_list_layout, "field 'answerListLayout'", LinearLayout.class);
    target.userAnswerListLayout = Utils.findRequiredViewAsType(source, R.id.user_answer_list_layout, "field 'userAnswerListLayout'", LinearLayout.class);
    target.examYourAnswer = Utils.findRequiredViewAsType(source, R.id.exam_your_answer, "field 'examYourAnswer'", TextView.class);
    target.examYourIsRight = Utils.findRequiredViewAsType(source, R.id.exam_your_is_right, "field 'examYourIsRight'", ImageView.class);
    target.examYourAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_your_answer_ll, "field 'examYourAnswerLl'", LinearLayout.class);
    target.analysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'analysisContent'", TextView.class);
    target.examPointTitle = Utils.findRequiredViewAsType(source, R.id.exam_point_title, "field 'examPointTitle'", TextView.class);
    target.examPointContent = Utils.findRequiredViewAsType(source, R.id.exam_point_content, "field 'examPointContent'", TextView.class);
    // analysis_answerType_layout must be a NestedScrollView and exam_score_user an EditText,
    // because the cast type is checked at lookup.
    target.analysisAnswerTypeLayout = Utils.findRequiredViewAsType(source, R.id.analysis_answerType_layout, "field 'analysisAnswerTypeLayout'", NestedScrollView.class);
    target.analysisRecyclerView = Utils.findRequiredViewAsType(source, R.id.analysis_recyclerView, "field 'analysisRecyclerView'", RecyclerView.class);
    target.examScoreUser = Utils.findRequiredViewAsType(source, R.id.exam_score_user, "field 'examScoreUser'", EditText.class);
    target.userInputScore = Utils.findRequiredViewAsType(source, R.id.user_input_score, "field 'userInputScore'", LinearLayout.class);
    target.examScoreTrunk = Utils.findRequiredViewAsType(source, R.id.exam_score_trunk, "field 'examScoreTrunk'", TextView.class);
    // The ids starting "examAudio" bind the audio views; the fields drop the "exam" prefix, so
    // audioProgress comes from examAudioProgress.
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.examAudioProgress, "field 'audioProgress'", ProgressBar.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.examAudioPlay, "field 'audioPlay'", ImageView.class);
    target.audioPosition = Utils.findRequiredViewAsType(source, R.id.examAudioPosition, "field 'audioPosition'", TextView.class);
    target.audioDuration = Utils.findRequiredViewAsType(source, R.id.examAudioDuration, "field 'audioDuration'", TextView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.examAudioSeekBar, "field 'audioSeekBar'", SeekBar.class);
    target.audioContent = Utils.findRequiredViewAsType(source, R.id.examAudioContent, "field 'audioContent'", LinearLayout.class);
    // From here the ids starting "exam" or "video" bind the video views: examSurfaceView must be a
    // SurfaceView, and two ids differ from their fields, controllerContent feeding controller and
    // videoInitFrame feeding videoFrame.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.examSurfaceView, "field 'surfaceView'", SurfaceView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.examVideoPlay, "field 'videoPlay'", ImageView.class);
    target.videoPosition = Utils.findRequiredViewAsType(source, R.id.examVideoPosition, "field 'videoPosition'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.examVideoDuration, "field 'videoDuration'", TextView.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.examVideoSeekBar, "field 'videoSeekBar'", SeekBar.class);
    target.videoFull = Utils.findRequiredViewAsType(source, R.id.examVideoFull, "field 'videoFull'", ImageView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controllerContent, "field 'controller'", LinearLayout.class);
    // Looked up without a class check, so examVideoProgressView may be any View type in the
    // layout.
    target.videoProgressView = Utils.findRequiredView(source, R.id.examVideoProgressView, "field 'videoProgressView'");
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.examVideoProgress, "field 'videoProgress'", ProgressBar.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.videoInitFrame, "field 'videoFrame'", ImageView.class);
    // examVideoContent must be a FrameLayout, unlike the LinearLayout containers bound above.
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.examVideoContent, "field 'videoContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's references to the layout's views once the binding
    // is released.
    target.analysisTypeName = null;
    target.analysisQuestionIndex = null;
    target.analysisTotalquestionCount = null;
    target.analysisContentToolBar = null;
    target.analysisQuestionContentTv = null;
    target.examRightAnswer = null;
    target.userExamGrade = null;
    target.rightAnswerList = null;
    target.userAnswerList = null;
    target.examIsRight = null;
    target.examRightAnswerLl = null;
    target.userExamGradeLayout = null;
    target.answerListLayout = null;
    target.userAnswerListLayout = null;
    target.examYourAnswer = null;
    target.examYourIsRight = null;
    target.examYourAnswerLl = null;
    target.analysisContent = null;
    target.examPointTitle = null;
    target.examPointContent = null;
    target.analysisAnswerTypeLayout = null;
    target.analysisRecyclerView = null;
    target.examScoreUser = null;
    target.userInputScore = null;
    target.examScoreTrunk = null;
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
    target.videoProgressView = null;
    target.videoProgress = null;
    target.videoFrame = null;
    target.videoContent = null;

    // Dropping the target last leaves the fragment unreferenced and arms the check above against a
    // repeat call.
    this.target = null;
  }
}
