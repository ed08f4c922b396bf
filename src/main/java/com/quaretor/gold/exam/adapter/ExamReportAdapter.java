/*
 * Draws one numbered circle per question in an exam report, coloured by how the user's score
 * compares with the question's full score.
 */
package com.quaretor.gold.exam.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamReportQuestionEntity;

import java.util.List;

/**
 * 试卷内容adapter
 */

public class ExamReportAdapter extends BaseQuickAdapter<ExamReportQuestionEntity, BaseViewHolder> {

    public ExamReportAdapter(int layoutResId, List<ExamReportQuestionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamReportQuestionEntity item) {
        TextView textView = helper.getView(R.id.exma_report_option);

        // Numbers start at 1, taken from the row's adapter position.
        textView.setText(String.valueOf(helper.getAdapterPosition() + 1));

        // Equal scores, including 0 of 0, give green; otherwise a user score of 0 gives red, and a
        // score strictly between, such as 2 of 5, gives the semicircle. Any other value leaves the
        // background untouched.
        if (item.getScore() == item.getUserScore()) {
            //全对
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.oval_line_green_select));
        } else if (item.getUserScore() == 0) {
            //全错
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.oval_line_red_select));
        } else if (item.getUserScore() > 0 && item.getUserScore() < item.getScore()) {
            //半对
            textView.setBackgroundResource(R.drawable.semicircle);
        }
    }
}
