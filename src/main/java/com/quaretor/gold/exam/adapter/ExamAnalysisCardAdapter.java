/*
 * Draws a sectioned answer card for reviewing a finished exam. Header rows show a section's type
 * name. Each item row shows a question number whose circle background reflects how that answer was
 * scored. Header and item layouts come from the caller, and item data is read from the section's t
 * field.
 */
package com.quaretor.gold.exam.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamCardSection;

import java.util.List;

public class ExamAnalysisCardAdapter extends BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder> {

    public ExamAnalysisCardAdapter(int layoutResId, int sectionHeadResId, List<ExamCardSection> data) {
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
        // The label is the entity's own index rather than the adapter position, which also counts
        // the header rows.
        helper.setText(R.id.exma_card_option, String.valueOf(entity.getTrueIndex()));

        /*
         *   0 ：  为未答
         *   1 ：  为全对
         *   2 ：  为问题
         *   3 ：  为全错
         * */
        switch (entity.getScoreState()) {
            // Unanswered (0) and all-wrong (3) use the same red background, so the two look alike
            // on the card. A state outside 0 to 3 matches no case and sets neither colour nor
            // background, so the row keeps the look from its previous binding.
            case 0:
                //未答（红色）
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
                helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_red_select);
                break;
            case 1:
                //正确（绿色）
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
                helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_green_select);
                break;
            case 2:
                //一半正确一半错误（半圆）
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
                // State 2 alone uses the semicircle drawable, so it is the only state drawn
                // differently from the plain full circles.
                helper.setBackgroundRes(R.id.exma_card_option, R.drawable.semicircle);
                break;
            case 3:
                //全部都错
                helper.setTextColor(R.id.exma_card_option, Color.parseColor("#ffffff"));
                helper.setBackgroundRes(R.id.exma_card_option, R.drawable.oval_line_red_select);
                break;
        }
    }
}
