/*
 * Shows a question's follow-up entries, one per row. The follow-up question half and the answer
 * half are each hidden when empty, and their labels are chosen by row position.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.QuestionTeacherDetailEntity;

import java.util.List;

public class QuestionAskjListAdapter extends BaseQuickAdapter<QuestionTeacherDetailEntity.EntityBean.QaAddListBean, BaseViewHolder> {
    public QuestionAskjListAdapter(int layoutResId, List<QuestionTeacherDetailEntity.EntityBean.QaAddListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionTeacherDetailEntity.EntityBean.QaAddListBean item) {
        if (TextUtils.isEmpty(item.getAddContext())) {
            // The layout is hidden for an item without content and shown again for one with content.
            helper.setGone(R.id.add_context_layout, false);
        } else {
            // setGone with true makes the layout visible again, which a reused row needs after
            // being hidden for an empty item.
            helper.setGone(R.id.add_context_layout, true);
            helper.setText(R.id.add_context, item.getAddContext());
            // Only the first row is labelled "追问一"; every later row, however many there are, gets
            // "追问二".
            if (helper.getLayoutPosition() == 0) {
                helper.setText(R.id.text_question_ask, "追问一");
            } else {
                helper.setText(R.id.text_question_ask, "追问二");
            }
        }
        // An answer equal to the literal text "null" counts as missing and hides the answer layout
        // as well.
        if (TextUtils.isEmpty(item.getAddAnswer()) || "null".equals(item.getAddAnswer())) {
            helper.setGone(R.id.add_answer_layout, false);
        } else {
            helper.setGone(R.id.add_answer_layout, true);
            helper.setText(R.id.add_answer, "" + item.getAddAnswer());
            if (helper.getLayoutPosition() == 0) {
                helper.setText(R.id.text_question_answer, "追问一");
            } else {
                helper.setText(R.id.text_question_answer, "追问二");
            }
        }
    }
}
