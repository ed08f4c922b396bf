/*
 * Draws the items of one order, either in a summary form inside MyOrderAdapter's rows or, with
 * isDetailList true, in a detail form that adds price and divider and shows validity days instead
 * of creation time. The shop type picks a bracketed name prefix and which of two image views show.
 * Courses get a cover picture loaded through UriUtils. Exam, QA, attend, member and account items
 * get a fixed drawable, and OSCE and MCQ items show neither.
 */
package com.quaretor.gold.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

import java.util.List;

public class MyOrderChildAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean, BaseViewHolder> {

    private boolean isDetailList;

    public MyOrderChildAdapter(int layoutResId, List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> data,boolean isDetailList) {
        super(layoutResId, data);
        this.isDetailList = isDetailList;
    }

    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean bean) {

        // In detail mode, e.g. validDay 365 gives "validity: 365 days"; summary mode hides price
        // and divider with GONE and shows the order time instead.
        if(isDetailList){
            helper.setGone(R.id.order_price,true);
            helper.setGone(R.id.order_line,true);
            helper.setText(R.id.order_type, "有效期：" + bean.getValidDay() + "天");

        }else{
            helper.setGone(R.id.order_price,false);
            helper.setGone(R.id.order_line,false);
            helper.setText(R.id.order_type,"下单时间：" + bean.getCreateTime());
        }
        // Price text is set in both modes; in summary mode the view is gone, so it is not seen.
        helper.setText(R.id.order_price, "\u00a5" + bean.getRealPrice());
        // Each case sets the visibility of both image views, so a recycled row does not keep
        // another type's image. An unknown type sets only the shared text above and leaves the
        // name and images as recycled.
        switch (bean.getShopType()){
            case "COURSE":
                helper.setText(R.id.order_name,"【课程】"+bean.getShopName());
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.order_simg);
                // Only COURSE reads the nested shop, course and imageMap chain, so that data has
                // to exist for course items.
                simpleDraweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, bean.getShop().getCourse().getImageMap().getMobileUrlMap().getLarge()));
                helper.setGone( R.id.order_type_image,false);
                helper.setGone(R.id.order_simg,true);
                break;
            case "EXAM":
                helper.setText(R.id.order_name,"【试卷】"+bean.getShopName());
                helper.setImageResource(R.id.order_type_image,R.drawable.order_list_exam);
                helper.setGone( R.id.order_type_image,true);
                helper.setGone(R.id.order_simg,false);
                break;
            case "QA":
                helper.setText(R.id.order_name,"【问答】"+bean.getShopName());
                helper.setImageResource(R.id.order_type_image,R.drawable.order_list_qa);
                helper.setGone( R.id.order_type_image,true);
                helper.setGone(R.id.order_simg,false);
                break;
            case "ATTEND":
                helper.setText(R.id.order_name,"【围观】"+bean.getShopName());
                helper.setImageResource(R.id.order_type_image,R.drawable.order_list_team);
                helper.setGone( R.id.order_type_image,true);
                helper.setGone(R.id.order_simg,false);
                break;
            case "MEMBER":
                helper.setText(R.id.order_name,"【会员】"+bean.getShopName());
                helper.setImageResource(R.id.order_type_image,R.drawable.order_list_member);
                helper.setGone( R.id.order_type_image,true);
                helper.setGone(R.id.order_simg,false);
                break;
            case "ACCOUNT":
                helper.setText(R.id.order_name,"【充值】"+bean.getShopName());
                // ACCOUNT reuses the member drawable.
                helper.setImageResource(R.id.order_type_image,R.drawable.order_list_member);
                helper.setGone( R.id.order_type_image,true);
                helper.setGone(R.id.order_simg,false);
                break;
            case "OSCE":
                helper.setText(R.id.order_name,"【OSCE】"+bean.getShopName());
                helper.setGone( R.id.order_type_image,false);
                helper.setGone(R.id.order_simg,false);
                break;
            case "MCQ":
                // MCQ uses the same recharge prefix as ACCOUNT.
                helper.setText(R.id.order_name,"【充值】"+bean.getShopName());
                helper.setGone( R.id.order_type_image,false);
                helper.setGone(R.id.order_simg,false);
                break;
            case "UPTODATE":
                helper.setText(R.id.order_name,"【UptoDate账号】"+bean.getShopName());
                helper.setGone( R.id.order_type_image,false);
                // UPTODATE shows the cover view without loading an image, so any image a
                // recycled row loaded is cleared.
                ((SimpleDraweeView) helper.getView(R.id.order_simg)).setImageURI((Uri) null);
                helper.setGone(R.id.order_simg,true);
                break;
        }
    }
}
