/*
 * Lets the user pick how many questions of each type go into a self-assembled paper, with one seek
 * bar per type. The constructor builds a parallel list of TypeBean records, one per data item,
 * holding the template id and a count of "0". Seek bar moves write the chosen count into the
 * record at the same position, and getTypeList hands the whole list back. typeData is built only
 * once, so its positions match data only while the list keeps its original items.
 */
package com.quaretor.gold.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.CustomQuestionEntity;
import com.quaretor.gold.exam.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class ExamFreeTestAdapter extends BaseQuickAdapter<QuestionType.EntityBean, BaseViewHolder> {
    /**
     * Holds the chosen count for each type as a decimal string, at the same index as its entry in
     * data.
     */
    private final List<CustomQuestionEntity.ComposeBean.TypeBean> typeData = new ArrayList<>();
    private final List<QuestionType.EntityBean> data;

    public ExamFreeTestAdapter(int layoutResId, List<QuestionType.EntityBean> data, RecyclerView attachView) {
        super(layoutResId, data);
        this.data = data;
        int size = data.size();
        for (int index = 0; index < size; index++) {
            CustomQuestionEntity.ComposeBean.TypeBean typeQuestion = new CustomQuestionEntity.ComposeBean.TypeBean();
            typeQuestion.setTypeId(data.get(index).getTemplateId());
            typeQuestion.setNumber(String.valueOf(0));
            typeData.add(typeQuestion);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionType.EntityBean item) {
        helper.setText(R.id.free_question_type, item.getTemplateName());

        final SeekBar skb = helper.getView(R.id.free_question_totalNum_seek);
        helper.setText(R.id.free_question_totalNum, String.valueOf(item.getQuestionCount()));
        // The total comes as a string and is parsed, so it must be a plain integer; progress then
        // ranges from 0 to that total.
        skb.setMax(Integer.parseInt(item.getQuestionCount()));
        // 为进度条设置tag
        skb.setTag(helper.getAdapterPosition());
        // Restores the saved choice on rebind, so a recycled seek bar shows this row's count
        // instead of the last row's. A position past the end of typeData falls back to 0.
        String chosen = helper.getAdapterPosition() < typeData.size()
                ? typeData.get(helper.getAdapterPosition()).getNumber() : String.valueOf(0);
        skb.setProgress(Integer.parseInt(chosen));
        helper.setText(R.id.free_question_Num, chosen);

        skb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 取出tag,防止多条目复用问题
                int position = (int) skb.getTag();
                if (position == helper.getAdapterPosition()) {
                    // Records the chosen value for this type; the item's total stays the seek bar max.
                    typeData.get(helper.getAdapterPosition()).setNumber(String.valueOf(seekBar.getProgress()));
                    helper.setText(R.id.free_question_Num, String.valueOf(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the write from onProgressChanged with the final progress when the drag
                // ends, under the same position check.
                int position2 = (int) skb.getTag();
                if (position2 == helper.getAdapterPosition()) {
                    CustomQuestionEntity.ComposeBean.TypeBean typeQuestion = typeData.get(helper.getAdapterPosition());
                    typeQuestion.setNumber(String.valueOf(seekBar.getProgress()));
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so later seek bar moves still change what the caller
     * holds. Each stored count is logged first.
     */
    public List<CustomQuestionEntity.ComposeBean.TypeBean> getTypeList() {

        for (int i = 0; i < typeData.size(); i++) {
            Log.i("wtf", "position:" + typeData.get(i).getNumber());
        }

        return typeData;
    }
}
