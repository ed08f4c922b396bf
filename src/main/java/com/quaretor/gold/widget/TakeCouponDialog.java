/*
 * Shows a list of coupons in a dialog and reports either the coupon a user taps or all listed
 * coupon ids to an OnTakeCouponListener. The caller supplies data through setCouponData, which
 * creates the DataAdapter on first use. initComponent then attaches that same adapter to the
 * RecyclerView and wires the buttons, so setCouponData has to run before the dialog's view is
 * built. DataAdapter renders each coupon's threshold, validity, kind, value and taken state.
 * Nothing here changes isReceive after a tap.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.entity.CouponActivityEntity;

import java.util.List;

/**
 * 领取优惠券
 */
public class TakeCouponDialog extends BaseDialogFragment {

    /**
     * Receives single and bulk take requests; while it is null, both kinds of tap do nothing.
     */
    private OnTakeCouponListener onTakeCouponListenter;


    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.take_coupon_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(dataAdapter);


        // The not-need button only closes the dialog and does not notify the listener.
        view.findViewById(R.id.not_need).setOnClickListener(v-> cancel());

        view.findViewById(R.id.take_all).setOnClickListener(v-> {
            if(onTakeCouponListenter!=null){
                // Joins the id of every row in the adapter with commas, e.g. ids 3, 7 and 9 give
                // "3,7,9", and an empty list sends "". Rows already taken are included too, since
                // isReceive is not checked here.
                StringBuilder builder = new StringBuilder();
                for (CouponActivityEntity.EntityBean bean : dataAdapter.getData()) {
                    if(TextUtils.isEmpty(builder)){
                        builder.append(bean.getId());
                    }else{
                        builder.append(",").append(bean.getId());
                    }
                }
                onTakeCouponListenter.onTakeAllCoupon(builder.toString());
            }
        });

        // A tap anywhere on a row requests that row's coupon; a null item is skipped.
        dataAdapter.setOnItemClickListener((adapter, view1, position) -> {
            CouponActivityEntity.EntityBean entityBean = dataAdapter.getItem(position);
            if(entityBean!=null){
                if(this.onTakeCouponListenter!=null){
                    this.onTakeCouponListenter.onTakeCoupon(entityBean.getId());
                }
            }
        });

    }

    /**
     * Created by setCouponData and reused by initComponent; calling setCouponData again replaces
     * the rows in the same adapter.
     */
    private DataAdapter dataAdapter;

    public void setCouponData(List<CouponActivityEntity.EntityBean> datas){
        if(dataAdapter==null){
            dataAdapter = new DataAdapter();
        }
        dataAdapter.setNewData(datas);
    }

    public void setOnTakeCouponListener(OnTakeCouponListener onCourseCouponListenter) {
        this.onTakeCouponListenter = onCourseCouponListenter;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_dialog_take_coupon;
    }

    @Override
    protected int setStyle() {
        return 0;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }


    public interface OnTakeCouponListener {
        void onTakeCoupon(String id);

        void onTakeAllCoupon(String codes);
    }


    /**
     * Binds one coupon to each row of item_course_coupon.
     */
    private static class DataAdapter extends BaseQuickAdapter<CouponActivityEntity.EntityBean,BaseViewHolder>{

        public DataAdapter() {
            super(R.layout.item_course_coupon);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponActivityEntity.EntityBean item) {
            // The suffix "元时可用" is four characters, so the span from length-4 to length colours
            // exactly that suffix. For a minimum amount of 100 the text is "100元时可用", and
            // characters 3 to 7 get col_222222 while the amount keeps the layout's colour.
            SpannableStringBuilder scoreSpan = new SpannableStringBuilder(item.getMinAmount() + "元时可用");

            scoreSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_222222)), scoreSpan.length() - 4, scoreSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.setText(R.id.tv_coupon_range, scoreSpan);

            // A timeType of 1 shows the end time; any other value is shown as permanent.
            if (item.getTimeType() == 1) {
                holder.setText(R.id.tv_coupon_time,"有效期：" + item.getEndTime());
            } else {
                holder.setText(R.id.tv_coupon_time,"有效期：永久");
            }

            // Type 1 is a discount coupon whose limitAtion is shown followed by "折"; every other
            // type is a cash coupon shown after "¥".
            if (item.getType() == 1) {
                holder.setText(R.id.tv_coupon_type, "折扣券");
                holder.setText(R.id.tv_coupon_price,item.getLimitAtion() + "折");
            }else {
                holder.setText(R.id.tv_coupon_type,"代金券");
                holder.setText(R.id.tv_coupon_price,"¥" + item.getLimitAtion());
            }

            // Both branches set the text, colour and background, because a recycled row can carry
            // the previous coupon's state.
            if(item.isReceive()) {
                holder.setText(R.id.tv_take_coupon,"领取成功");
                holder.setTextColor(R.id.tv_take_coupon,mContext.getResources().getColor(R.color.col_aaaaaa));
                holder.setBackgroundRes(R.id.tv_take_coupon,R.drawable.solid_round_f0f0f0);
            }else {

                holder.setText(R.id.tv_take_coupon,"立即领取");
                holder.setTextColor(R.id.tv_take_coupon,mContext.getResources().getColor(R.color.white));
                holder.setBackgroundRes(R.id.tv_take_coupon,R.drawable.solid_round_f55a5a);
            }

        }
    }
}
