/*
 * Binds recommended article rows with title, creation time, view count and a cover image loaded
 * from the large mobile image URL.
 */
package com.quaretor.gold.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.InformationListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class InformationDetailsAdapter extends BaseQuickAdapter<InformationListEntity.EntityBean.RecommendListBean, BaseViewHolder> {

    public InformationDetailsAdapter(int layoutResId, @Nullable List<InformationListEntity.EntityBean.RecommendListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListEntity.EntityBean.RecommendListBean item) {
        TextView tv_headline = (TextView) helper.getView(R.id.tv_headline);
        // The headline is hidden on every bind, so no row of this adapter shows one, recycled or
        // not.
        tv_headline.setVisibility(View.GONE);
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time,item.getCreateTime());
        // The click count is followed by the label for views; for example, 12 becomes "12浏览".
        helper.setText(R.id.tv_count,item.getClickNum()+"浏览");
        SimpleDraweeView imageIcon = (SimpleDraweeView) helper.getView(R.id.course_img);
        Uri courseImage = UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge());
        imageIcon.setImageURI(courseImage);
    }
}
