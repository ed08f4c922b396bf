/*
 * Draws one tab per exam-report case, labelled by its list position. The item's choice flag sets
 * the highlight color and decides whether the underline shows.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamReportBean;

import java.util.List;

/**
 * 内容：考试的报告案例adapter
 */

public class AssessmentReportCaseAdapter extends BaseQuickAdapter<MyExamReportBean.EntityBean, BaseViewHolder> {

    public AssessmentReportCaseAdapter(int layoutResId, List<MyExamReportBean.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamReportBean.EntityBean item) {
        //是否选择
        boolean choice = item.isChoice();
        int position = helper.getAdapterPosition();
        TextView tvContent = helper.getView(R.id.tv_content);
        View viewLine = helper.getView(R.id.view_line);
        // The label comes from the adapter position, not from the item, so position 0 reads 案例1; a
        // header view in the adapter would shift every number up by one.
        tvContent.setText("案例"+(position+1));
        if (choice) {
            viewLine.setVisibility(View.VISIBLE);
            tvContent.setTextColor(Color.parseColor("#FF5087F8"));
        } else {
            tvContent.setTextColor(Color.parseColor("#FF999999"));
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // tabs have the same height.
            viewLine.setVisibility(View.INVISIBLE);
        }

    }
}
