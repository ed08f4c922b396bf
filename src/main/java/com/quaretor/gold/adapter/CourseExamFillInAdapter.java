/*
 * Binds one editable row per blank of a fill-in question. Every edit writes the text back to that
 * blank's entry, then rebuilds the answer list from all blanks in order. It marks the shared
 * answer-card entry finished when at least one blank has text, and posts the list on EventBus, as
 * a sub-answer or a normal answer depending on subIndex. The list passed in is shared by the
 * adapter and this class, so their positions match.
 */
package com.quaretor.gold.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamNormalAnswerMessage;
import com.quaretor.gold.exam.entity.ExamSubAnswerMessage;
import com.quaretor.gold.exam.entity.FillInEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per blank of a course exam fill-in question; every edit saves the text on its row, marks
 * the answer card finished while any blank holds text, and posts the full answer list on EventBus.
 */
public class CourseExamFillInAdapter extends BaseQuickAdapter<FillInEntity, BaseViewHolder> {

    /**
     * The same list that was given to the adapter, so a position from the holder indexes the
     * matching blank.
     */
    private final List<FillInEntity> data;
    private final int questionId;//题目id
    /**
     * Index of the sub-question the blanks belong to, or -1 for a question of its own; decides
     * whether a sub-answer or a normal answer message is posted.
     */
    private final int subIndex;
    /**
     * The answer-card cell of this question, which is updated in place; it may be null, and then
     * no card is marked.
     */
    private final ExamCardEntity examCardEntity;

    public CourseExamFillInAdapter(int layoutResId, List<FillInEntity> data, int questionId, int subIndex, ExamCardEntity examCardEntity) {
        super(layoutResId, data);
        this.data = data;
        this.questionId = questionId;
        this.subIndex = subIndex;
        this.examCardEntity = examCardEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FillInEntity item) {
        helper.setText(R.id.exam_fill_num, item.getQuestionNum());
        // Shows the saved text, so a recycled row restores its own blank's answer.
        helper.setText(R.id.exam_fill_edit, item.getQuestionContent());
        EditText editText = (EditText) helper.getView(R.id.exam_fill_edit);

        // 为编辑框设置tag
        editText.setTag(helper.getAdapterPosition());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出tag,防止多条目复用问题: a recycled EditText must not write into another blank.
                int position = (int) editText.getTag();
                // Edits are ignored when the tag no longer matches the holder's current position,
                // when there is no data, or when the position is out of range, for example -1
                // while a row is being removed.
                if (position != helper.getAdapterPosition() || data == null || position < 0 || position >= data.size()) {
                    return;
                }
                // The row is taken by position, not from the bind: watchers of earlier binds stay
                // on a recycled view. Only the first of them posts; the others find the text saved.
                FillInEntity row = data.get(position);
                // Unchanged text, such as a bind writing the saved text back, neither saves nor
                // posts anything.
                if (s.toString().equals(row.getQuestionContent())) {
                    return;
                }
                row.setQuestionContent(s.toString());

                //遍历所有答案
                List<String> answer = new ArrayList<>();
                boolean anyFilled = false;
                // For three blanks holding "", "a" and null, the answer is ["", "a", null] and
                // anyFilled is true; all blanks empty or null leaves it false.
                for (int i = 0; i < data.size(); i++) {
                    String content = data.get(i).getQuestionContent();
                    answer.add(content);
                    if (!TextUtils.isEmpty(content)) {
                        anyFilled = true;
                    }
                }
                if (examCardEntity != null) {
                    // Clearing the last filled blank sets the card back to unfinished.
                    examCardEntity.setFinish(anyFilled);
                }
                // A subIndex of 0 or more means the blanks belong to a sub-question, so the
                // sub-answer message carries that index; -1 sends a normal answer.
                if (subIndex >= 0) {
                    ExamSubAnswerMessage subAnswerMessage = new ExamSubAnswerMessage();
                    subAnswerMessage.multi = answer;
                    subAnswerMessage.questionId = questionId;
                    subAnswerMessage.type = 4;
                    subAnswerMessage.index = subIndex;//当前子题是第几个
                    EventBus.getDefault().post(subAnswerMessage);
                } else {
                    ExamNormalAnswerMessage normalAnswer = new ExamNormalAnswerMessage();
                    normalAnswer.multi = answer;
                    normalAnswer.questionId = questionId;
                    normalAnswer.type = 4;
                    EventBus.getDefault().post(normalAnswer);
                }
            }
        });
    }
}
