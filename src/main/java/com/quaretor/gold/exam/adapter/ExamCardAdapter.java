/*
 * Draws the answer card shown while an exam is in progress. Section headers carry the type name,
 * and each item shows its question number. Answered items are filled blue with white text, and
 * unanswered ones are grey-outlined with blue text.
 */
package com.quaretor.gold.exam.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamCardSection;

import java.util.List;

public class ExamCardAdapter extends BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder> {

    public ExamCardAdapter(int layoutResId, int sectionHeadResId, List<ExamCardSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ExamCardSection item) {
        helper.setText(R.id.exam_card_typeName, item.header)
                .getView(R.id.exam_card_head).setOnClickListener(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCardSection item) {
        ExamCardEntity entity = item.t;
        helper.setText(R.id.exma_card_option, String.valueOf(entity.getTrueIndex()));
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // look of the other state.
        if (entity.isFinish()) {
            //已做（蓝色）
            helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_blue_select);
        } else {
            //未做
            helper.setTextColor(R.id.exma_card_option, Color.parseColor("#3e83e5"));
            helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_option_gray);
        }
    }

}
