/*
 * Binds one assessment or event project per row. It sets the title labels according to the type
 * given at construction and loads the thumbnail, then resizes the image view to the loaded bitmap.
 * It picks the sign-up button, tag image and ended marker from the item's status. The type is
 * fixed for the adapter instance, while all row texts are rebuilt from the item's getters on every
 * bind.
 */
package com.quaretor.gold.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MCQProjectPageBean;

import java.util.List;

public class StartMCQAssessmentDetailAdapter extends BaseQuickAdapter<MCQProjectPageBean.EntityBean.ListBean, BaseViewHolder> {
    /**
     * Chosen once by the caller. The value 1 selects the exam wording for the two title labels,
     * and any other value selects the event wording.
     */
    private int assessMentType;
    public StartMCQAssessmentDetailAdapter(int layoutResId, @Nullable List<MCQProjectPageBean.EntityBean.ListBean> data, int assessMentType) {
        super(layoutResId, data);
        this.assessMentType=assessMentType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MCQProjectPageBean.EntityBean.ListBean item) {
        LinearLayout ll_enrollable_students=helper.getView(R.id.ll_enrollable_students);
        // The enrollable-students row is hidden on every bind, so the text set into it further
        // down never shows.
        ll_enrollable_students.setVisibility(View.GONE);
        //可报名学科/学生
        TextView tv_enrollable_students=helper.getView(R.id.tv_enrollable_students);
        //报名日期
        TextView tv_registration_date=helper.getView(R.id.tv_registration_date);
        //考试日期
        TextView tv_test_date=helper.getView(R.id.tv_test_date);
        // 报名人数
        TextView tv_applicants=helper.getView(R.id.tv_applicants);
        //费用
        TextView tv_price=helper.getView(R.id.tv_price);
        //项目名称
        TextView tv_title=helper.getView(R.id.tv_title);
        //实标／进行中
        ImageView iv_item_tag=helper.getView(R.id.iv_item_tag);
        //图片
        ImageView iv_image=helper.getView(R.id.iv_image);
        //立即报名按钮
        TextView tv_sign_up_now=helper.getView(R.id.tv_sign_up_now);
        //费用图标
        LinearLayout ll__price_symbol=helper.getView(R.id.ll__price_symbol);

        //已结束标签
        ImageView iv_activity_end=helper.getView(R.id.iv_activity_end);
        TextView tv_test_title=helper.getView(R.id.tv_test_title);
        TextView tv_registration_date_title=helper.getView(R.id.tv_registration_date_title);
        tv_test_title.setText(assessMentType==1?"考试日期：":"活动时间：");
        tv_registration_date_title.setText(assessMentType==1?"报名日期：":"报名时间：");
        String name=item.getName();
        String trainee=item.getTrainee();
        String applyStartDate=item.getApplyStartDate();
        String applyEndDate=item.getApplyEndDate();
        String startDate=item.getStartDate();
        String endDate=item.getEndDate();
        String thumb=item.getThumb();
        // The target is tied to the view, so a new load on a recycled row replaces the earlier one.
        Glide.with(mContext).asBitmap().load(thumb).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(iv_image) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imageHeight = resource.getHeight();//获取加载到的图片高度
                int imageWidth = resource.getWidth();//获取加载到的图片宽度
                // The cast requires the image view's parent to be a RelativeLayout; any other
                // parent layout throws ClassCastException here.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
                // Width and height are raw bitmap pixels, not dp, so a 600 by 300 image makes the
                // view 600 by 300 pixels whatever the screen density.
                lp.width = imageWidth;
                lp.height = imageHeight;
                iv_image.setLayoutParams(lp);
                iv_image.setImageBitmap(resource);
            }
        });


        // Reset before the switch, so on a recycled row only status 4 leaves the ended marker
        // visible.
        iv_activity_end.setVisibility(View.GONE);
        double applyFee = item.getApplyFee();
        // Status 1 shows the sign-up button with the in-progress tag. Statuses 2 and 3 hide the
        // button and show their own tag. Status 4 hides both and shows the ended marker.
        switch (item.getStatus()) {
            case 1:
                tv_sign_up_now.setVisibility(View.VISIBLE);
                iv_item_tag.setVisibility(View.VISIBLE);
                iv_item_tag.setImageResource(R.mipmap.ic_in_progress);
                break;
            case 2:
                tv_sign_up_now.setVisibility(View.GONE);
                iv_item_tag.setVisibility(View.VISIBLE);
                iv_item_tag.setImageResource(R.mipmap.ic_to_be_registered);
                break;
            case 3:
                tv_sign_up_now.setVisibility(View.GONE);
                iv_item_tag.setVisibility(View.VISIBLE);
                iv_item_tag.setImageResource(R.mipmap.ic_already_expired);
                break;
            case 4:
                tv_sign_up_now.setVisibility(View.GONE);
                iv_item_tag.setVisibility(View.GONE);
                iv_activity_end.setVisibility(View.VISIBLE);
                break;
        }
        tv_title.setText(name);
        tv_enrollable_students.setText(trainee);
        // Both date lines are built as start, separator, end; a null part shows as the text
        // "null".
        tv_registration_date.setText(applyStartDate+" 至 "+applyEndDate);
        tv_test_date.setText(startDate+" 至 "+endDate);
        // Shows registered over total as two numbers joined by a slash, so 12 registered of 50
        // gives "12/50".
        tv_applicants.setText(item.getTotalNumberPeopleRegistered()+"/"+item.getTotalNumberApplicants());
        // Concatenation uses Java's double formatting, so a fee of 100 shows "100.0" and 99.5
        // shows "99.5".
        tv_price.setText(applyFee+"");

    }
}
