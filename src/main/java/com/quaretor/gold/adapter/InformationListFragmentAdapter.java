/*
 * Binds article list rows with a title, a shortened timestamp, a view count, a keyword headline
 * and a cover image from the large mobile image URL.
 */
package com.quaretor.gold.adapter;

import android.net.Uri;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.InformationDataListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

public class InformationListFragmentAdapter extends BaseQuickAdapter<InformationDataListEntity.EntityBean.ListBean, BaseViewHolder> {

    public InformationListFragmentAdapter() {
        super(R.layout.item_information_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationDataListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        TextView tv_time = helper.getView(R.id.tv_time);
        // Expects "yyyy-MM-dd HH:mm:ss" style text. The date part drops its first five characters
        // (the four-digit year and the dash), and the time keeps only HH:mm, giving "MM-dd HH:mm".
        // Text without a space, or with a date or time shorter than five characters, throws during
        // indexing.
        String[] split = item.getCreateTime().split(" ");
        tv_time.setText(split[0].substring(5,split[0].length())+" "+split[1].substring(0,5));
        helper.setText(R.id.tv_count,item.getClickNum()+"浏览"+"   ·");
        // A null keyword clears the headline text from a recycled row.
        if (item.getKeyWord() != null){
            helper.setText(R.id.tv_headline,item.getKeyWord());
        } else {
            helper.setText(R.id.tv_headline,"");
        }
        SimpleDraweeView imageIcon = (SimpleDraweeView) helper.getView(R.id.course_img);
        Uri courseImage = UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge());
        imageIcon.setImageURI(courseImage);
    }
}
