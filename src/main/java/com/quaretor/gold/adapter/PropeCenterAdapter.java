/*
 * Fills the promotion centre's course list with each course's cover, name, first teacher, buy
 * count and price, and exposes the promote button through the adapter's child-click listener.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ExtensionEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**推广中心课程list的适配器*/
public class PropeCenterAdapter extends BaseQuickAdapter<ExtensionEntity.Entity.EntityBean, BaseViewHolder> {


    public PropeCenterAdapter(int layoutResId, List<ExtensionEntity.Entity.EntityBean> data) {
        super(layoutResId, data);
    }

    /**
     * The cover URI joins Constant.ONLINEPIC with the large mobile image path, so getImageMap()
     * and its mobile URL map must both be non-null.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExtensionEntity.Entity.EntityBean item) {
        ((SimpleDraweeView) helper.getView(R.id.course_popularize_item_simg)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC ,item.getImageMap().getMobileUrlMap().getLarge()));

        // Only the first teacher is shown; a null or empty teacher list leaves the author blank.
        String teacherName=item.getTeacherList()==null||item.getTeacherList().isEmpty()?""
                :item.getTeacherList().get(0).getTeacherName();
        // addOnClickListener routes course_popularize_btn taps to the child-click listener set on
        // this adapter.
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_author_tv, teacherName)
                .setText(R.id.course_recommend_item_buyNum_tv,
                        String.valueOf(item.getBuyCount()))
                .setText(R.id.course_recommend_item_new_price_tv,
                        String.valueOf(item.getRealPrice())).addOnClickListener(R.id.course_popularize_btn);
    }
}
