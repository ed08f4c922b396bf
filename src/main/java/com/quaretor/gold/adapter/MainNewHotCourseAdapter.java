/*
 * Same binding as the choice list but over HotCourseListBean: each entry's nested DataTypeMapBean
 * supplies the title, the "共N讲" line, the price text from PriceText.of and the large mobile cover.
 * The price turns green at zero or below and red above.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**
 * Hot courses (热门课程) on the home page (StudyNewFragment): cover, course name, lesson count and price of
 * each item's dataTypeMap. Items without a dataTypeMap show an empty row.
 */
public class MainNewHotCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotCourseListBean, BaseViewHolder> {
    private final Context context;

    public MainNewHotCourseAdapter(Context context, int layoutResId, @Nullable List<StudyNewEntity.EntityBean.HotCourseListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotCourseListBean item) {
        StudyNewEntity.EntityBean.HotCourseListBean.DataTypeMapBean course = item.getDataTypeMap();
        // Replaces a null dataTypeMap with an empty bean, so course is never null for the getters
        // that follow.
        if (course == null) {
            course = new StudyNewEntity.EntityBean.HotCourseListBean.DataTypeMapBean();
        }
        helper.setText(R.id.main_course_title, course.getCourseName());
        String nodeNum = course.getNodeNum();
        helper.setText(R.id.main_course_desc, TextUtils.isEmpty(nodeNum) ? "" : "共" + nodeNum + "讲");
        helper.setText(R.id.main_course_price, PriceText.of(course.getRealPrice()));
        // A price of zero or less is shown in green, any positive price in red.
        helper.setTextColor(R.id.main_course_price, course.getRealPrice() <= 0
                ? 0xFF3EC89F : 0xFFF94536);
        ImageView cover = helper.getView(R.id.main_course_image);
        String large = course.getImageMap() == null || course.getImageMap().getMobileUrlMap() == null ? null
                : course.getImageMap().getMobileUrlMap().getLarge();
        if (TextUtils.isEmpty(large)) {
            cover.setImageResource(R.drawable.default_course_img);
        } else {
            // The cover URL comes from UriUtils.getUri with Constant.ONLINEPIC; a null result
            // falls back to the stored path, and an empty path shows default_course_img.
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, large);
            GlideUtil.loadImage(context, uri == null ? large : uri.toString(), cover);
        }
    }
}
