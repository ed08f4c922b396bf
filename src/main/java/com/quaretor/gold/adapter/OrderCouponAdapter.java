/*
 * Draws each coupon offered on an order as a card: a type label with an enlarged price, the
 * minimum spend, a red or gray look chosen by status, a validity line chosen by time type, and the
 * subjects it covers. Every field is read from the nested coupon object, so rows whose coupon is
 * null return before any view is set.
 */
package com.quaretor.gold.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SubmitOrderEntity;

import java.util.List;

/**
 * 我的优惠券列表
 */

public class OrderCouponAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.CouponCodeListBean, BaseViewHolder> {

    public OrderCouponAdapter(int layoutResId, List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderEntity.EntityBean.CouponCodeListBean item) {
        // The early return leaves this row's views as they were last bound.
        if (item.getCoupon() == null) {
            return;
        }
        SpannableStringBuilder builder;
        if (item.getType() == 1) {
            //折扣券
            String tnc = item.getCoupon().getLimitAtion() + "折";
            helper.setText(R.id.tv_coupon_type, "折扣券");
            builder = new SpannableStringBuilder(tnc);
            // The span stops one character short, so only the rate is enlarged and the trailing
            // "折" keeps its normal size; a rate of 8 gives "8折" with the span at [0, 1).
            builder.setSpan(new RelativeSizeSpan(2f), 0, tnc.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小，此处相对值为2f。
        } else {
            //代金券
            helper.setText(R.id.tv_coupon_type, "代金券");
            // limitAtion is an int, so the text is "¥" and the whole amount; the span skips the
            // leading "¥".
            String tnc = "¥" + item.getCoupon().getLimitAtion();
            builder = new SpannableStringBuilder(tnc);
            builder.setSpan(new RelativeSizeSpan(2f), 1, tnc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小，此处相对值为2f。
        }
        helper.setText(R.id.tv_coupon_condition, "消费满" + item.getCoupon().getMinAmount() + "元时可使用，不含优惠金额");

        LinearLayout llCouponBg = helper.getView(R.id.ll_coupon_bg);
        int couponStatus = item.getStatus();
        // Status 1 gets the red text and card; every other status value is drawn gray.
        if (couponStatus == 1) {
            helper.setTextColor(R.id.tv_coupon_condition, mContext.getResources().getColor(R.color.col_ff575d));
            llCouponBg.setBackground(mContext.getResources().getDrawable(R.drawable.my_coupon_red));
        } else {
            helper.setTextColor(R.id.tv_coupon_condition, mContext.getResources().getColor(R.color.col_bfbfbf));
            llCouponBg.setBackgroundResource(R.drawable.my_coupon_gray);
        }
        TextView couponPrice = helper.getView(R.id.tv_coupon_price);
        couponPrice.setText(builder);

        int timeType = item.getCoupon().getTimeType();
        // Time types other than 1 and 2 leave tv_coupon_time unset.
        switch (timeType) {
            case 1:
                //固定时间
                if (!TextUtils.isEmpty(item.getCoupon().getEndTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                    // Both the coupon's and the item's end times must be set, and the item's end
                    // time is split; only the date part before the first
                    // space is shown.
                    helper.setText(R.id.tv_coupon_time, "有效期至 " + item.getEndTime().split(" ")[0]);
                }
                break;
            case 2:
                //长期有效
                helper.setText(R.id.tv_coupon_time, "长期有效");
                break;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("适用于: ");
        if (item.getCoupon().getSubjectMap() != null) {
            // When a subject map is present, its child map must also be non-null; the text is the
            // parent subject name, a dash, then the child subject name.
            sb.append(item.getCoupon().getSubjectMap().getSubjectName() + "-" + item.getCoupon().getSubjectMap().getSubChildmap().getSubjectName());
        } else {
            // A coupon with no subject map applies to all courses.
            sb.append("全部课程");
        }
        helper.setText(R.id.tv_coupon_range, sb.toString());
    }
}
