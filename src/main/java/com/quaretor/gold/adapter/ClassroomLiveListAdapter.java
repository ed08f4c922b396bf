/*
 * Binds each live class as a title, a time range, a price or a "full" label, and a cover. The
 * cover uses the large mobile image, resolved against the online picture base, or a default
 * drawable when there is none.
 */
package com.quaretor.gold.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.UriUtils;

/**
 * Live classroom list (ClassroomLiveListActivity): cover, name, class time and price; a full class
 * shows "名额已满" instead of the price.
 */
public class ClassroomLiveListAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ClassroomLiveListAdapter() {
        super(R.layout.item_main_new_hot_live_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.main_live_title, item.getCourseName());
        String open = item.getOpenTime() == null ? "" : item.getOpenTime();
        String end = item.getEndTime();
        // An open time "A" with end "B" shows "A - B"; with no end it shows only "A", and a null
        // open time becomes "".
        helper.setText(R.id.main_live_time, TextUtils.isEmpty(end) ? open : open + " - " + end);
        Integer stock = item.getAvailableStock();
        // A null stock counts as not full; only a stock of 0 or less replaces the price with
        // "名额已满".
        boolean full = stock != null && stock <= 0;
        helper.setText(R.id.main_live_price, full ? "名额已满" : PriceText.of(item.getRealPrice()));
        ImageView cover = helper.getView(R.id.main_live_image);
        // Every level of the image map may be missing, and any gap leads to the default cover.
        String large = item.getImageMap() == null || item.getImageMap().getMobileUrlMap() == null ? null
                : item.getImageMap().getMobileUrlMap().getLarge();
        if (TextUtils.isEmpty(large)) {
            // The default is set explicitly so a recycled row never keeps another class's image.
            cover.setImageResource(R.drawable.default_course_img);
        } else {
            // When UriUtils gives no Uri, the raw large value is passed to Glide as it is.
            Uri uri = UriUtils.getUri(Constant.ONLINEPIC, large);
            GlideUtil.loadImage(mContext, uri == null ? large : uri.toString(), cover);
        }
    }
}
