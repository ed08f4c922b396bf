/*
 * Draws each answer-card cell with its question number. The cell is styled from the entry's finish
 * flag, which is the flag that the fill-in adapter and the other answer views set.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamCardEntity;

import java.util.List;

/**
 * Answer card of an in-class exercise: one cell per question with its number, filled blue when
 * answered and grey-outlined when not (as the exam bank's answer card).
 */
public class CourseExamCardAdapter extends BaseQuickAdapter<ExamCardEntity, BaseViewHolder> {

    public CourseExamCardAdapter(int layoutResId, @Nullable List<ExamCardEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCardEntity item) {
        // trueIndex is the number shown to the user, converted to text because a bare int would be
        // read as a resource id.
        helper.setText(R.id.exma_card_option, String.valueOf(item.getTrueIndex()));
        // Answered cells show white text on the blue selected oval; unanswered cells show blue
        // text on the grey outline.
        if (item.isFinish()) {
            helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_blue_select);
        } else {
            helper.setTextColor(R.id.exma_card_option, Color.parseColor("#3e83e5"));
            helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_option_gray);
        }
    }
}
