/*
 * Binds one expert row whose layout depends on whether the expert takes questions. isQuestion 0
 * shows only a course count. Any other value shows student and solved-question counts, the ask
 * button, the badge, and a price area that reads either free or the fee. The avatar is loaded from
 * the large mobile image, and taps on the ask button go to the adapter's item-child listener.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**
 * 专家列表适配器
 */
public class ChooseLessonExperAdapter extends BaseQuickAdapter<ExperListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ChooseLessonExperAdapter(int layoutResId, List<ExperListEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        // Sets the inherited mContext up front so convert can read resources through it.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.exper_name, item.getTeacherName())
                .setText(R.id.exper_teacher_introduction, item.getDepict());
        if (item.getIsQuestion() == 0) { // 不能提问
            helper.setText(R.id.exper_student_count, "课程数：" +
                    String.valueOf(item.getCourseNum()));
            // setGone with false hides these views as GONE; the other branch turns the same views
            // back on, which a recycled row needs.
            helper.setGone(R.id.exper_put_question, false);
            helper.setGone(R.id.price_layout, false);
            helper.setGone(R.id.exper_is_specialist, false);
        } else { // 可以提问
            helper.setText(R.id.exper_student_count, "学生数：" +
                    String.valueOf(item.getUserNum()) +
                    " 解决问题数：" +
                    String.valueOf(item.getQuestionNum()));
            helper.setGone(R.id.exper_put_question, true);
            helper.setGone(R.id.exper_is_specialist, true);
            helper.setGone(R.id.price_layout, true);
            // A fee of 0 hides the currency sign and count views and writes 免费 in the col_3ec89f
            // color; e.g. a fee of 30 shows "30" with both views visible.
            if (item.getQuestionFee() == 0) {
                helper.setGone(R.id.exper_dollar, false);
                helper.setGone(R.id.exper_count, false);
                helper.setText(R.id.exper_price, "免费")
                        .setTextColor(R.id.exper_price, mContext.getResources().getColor(R.color.col_3ec89f));
            } else {
                helper.setGone(R.id.exper_dollar, true);
                helper.setGone(R.id.exper_count, true);
                helper.setText(R.id.exper_price, String.valueOf(item.getQuestionFee()));
            }
        }
        SimpleDraweeView experPic = helper.getView(R.id.exper_teacher_avatar);
        // The image map is read without a check here, so getImageMap and its mobile URL map must
        // be non-null.
        experPic.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.addOnClickListener(R.id.exper_put_question);
    }
}
