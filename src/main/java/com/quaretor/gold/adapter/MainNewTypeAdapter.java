/*
 * Fills one live-course row per list entry through BaseQuickAdapter, which calls convert with each
 * item. The price text comes from PriceText, and the cover comes from the entry's mobile large
 * image or a default drawable. The user id fixed at construction decides whether a bought label
 * may replace the price.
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
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

/**
 * Live course list (LiveListNewAct): cover, name, start time and price; a logged-in user also sees
 * whether the live is bought.
 */
public class MainNewTypeAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {
    private final Context context;
    /**
     * Captured once, so a later login or logout is not seen until a new adapter is built.
     */
    private final int userId;

    public MainNewTypeAdapter(Context context, int layoutResId, @Nullable List<LiveCourseListEntity.EntityBean.ListBean> data, int userId) {
        super(layoutResId, data);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.main_live_title, item.getCourseName());
        String openTime = item.getOpenTime();
        helper.setText(R.id.main_live_time, TextUtils.isEmpty(openTime) ? "" : openTime + " 开播");
        String price = PriceText.of(item.getRealPrice());
        // The bought label appears only for a signed-in user, meaning an id other than
        // USERDEFAULTID. A signed-out user sees the price even when isBuy is true.
        if (userId != Constant.USERDEFAULTID && item.getIsBuy()) {
            price = "已购买";
        }
        helper.setText(R.id.main_live_price, price);
        ImageView cover = helper.getView(R.id.main_live_image);
        String large = item.getImageMap() == null || item.getImageMap().getMobileUrlMap() == null ? null
                : item.getImageMap().getMobileUrlMap().getLarge();
        if (TextUtils.isEmpty(large)) {
            cover.setImageResource(R.drawable.default_course_img);
        } else {
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, large);
            // A null URI from UriUtils leaves the raw path for Glide.
            GlideUtil.loadImage(context, uri == null ? large : uri.toString(), cover);
        }
    }
}
