/*
 * Shows the video-case tabs of an exam: each row is labelled from its position and gets an
 * underline and highlight color when its item's choice flag is set.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamVideoBean;

import java.util.List;

/**
 * 内容：考试视频案例适配器
 */
public class AssessmentVideoCaseAdapter extends BaseQuickAdapter<MyExamVideoBean.EntityBean, BaseViewHolder> {

    public AssessmentVideoCaseAdapter(int layoutResId, List<MyExamVideoBean.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamVideoBean.EntityBean item) {
        //是否选择
        boolean choice = item.isChoice();
        int position = helper.getAdapterPosition();
        TextView tvContent = helper.getView(R.id.tv_content);
        View viewLine = helper.getView(R.id.view_line);
        // Position 2 becomes 案例3; the number follows adapter order, so reordering the data
        // renumbers the tabs.
        tvContent.setText("案例"+(position+1));
        if (choice) {
            viewLine.setVisibility(View.VISIBLE);
            tvContent.setTextColor(Color.parseColor("#FF5087F8"));
        } else {
            tvContent.setTextColor(Color.parseColor("#FF999999"));
            // Unselected tabs hide the underline with INVISIBLE, which keeps its space, so the row
            // height does not change when the selection moves.
            viewLine.setVisibility(View.INVISIBLE);
        }

    }
}
