/*
 * Binds a study-list row from a course entry: a rounded cover image through GlideUtil, the name, a
 * validity line, a capped progress percentage, the first teacher's name, a buy count and a
 * course-type label. No exception guard is present, so every nested course object read here has to
 * exist.
 */
package com.quaretor.gold.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.util.GlideUtil;

import java.util.List;

public class MyCurriculumAdapter extends BaseQuickAdapter<MyCourseEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyCurriculumAdapter(int layoutResId, List<MyCourseEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseEntity.EntityBean.ListBean bean) {

        ImageView course_image = helper.getView(R.id.item_study_course_image);
        TextView course_name = helper.getView(R.id.item_study_course_name);
        GlideUtil.loadFilletImage(mContext,bean.getCourse().getImageMap().getMobileUrlMap().getLarge(),course_image);
        course_name.setText(bean.getCourse().getCourseName());
        int validType = bean.getValidType();
        // Type 1 shows the validity hint; any other value shows the valid-until time followed by a
        // "can study repeatedly before" note.
        if(validType == 1){
            helper.setText(R.id.item_study_valid, "有效期：" + bean.getValidHint());
        }else{
            helper.setText(R.id.item_study_valid, bean.getValidTime() + "之前可反复学习");
        }

        // Progress above 100 displays as 100%, e.g. 130 gives "100%"; values of 100 or below are
        // shown as they are.
        if(bean.getStudySpeed()>100){
            helper.setText(R.id.item_study_progress_tv, "100%");
        }else {
            helper.setText(R.id.item_study_progress_tv, bean.getStudySpeed() + "%");
        }

        // An empty or missing teacher list gives empty text, so a recycled row does not keep an
        // old name.
        helper.setText(R.id.course_recommend_item_author_tv,bean.getCourse().getTeacherList()!=null&&!bean.getCourse().getTeacherList().isEmpty()?bean.getCourse().getTeacherList().get(0).getTeacherName():"");

        // The shown count adds the initial number to real purchases, e.g. 20 bought plus 100
        // initial shows "120".
        helper.setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(bean.getCourse().getCourseProfile().getBuyCount() + bean.getCourse().getInitBuyNum()));

        // Keys that match no case leave the type label untouched.
        switch (bean.getCourse().getCourseTypeKey()){
            case "COLUMNS":
                helper.setText(R.id.item_study_course_type, "专栏");
                break;
            case "LIVE":
                helper.setText(R.id.item_study_course_type, "直播");
                break;
            case "SMALL":
                helper.setText(R.id.item_study_course_type, "小班课");
                break;
            case "VIDEO":
                helper.setText(R.id.item_study_course_type, "录播");
                break;
            case "PACKAGE":
                helper.setText(R.id.item_study_course_type, "套餐");
                break;
        }

    }
}
