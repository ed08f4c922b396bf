/*
 * Binds each activity registration entry into a list row: the name as title, a time line built
 * from the test date and the exam start and end times, and a cancel-registration button shown only
 * for entries that can be cancelled. Taps on that button go to the adapter's child-click listener
 * and are not handled here.
 */
package com.quaretor.gold.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyActivityListPageBean;

import java.util.List;

public class MyActivityAdapter extends BaseQuickAdapter<MyActivityListPageBean.EntityBean.ListBean, BaseViewHolder> {

    public MyActivityAdapter(int layoutResId, List<MyActivityListPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }


    protected void convert(BaseViewHolder viewHolder, MyActivityListPageBean.EntityBean.ListBean bean) {

        TextView tv_title, tv_time, tv_cancel_registration;
        tv_title = viewHolder.getView(R.id.tv_title);
        tv_time = viewHolder.getView(R.id.tv_time);
        tv_cancel_registration = viewHolder.getView(R.id.tv_cancel_registration);
        viewHolder.addOnClickListener(R.id.tv_cancel_registration);
        int status = bean.getStatus();
        String name = bean.getName();
        String examStartTime = bean.getExamStartTime();
        String examEndTime = bean.getExamEndTime();
        String testTime = bean.getTestTime();
        boolean isCancel = bean.isCancel();

        tv_title.setText(name);
        // Only the part before the first space of testTime is used, e.g. "day time" gives "day";
        // with no space the whole string is used.
        String[] split = testTime.split(" ");
        tv_time.setText("活动时间：" + split[0] + " " + examStartTime + " 至 " + examEndTime);
        // The button needs both status 1 and the cancel flag; otherwise it is GONE, so a recycled
        // row never keeps a button from an earlier item.
        if (status == 1 && isCancel) {
            tv_cancel_registration.setVisibility(View.VISIBLE);
        } else {
            tv_cancel_registration.setVisibility(View.GONE);
        }
    }


}
