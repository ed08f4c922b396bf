/*
 * Binds one class card: a small image when an image map exists, a full marker, the name, the
 * summary, and the member and topic counts. The sub-name is always hidden.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class ClassAllListAdapter extends BaseQuickAdapter<ClassAllEntity.EntityBean.ListBean, BaseViewHolder> {
    public ClassAllListAdapter(int layoutResId, List<ClassAllEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAllEntity.EntityBean.ListBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_class_all_img);
        // The image map is optional; the URI is built from ONLINEPIC and the small mobile image
        // only when the map is present.
        if (item.getImageMap() != null) {
            simpleDraweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getSmall()));
        }
        // setVisible uses INVISIBLE rather than GONE, so the marker keeps its space when the class
        // is not full (full is anything but 1).
        if (item.getFull() == 1) {
            helper.setVisible(R.id.item_class_all_full, true);
        } else {
            helper.setVisible(R.id.item_class_all_full, false);
        }
        helper.setText(R.id.item_class_all_name, item.getName());
        // The sub-name is hidden with GONE on every bind.
        helper.setGone(R.id.item_class_all_subName, false);
        helper.setText(R.id.item_class_all_desc, item.getSummary());
        helper.setText(R.id.item_class_all_member, item.getStudentCount());
        helper.setText(R.id.item_class_all_topic, item.getTopicCount());
    }

}
