/*
 * Binds a coupon row from the item and its nested coupon. It covers the type and value, the
 * minimum spend, usable versus grey styling, validity, and the subject range. The "适用商品" toggle is
 * a child click; the screen loads the goods text and sets shopInfo and show, and on the next bind
 * the row shows or hides that text.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CouponEntity;

import java.util.List;

/**
 * The user's coupons (我的优惠券), drawn like the order screen's coupon list (OrderCouponAdapter):
 * discount or cash value, condition, validity and range. "适用商品" (a child click) shows or hides
 * the goods the coupon applies to; the fragment loads them and sets shopInfo/show.
 */
public class CouponAdapter extends BaseQuickAdapter<CouponEntity.EntityBean.ListBean, BaseViewHolder> {

    public CouponAdapter(int layoutResId, @Nullable List<CouponEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.EntityBean.ListBean item) {
        CouponEntity coupon = item.getCoupon();
        // Type 1 is drawn as a discount coupon; every other type is drawn as cash.
        boolean discount = item.getType() == 1;
        // The same limitAtion value is the discount rate for a discount coupon and the amount for
        // a cash coupon; for example, 8 shows "8折" or "¥8".
        String limit = coupon == null ? "" : String.valueOf(coupon.getLimitAtion());
        if (discount) {
            helper.setText(R.id.tv_coupon_type, "折扣券");
            helper.setText(R.id.tv_coupon_price, limit + "折");
        } else {
            helper.setText(R.id.tv_coupon_type, "代金券");
            // With no nested coupon a cash row shows "¥0", and a discount row shows just "折".
            helper.setText(R.id.tv_coupon_price, "¥" + (coupon == null ? 0 : coupon.getLimitAtion()));
        }
        // A missing minimum gives "消费满元时可使用…", with the number left out instead of the text
        // "null".
        String minAmount = coupon == null || coupon.getMinAmount() == null ? "" : coupon.getMinAmount();
        helper.setText(R.id.tv_coupon_condition, "消费满" + minAmount + "元时可使用，不含优惠金额");
        // Only status 1 gets the red text and red background; every other status is grey.
        boolean usable = item.getStatus() == 1;
        helper.setTextColor(R.id.tv_coupon_condition, mContext.getResources().getColor(usable ? R.color.col_ff575d : R.color.col_bfbfbf));
        LinearLayout bg = helper.getView(R.id.ll_coupon_bg);
        bg.setBackgroundResource(usable ? R.drawable.my_coupon_red : R.drawable.my_coupon_gray);
        // Time type 2 shows "长期有效" and ignores any end time.
        if (coupon != null && coupon.getTimeType() == 2) {
            helper.setText(R.id.tv_coupon_time, "长期有效");
        } else {
            // The item's own end time wins, and the coupon's end time is used only when the item's
            // is empty.
            String end = TextUtils.isEmpty(item.getEndTime()) && coupon != null ? coupon.getEndTime() : item.getEndTime();
            // Only the part before the first space is kept, so "D T" shows "有效期至 D".
            helper.setText(R.id.tv_coupon_time, TextUtils.isEmpty(end) ? "" : "有效期至 " + end.split(" ")[0]);
        }
        CouponEntity.SubjectMapBean subjectMap = coupon == null ? null : coupon.getSubjectMap();
        String subject = subjectMap == null ? null : subjectMap.getSubjectName();
        String child = subjectMap == null || subjectMap.getSubChildmap() == null ? null : subjectMap.getSubChildmap().getSubjectName();
        // No subject gives "全部课程"; a subject "S" with child "C" gives "S-C", and without a child
        // just "S".
        helper.setText(R.id.tv_coupon_range, "适用于: " + (TextUtils.isEmpty(subject) ? "全部课程"
                : subject + (TextUtils.isEmpty(child) ? "" : "-" + child)));
        // show is set by the screen; true shows the goods text and labels the button "收起".
        boolean show = item.isShow();
        helper.setText(R.id.tv_coupon_show, show ? "收起" : "适用商品");
        helper.setGone(R.id.tv_coupon_shop_info, show);
        helper.setText(R.id.tv_coupon_shop_info, item.getShopInfo());
        // The toggle reaches the adapter's OnItemChildClickListener, which flips show and
        // refreshes the row.
        helper.addOnClickListener(R.id.tv_coupon_show);
    }
}
