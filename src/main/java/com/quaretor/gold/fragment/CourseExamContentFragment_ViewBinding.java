/*
 * Fills the seventeen view fields of a CourseExamContentFragment from its inflated layout and
 * clears them again in unbind. No click listeners are set here; the fragment takes input through
 * its list adapters and RichText image taps. unbind nulls every field and then the stored target,
 * so a second call throws.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseExamContentFragment_ViewBinding<T extends CourseExamContentFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; null after unbind.
     */
    protected T target;

    public CourseExamContentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at bind time with the quoted field name if the id is missing from
        // source or the view has another type.
        target.examTypeName = Utils.findRequiredViewAsType(source, R.id.exam_typeName, "field 'examTypeName'", TextView.class);
        target.examQuestionIndex = Utils.findRequiredViewAsType(source, R.id.exam_question_index, "field 'examQuestionIndex'", TextView.class);
        target.examTotalquestionCount = Utils.findRequiredViewAsType(source, R.id.exam_totalquestionCount, "field 'examTotalquestionCount'", TextView.class);
        target.examQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.exam_question_content_tv, "field 'examQuestionContentTv'", TextView.class);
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
        // Field names differ from the ids here: answerAnalysisContent is bound to
        // analysis_content, and answerExamPointContent to exam_point_content.
        target.answerAnalysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'answerAnalysisContent'", TextView.class);
        target.answerExamPointContent = Utils.findRequiredViewAsType(source, R.id.exam_point_content, "field 'answerExamPointContent'", TextView.class);
        target.examAnswerLayout = Utils.findRequiredViewAsType(source, R.id.exam_answer_layout, "field 'examAnswerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call is rejected because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field means the fragment holds no reference to these views after unbind.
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

        this.target = null;
    }
}
