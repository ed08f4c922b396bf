/*
 * Binds one pending assessment per row: the title, a time line made from the test date and the
 * start and end times, and a colored status tag.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamListPageBean;

import java.util.List;

public class TobeAssessedAdapter extends BaseQuickAdapter<MyExamListPageBean.EntityBean.ListBean, BaseViewHolder> {
    /**
     * Rows come from the layout and list given by the caller.
     */
    public TobeAssessedAdapter(int layoutResId, @Nullable List<MyExamListPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamListPageBean.EntityBean.ListBean item) {
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_tag=helper.getView(R.id.tv_tag);
        String name=item.getName();
        String testTime=item.getTestTime();
        String examStartTime=item.getExamStartTime();
        String examEndTime=item.getExamEndTime();

        int assessStatus=item.getAssessStatus();
        tv_title.setText(name);
        // split(" ")[0] keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" yields
        // "yyyy-MM-dd". A time with no space is used whole, and testTime must not be null.
        tv_time.setText("考核时间："
                +testTime.split(" ")[0]
                +"  "
                +examStartTime
                +" - "
                +examEndTime
        );
        // Statuses 1 to 5 each set their own label. Only status 2 gets the deeper orange; the
        // other four share the lighter color.
        switch (assessStatus){
            case 1:
                tv_tag.setText("待考核");
                tv_tag.setTextColor(Color.parseColor("#FFB932"));
                break;
            case 2:
                tv_tag.setTextColor(Color.parseColor("#FF5D00"));
                tv_tag.setText("考核中");
                break;
            case 3:
                tv_tag.setTextColor(Color.parseColor("#FFB932"));
                tv_tag.setText("已取消");
                break;
            case 4:
                tv_tag.setTextColor(Color.parseColor("#FFB932"));
                tv_tag.setText("未考核");
                break;
            case 5:
                tv_tag.setTextColor(Color.parseColor("#FFB932"));
                tv_tag.setText("已完成");
                break;
        }

    }
}
