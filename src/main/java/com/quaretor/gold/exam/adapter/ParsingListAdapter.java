/*
 * Renders one row per error-question or collected-question entry, using the quick-adapter base
 * that calls convert for each item with a view helper. Each row gets a question-type label, the
 * question stem with HTML tags stripped, a time line, a tag badge and an answer-count line. One
 * flag for the whole adapter picks between the error and collection wording and colours. Because
 * convert reads the flag at bind time, changing it later affects only rows bound afterwards.
 */
package com.quaretor.gold.exam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.util.StringUtils;

public class ParsingListAdapter extends BaseQuickAdapter<ErrorAndCollectionEntity.EntityBean.ExamListBean, BaseViewHolder> {

    /**
     * False by default, so an adapter that never calls setErrorParsing renders every row in
     * collection mode.
     */
    private boolean isErrorParsing;

    public ParsingListAdapter() {
        super(R.layout.error_collection_parsing_list_item);
    }

    public void setErrorParsing(boolean errorParsing) {
        isErrorParsing = errorParsing;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorAndCollectionEntity.EntityBean.ExamListBean item) {
        // Maps the numeric type code to a label. Codes 1 to 6 each have their own text, and any
        // other value, such as 0 or 7, falls to the generic label in the default branch.
        int type = item.getExamQuestion().getTemplateContent().getType();
        switch (type) {
            case 1: // 单选
                helper.setText(R.id.exercise_type, "单选题");
                break;
            case 2: // 多选
                helper.setText(R.id.exercise_type, "多选题");
                break;
            case 3: // 判断
                helper.setText(R.id.exercise_type, "判断题");
                break;
            case 4: // 填空
                helper.setText(R.id.exercise_type, "填空题");
                break;
            case 5: // 简答
                helper.setText(R.id.exercise_type, "简答题");
                break;
            case 6: // 复合
                helper.setText(R.id.exercise_type, "复合题");
                break;
            default: // 试题
                helper.setText(R.id.exercise_type, "试题");
                break;
        }
        helper.setText(R.id.exercise_content,
                StringUtils.delHTMLTag(item.getExamQuestion().getTemplateContent().getTrunk()));

        if (isErrorParsing) { // 错题
            // TextUtils.isEmpty is true for both null and "", so a missing time leaves just the
            // prefix and the row never shows the word null.
            if (TextUtils.isEmpty(item.getErrorDataMap().getErrorTime())) {
                helper.setText(R.id.exercise_time, "做错：");
            } else {
                helper.setText(R.id.exercise_time, "做错：" + item.getErrorDataMap().getErrorTime());
            }
            helper.setText(R.id.type_tag, "错题");
            helper.setTextColor(R.id.type_tag, mContext.getResources().getColor(R.color.col_EDC034));
            helper.setBackgroundRes(R.id.type_tag, R.drawable.stroke_rectangle_edc034);
            // Error mode shows both the total answer count and the wrong count, so values 5 and 2
            // fill the two numbers in the sentence. Collection mode in the else branch shows only
            // the total.
            helper.setText(R.id.exercise_detail,
                    "本题作答" + item.getErrorDataMap().getNum() + "次，做错" + item.getErrorDataMap().getErrorNum() + "次");
        } else { // 收藏
            if (TextUtils.isEmpty(item.getErrorDataMap().getCollectTime())) {
                helper.setText(R.id.exercise_time, "收藏：");
            } else {
                helper.setText(R.id.exercise_time, "收藏：" + item.getErrorDataMap().getCollectTime());
            }
            helper.setText(R.id.type_tag, "收藏");
            helper.setTextColor(R.id.type_tag, mContext.getResources().getColor(R.color.col_F88407));
            helper.setBackgroundRes(R.id.type_tag, R.drawable.stroke_rectangle_f88407);
            helper.setText(R.id.exercise_detail,
                    "本题作答" + item.getErrorDataMap().getNum() + "次");
        }
    }
}
