/*
 * Fills a row of the user's course list from a course entry: cover image, name, validity hint, buy
 * count, price or a free label, a course-type label and study progress. The nested course data is
 * read inside one try block. Any exception there stops binding for that row and is printed, and
 * views not yet reached keep what was set earlier or what a recycled row left.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class MyCourseAdapter extends BaseQuickAdapter<MyCourseEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyCourseAdapter(int layoutResId, List<MyCourseEntity.EntityBean.ListBean> data,Context context) {
        super(layoutResId, data);
        // Sets the base adapter's context field here because convert reads it to resolve color
        // resources.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseEntity.EntityBean.ListBean bean) {

        SimpleDraweeView image = helper.getView(R.id.course_recommend_item_simg);

        // The new-price and currency views are made invisible, keeping their space; the price text
        // and color set below change only content, not visibility.
        helper.setVisible(R.id.course_recommend_item_new_price_tv,false);
        helper.setVisible(R.id.course_recommend_item_dolor_tv,false);
        try {
            // This progress text is replaced later in this method by the studied / not-studied
            // branch.
            helper.setText(R.id.course_recommend_item_record,"学习至："+bean.getStudySpeed()+"%");
            image.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, bean.getCourse().getImageMap().getMobileUrlMap().getLarge()));
            helper.setGone(R.id.course_recommend_item_buyNum_tv,false);

            helper.setText(R.id.course_recommend_item_courseName_tv, bean.getCourse().getCourseName())
                    .setText(R.id.course_recommend_item_author_tv,bean.getValidHint())
                    .setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(bean.getCourse().getCourseProfile().getBuyCount()))
                    .setText(R.id.course_recommend_item_new_price_tv, String.valueOf(bean.getCourse().getRealPrice()));



            // Any real price above zero shows the number, e.g. 9.9 gives "9.9"; zero or less shows
            // the free label in the other color.
            if(bean.getCourse().getRealPrice()>0.00){
                helper.setText(R.id.course_recommend_item_new_price_tv,String.valueOf(bean.getCourse().getRealPrice()));
                helper.setTextColor(R.id.course_recommend_item_new_price_tv,mContext.getResources().getColor(R.color.col_f40002));
            }else {
                helper.setText(R.id.course_recommend_item_new_price_tv,"免费");
                helper.setTextColor(R.id.course_recommend_item_new_price_tv,mContext.getResources().getColor(R.color.col_3ec89f));
            }


            String courseTypeKey = bean.getCourse().getCourseTypeKey();
            // A key that matches no case sets nothing, leaving course_type as it was last set on
            // this recycled view.
            switch (courseTypeKey){
                case "COLUMNS":
                    helper.setText(R.id.course_type, "专栏");
                    break;
                case "LIVE":
                    helper.setText(R.id.course_type, "直播");
                    break;
                case "SMALL":
                    helper.setText(R.id.course_type, "小班课");
                    break;
                case "PACKAGE":
                    helper.setText(R.id.course_type, "套餐");
                    break;
                case "VIDEO":
                    helper.setText(R.id.course_type, "录播");
                    break;
            }

            // Progress 0 reads "not studied"; otherwise the value is shown, e.g. 45 reads
            // "studied: 45%".
            if(bean.getStudySpeed()==0) {
                helper.setText(R.id.course_recommend_item_record,"未学习");
            } else {
                helper.setText(R.id.course_recommend_item_record,"已学习："+bean.getStudySpeed()+"%");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
