/*
 * Fills the recommendation screen's course list with cover, name, first teacher, total buy count,
 * price and a course type label.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.RecommendEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**推荐界面课程列表的适配器*/
public class RecommendCourselAdapter extends BaseQuickAdapter<RecommendEntity.EntityBean.CourseMapListBean, BaseViewHolder> {


    public RecommendCourselAdapter(int layoutResId, List<RecommendEntity.EntityBean.CourseMapListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendEntity.EntityBean.CourseMapListBean item) {
        ((SimpleDraweeView) helper.getView(R.id.course_recommend_item_simg)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC ,item.getImageMap().getMobileUrlMap().getLarge()));
        // setVisible with false hides the record marker on every row while keeping its space in
        // the layout.
        helper.setVisible(R.id.course_recommend_item_record, false);
        // A null or empty teacher list leaves the author blank.
        String teacherName=item.getTeacherList()!=null && !item.getTeacherList().isEmpty()? item.getTeacherList().get(0).getTeacherName():"";
        // The buy count adds the profile's count to the initial count, so 120 sold plus an initial
        // 30 shows "150"; getCourseProfile() must be non-null.
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_author_tv, teacherName)
                .setText(R.id.course_recommend_item_buyNum_tv,
                        String.valueOf(item.getCourseProfile().getBuyCount() + item.getInitBuyNum()))
                .setText(R.id.course_recommend_item_new_price_tv,
                        String.valueOf(item.getRealPrice()));

        // A switch on a String throws on null, so getCourseTypeKey() must be set; keys other than
        // the four listed leave course_type as last bound.
        switch (item.getCourseTypeKey()) {
            case "VIDEO"://录播课
                helper.setText(R.id.course_type, "录播");
                break;
            case "LIVE"://直播课
                helper.setText(R.id.course_type, "直播");
                break;
            case "PACKAGE"://套餐课
                helper.setText(R.id.course_type, "套餐");
                break;
            case "COLUMNS"://专栏课
                helper.setText(R.id.course_type, "专栏");
                break;
        }
    }
}
