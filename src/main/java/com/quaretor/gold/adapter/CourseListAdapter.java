/*
 * Fills one catalogue row from a course entry: the title, and a description joined from the lesson
 * and learner counts. The price text is colored by whether it is above zero. The large mobile
 * cover is loaded through GlideUtil, or a default image is shown when none is given.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.UriUtils;

/**
 * Course catalogue rows (course list, search, teacher page): cover, name, lesson count and price.
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListEntity.EntityBean.ListBean, BaseViewHolder> {
    private final Context context;

    public CourseListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.main_course_title, item.getCourseName());
        // Example: nodeNum "12" and buyCount 30 give "共12讲  30人学习"; with no nodeNum only "30人学习"
        // is shown, and with buyCount 0 only "共12讲".
        String lessons = item.getNodeNum();
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(lessons)) {
            desc.append("共").append(lessons).append("讲");
        }
        if (item.getBuyCount() > 0) {
            desc.append(desc.length() > 0 ? "  " : "").append(item.getBuyCount()).append("人学习");
        }
        helper.setText(R.id.main_course_desc, desc.toString());
        helper.setText(R.id.main_course_price, PriceText.of(item.getRealPrice()));
        // A price of zero or less gets the green color, anything above zero red.
        helper.setTextColor(R.id.main_course_price, item.getRealPrice() <= 0 ? 0xFF3EC89F : 0xFFF94536);
        ImageView cover = helper.getView(R.id.main_course_image);
        String large = item.getImageMap() == null || item.getImageMap().getMobileUrlMap() == null ? null
                : item.getImageMap().getMobileUrlMap().getLarge();
        if (TextUtils.isEmpty(large)) {
            cover.setImageResource(R.drawable.default_course_img);
        } else {
            // When getUri returns null, the raw path is loaded as is.
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, large);
            GlideUtil.loadImage(context, uri == null ? large : uri.toString(), cover);
        }
    }
}
