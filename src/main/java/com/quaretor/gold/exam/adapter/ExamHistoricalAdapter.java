/*
 * Lists the user's past exam records, each with an icon for the record type, the exam name, the
 * date and the question count. A row also shows a set of action buttons picked from its status
 * and, for status 2, its marking state. Each button passes a code from 0 to 3 and the bound item
 * to the OnChildBtnClickListener set by the caller. The click handlers call that listener
 * directly, so it has to be set before any button is tapped.
 */
package com.quaretor.gold.exam.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.view.MixtureTextView;

import java.util.List;

public class ExamHistoricalAdapter extends BaseQuickAdapter<ExamMyHistoryEntity.EntityBean, BaseViewHolder> {
    private final List<ExamMyHistoryEntity.EntityBean> data;  // 数据源
    private OnChildBtnClickListener listener;                 // 自定义接口

    public ExamHistoricalAdapter(int layoutResId, List<ExamMyHistoryEntity.EntityBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamMyHistoryEntity.EntityBean item) {
        MixtureTextView id_mixtureTextview = (MixtureTextView) helper.getView(R.id.id_mixtureTextview);
        ImageView iconTv = helper.getView(R.id.exam_historical_icon);
        // A type outside 1 to 4 sets no icon, so a recycled row keeps the icon from its last
        // binding.
        switch (item.getType()) {
            case 1://练习记录
                iconTv.setBackgroundResource(R.drawable.exam_true_flag);
                break;
            case 2://习试记录
                iconTv.setBackgroundResource(R.drawable.exam_sites_flag);
                break;
            case 3://错题记录
                iconTv.setBackgroundResource(R.drawable.exam_error_test_flag);
                break;
            case 4://自由组卷
                iconTv.setBackgroundResource(R.drawable.exam_free_group_flag);
                break;
        }
        id_mixtureTextview.setText(item.getExamName());
        helper.setText(R.id.exam_history_date, item.getCreateTime())
                .setText(R.id.exam_history_questionNum, String.valueOf(item.getQuestionCount()));
        //试卷状态:1:继续考试，2:再来一套【（查看解析、圈评）圈评：评分】 3:再来一套（查看解析），4: flase:再来一套 ture:圈评中
        if (item.getStatus() == 1) {
            // Status 1 shows only the continue button and the no-marking badge.
            helper.setGone(R.id.exam_history_continue, true)
                    .setGone(R.id.exam_history_once_again, false)
                    .setGone(R.id.exam_history_look_analysis, false)
                    .setGone(R.id.exam_history_go_on_eval, false)
                    .setGone(R.id.exam_his_is_marking, false)
                    .setGone(R.id.exam_his_no_marking, true);
        } else if (item.getStatus() == 2) {
            // A status-2 record whose marking is not 1, 2 or 3 changes no visibility, so the row
            // keeps the buttons of its previous binding.
            if (item.getMarking() == 1) {//是否圈评 1：未评 2：评完 3：无需评阅（默认）',
                // Unmarked status-2 records show only the evaluate button, with the no-marking
                // badge.
                helper.setGone(R.id.exam_history_continue, false)
                        .setGone(R.id.exam_history_once_again, false)
                        .setGone(R.id.exam_history_look_analysis, false)
                        .setGone(R.id.exam_history_go_on_eval, true)
                        .setGone(R.id.exam_his_is_marking, false)
                        .setGone(R.id.exam_his_no_marking, true);
            } else if (item.getMarking() == 2) {
                // Marked records show once-again and look-analysis, still with the no-marking
                // badge.
                helper.setGone(R.id.exam_history_continue, false)
                        .setGone(R.id.exam_history_once_again, true)
                        .setGone(R.id.exam_history_look_analysis, true)
                        .setGone(R.id.exam_history_go_on_eval, false)
                        .setGone(R.id.exam_his_is_marking, false)
                        .setGone(R.id.exam_his_no_marking, true);
            } else if (item.getMarking() == 3) {
                // Marking 3 shows once-again and look-analysis; statuses other than 1 to 3
                // set nothing.
                helper.setGone(R.id.exam_history_continue, false)
                        .setGone(R.id.exam_history_once_again, true)
                        .setGone(R.id.exam_history_look_analysis, true)
                        .setGone(R.id.exam_history_go_on_eval, false)
                        .setGone(R.id.exam_his_is_marking, true)
                        .setGone(R.id.exam_his_no_marking, false);
            }
        } else if (item.getStatus() == 3) {
            // Status 3 sets only the four buttons and leaves both marking badges as the recycled
            // row last had them.
            helper.setGone(R.id.exam_history_continue, false)
                    .setGone(R.id.exam_history_once_again, true)
                    .setGone(R.id.exam_history_look_analysis, true)
                    .setGone(R.id.exam_history_go_on_eval, false);
        }
        // Listeners are attached on every bind, visible or not, and each one captures this row's
        // item. A recycled view therefore reports the record it currently shows.
        helper.getView(R.id.exam_history_continue)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildBtnClick(0, item);
                    }
                });
        helper.getView(R.id.exam_history_once_again)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildBtnClick(1, item);
                    }
                });
        helper.getView(R.id.exam_history_look_analysis)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildBtnClick(2, item);
                    }
                });
        helper.getView(R.id.exam_history_go_on_eval)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildBtnClick(3, item);
                    }
                });
    }

    /**
     * Receives the tapped action code and the bound record from the row button's click handler,
     * which runs on the main thread.
     */
    public interface OnChildBtnClickListener {
        /**
         * @param type 0：继续考试 1：再来一套 2：查看解析 3：圈评
         */
        void onChildBtnClick(int type, ExamMyHistoryEntity.EntityBean item);
    }

    /**
     * 设置点击事件
     */
    public void setOnChildBtnClickListener(OnChildBtnClickListener listener) {
        // Replaces any earlier listener. The handlers read this field at tap time, so setting it
        // after rows are bound still takes effect.
        this.listener = listener;
    }

}
