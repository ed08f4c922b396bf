/*
 * Shows the blanks of one fill-in question as editable rows and broadcasts the full answer set
 * over EventBus whenever any blank changes. Each edit is saved into its FillInEntity. Then every
 * blank's content is gathered in list order and posted as either a sub-question message or a
 * normal message, chosen by isSub. isSub defaults to false, so setIsSub(true) must be called
 * before editing for answers to go out as sub-question messages.
 */
package com.quaretor.gold.exam.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamNormalAnswerMessage;
import com.quaretor.gold.exam.entity.ExamSubAnswerMessage;
import com.quaretor.gold.exam.entity.FillInEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamFillInAdapter extends BaseQuickAdapter<FillInEntity, BaseViewHolder> {

    /**
     * The same list passed to the superclass, so text saved into its items is exactly what the
     * answer collection later reads.
     */
    private final List<FillInEntity> data;   //子集集合

    private final int questionNum;
    /**
     * Treated as 1-based: messages send index - 1, so passing 1 for the first big question yields
     * position 0.
     */
    private final int index;//遍历到的父级是第几个大题
    private int examRecordId;//id
    private int questionId;//题目id

    private int subIndex;//遍历到的子级是第几个小题
    private boolean isSub;//是小题还是大题


    public ExamFillInAdapter(int layoutResId, List<FillInEntity> data, int index, int questionNum, int examRecordId, int questionId, int subIndex) {
        super(layoutResId, data);
        this.data = data;
        this.questionNum = questionNum;
        this.index = index;
        this.subIndex = subIndex;
        this.examRecordId = examRecordId;
        this.questionId = questionId;
    }

    @Override
    protected void convert(BaseViewHolder helper, FillInEntity item) {
        helper.setText(R.id.exam_fill_num, item.getQuestionNum());
        //得到输入框
        EditText editText = (EditText) helper.getView(R.id.exam_fill_edit);
        // The old watcher is removed before setText and the new one added only afterwards. Because
        // of this order, filling the box during binding posts no answer message and cannot write
        // into the item this recycled view showed before.
        Object oldWatcher = editText.getTag(R.id.exam_fill_edit);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.exam_fill_edit, item.getQuestionContent());

        // 为编辑框设置tag
        editText.setTag(helper.getAdapterPosition());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出tag,防止多条目复用问题
                int position = (int) editText.getTag();
                if (position == helper.getAdapterPosition()) {
                    if (data != null) {
                        // 保存editText的值
                        (item).setQuestionContent(s.toString());


                        //遍历所有答案
                        List<String> answer = new ArrayList<>();
                        // Gathers every blank, not only the edited one, so each message carries
                        // the whole answer list in row order.
                        for (int i = 0; i < data.size(); i++) {
                            answer.add(data.get(i).getQuestionContent());
                        }
                        if (isSub) {
                            ExamSubAnswerMessage subAnswerMessage = new ExamSubAnswerMessage();
                            subAnswerMessage.position = index - 1;//当前大题是第几个
                            subAnswerMessage.multi = answer;
                            subAnswerMessage.questionId = questionId;
                            // Only the sub-question message gets a type value, and it is always 4;
                            // the normal message sets none here.
                            subAnswerMessage.type = 4;
                            subAnswerMessage.index = subIndex;//当前子题是第几个
                            subAnswerMessage.examRecordId = examRecordId;
                            EventBus.getDefault().post(subAnswerMessage);
                        } else {
                            ExamNormalAnswerMessage normalAnswer = new ExamNormalAnswerMessage();
                            normalAnswer.position = index - 1;//是第几个大题
                            normalAnswer.multi = answer;
                            normalAnswer.questionId = questionId;
                            normalAnswer.examRecordId = examRecordId;
                            EventBus.getDefault().post(normalAnswer);
                        }
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.exam_fill_edit, watcher);
    }

    /**
     * Read when an edit happens, not at bind time, so a change applies to all later messages,
     * including those from rows already bound.
     */
    public void setIsSub(boolean isSub) {
        this.isSub = isSub;
    }
}
