/*
 * Binds course feedback entries into a single-layout list, with each row showing an avatar,
 * nickname, time, comment text and star rating. A missing user falls back to a default avatar and
 * a generic name.
 */
package com.quaretor.gold.v2.coursedetail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.util.GlideUtil;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CourseFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {
    public CourseFeedBackAdapter() {
        super(R.layout.item_course_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.itemCourseFeedbackImage);
        // A missing user or an empty avatar URL sets the bundled default image resource instead of
        // loading through Glide.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getAvatar())) {
            GlideUtil.loadCircleHeadImage(mContext, item.getUser().getAvatar(), imageView);
        } else {
            helper.setImageResource(R.id.itemCourseFeedbackImage, R.drawable.me_default_avatar);
        }
        if (item.getUser() != null) {
            helper.setText(R.id.itemCourseFeedbackName, item.getUser().getNickname());
        } else {
            // Rows without a user show the fixed label 注册用户 in place of a nickname.
            helper.setText(R.id.itemCourseFeedbackName, "注册用户");
        }

        helper.setText(R.id.itemCourseFeedbackTime, item.getCreateTime());
        helper.setText(R.id.itemCourseFeedbackContent, item.getComment());
        MaterialRatingBar ratingBar = (MaterialRatingBar) helper.getView(R.id.itemCourseFeedbackTimeRatingBar);
        // The value of getMultiple is passed directly to setRating as the star value.
        ratingBar.setRating(item.getMultiple());
    }
}
