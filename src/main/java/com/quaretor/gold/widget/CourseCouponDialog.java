/*
 * Bottom-anchored dialog listing coupons that the user can claim. The caller first passes the
 * coupons to setCouponData, which creates the adapter, and registers an OnTakeCouponListener.
 * initComponent later attaches that adapter to the list and turns taps on unclaimed coupons into
 * onTakeCoupon calls carrying the coupon id. DataAdapter renders each coupon's spending threshold,
 * validity, kind and claim state.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.util.ToastUtil;

import java.util.List;

public class CourseCouponDialog extends BaseDialogFragment {
    /**
     * Optional. While it is null, taps on unclaimed coupons have no effect.
     */
    private OnTakeCouponListener onTakeCouponListener;
    /**
     * setCouponData creates this lazily and reuses it on later calls, so new data replaces the
     * rows without a new adapter.
     */
    private DataAdapter dataAdapter;

    @Override
    protected int setContentView() {
        // Reads the dialog's window, so getDialog() must already return the dialog when the base
        // class asks for the layout. It pins the dialog to the bottom edge and applies the bottom
        // animation style.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomAnimationsDialogTheme);
        window.getAttributes().gravity = Gravity.BOTTOM;
        return R.layout.layout_course_coupon_dialog;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.coupon_list_view);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setHasFixedSize(true);
        // dataAdapter exists only after setCouponData has run, so that call has to come before the
        // dialog builds its view.
        rv_list.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener((adapter, view1, position) -> {
            CourseCouponEntity.EntityBean couponBean = dataAdapter.getItem(position);
            if (couponBean != null) {
                // A claimed coupon only shows a toast and returns here, so the listener never
                // receives a repeat claim.
                if (couponBean.isReceive()) {
                    ToastUtil.showShort("您已经领取过了");
                    return;
                }
                if (onTakeCouponListener != null) {
                    onTakeCouponListener.onTakeCoupon(couponBean.getId());
                }
            }
        });
        view.findViewById(R.id.coupon_cancel).setOnClickListener(v -> {
            cancel();
        });
    }

    /**
     * Each call replaces the whole list, whether the view exists yet or not.
     */
    public void setCouponData(List<CourseCouponEntity.EntityBean> couponData) {
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter();
        }
        dataAdapter.setNewData(couponData);
        Log.i("wtf", "setCouponData");
    }

    public void setOnTakeCouponListener(OnTakeCouponListener onTakeCouponListener) {
        this.onTakeCouponListener = onTakeCouponListener;
    }

    public interface OnTakeCouponListener {
        void onTakeCoupon(String couponId);
    }

    private static class DataAdapter extends BaseQuickAdapter<CourseCouponEntity.EntityBean, BaseViewHolder> {
        public DataAdapter() {
            super(R.layout.item_course_coupon);
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseCouponEntity.EntityBean bean) {
            // The fixed suffix is four characters long, so the span starts right after the amount.
            // With 50 the text is "50元时可用", which has length 6, so the span covers 2..6 and "50"
            // keeps the default colour.
            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getMinAmount() + "元时可用");
            // Colour the trailing four characters
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_222222)),
                    builder.length() - 4,
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.setText(R.id.tv_coupon_range, builder);
            // A timeType of 1 shows the end time. Any other value shows the permanent label.
            if (bean.getTimeType() == 1) {
                holder.setText(R.id.tv_coupon_time, "有效期：" + bean.getEndTime());
            } else {
                holder.setText(R.id.tv_coupon_time, "有效期：永久");
            }

            // A type of 1 renders the value as a discount rate, so 8 becomes "8折". Any other type
            // renders it as a cash amount, so 8 becomes "¥8".
            if (bean.getType() == 1) {
                holder.setText(R.id.tv_coupon_type, "折扣券");
                holder.setText(R.id.tv_coupon_price, bean.getLimitAtion() + "折");
            } else {
                holder.setText(R.id.tv_coupon_type, "代金券");
                holder.setText(R.id.tv_coupon_price, "¥" + bean.getLimitAtion());
            }

            // Switches the button text, text colour and background between the claimed look and
            // the unclaimed look.
            if (bean.isReceive()) {
                holder.setText(R.id.tv_take_coupon, "领取成功");
                holder.setTextColor(R.id.tv_take_coupon, mContext.getResources().getColor(R.color.col_aaaaaa));
                holder.setBackgroundRes(R.id.tv_take_coupon, R.drawable.solid_round_f0f0f0);
            } else {
                holder.setText(R.id.tv_take_coupon, "立即领取");
                holder.setTextColor(R.id.tv_take_coupon, mContext.getResources().getColor(R.color.white));
                holder.setBackgroundRes(R.id.tv_take_coupon, R.drawable.solid_round_f55a5a);
            }
        }
    }
}
