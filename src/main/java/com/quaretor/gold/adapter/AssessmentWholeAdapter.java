/*
 * Binds one row of the user's exam list: the title, a line made of the test date and the start–end
 * time window, and either a colored status tag or the report area. The assessStatus code decides
 * both the tag text and which of the two parts shows. The report and exam-video buttons are only
 * registered with the adapter's item-child click dispatch, so the screen that owns the adapter
 * handles their taps.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamListPageBean;

import java.util.List;

/**
 * 内容：我的考试适配器
 */
public class AssessmentWholeAdapter extends BaseQuickAdapter<MyExamListPageBean.EntityBean.ListBean, BaseViewHolder> {

    public AssessmentWholeAdapter(int layoutResId, List<MyExamListPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamListPageBean.EntityBean.ListBean item) {
        helper
                .addOnClickListener(R.id.tv_view_report)
                .addOnClickListener(R.id.tv_exam_video);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        LinearLayout ll_report = helper.getView(R.id.ll_report);
        //考核状态
        int assessStatus = item.getAssessStatus();
        String title = item.getName();
        String startTime = item.getExamStartTime();
        String endTime = item.getExamEndTime();
        String time = item.getTestTime();
        tv_title.setText(title);
        // Same date extraction as the MCQ list: only the text of testTime before its first space
        // is kept, and a testTime with no space is shown whole.
        tv_time.setText(String.valueOf("考核时间：" + time.split(" ")[0] + "  " + startTime + " - " + endTime));
        //根据考核状态展示对应的样式
        if (assessStatus == 5) {
            // Finished exams (5) replace the tag with the report area; every other code, unknown
            // ones included, shows the tag.
            tv_tag.setVisibility(View.GONE);
            ll_report.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.GONE);
        }
        // Sets the tag text and color for each code. Case 5 is styled too, although its tag is
        // hidden above. An unknown code leaves the tag's text and color unchanged.
        switch (assessStatus) {
            case 1:
                tv_tag.setTextColor(Color.parseColor("#FFFFB932"));
                tv_tag.setText("待考核");
                break;
            case 2:
                // Only the in-progress tag (2) has its own color; the other codes share one.
                tv_tag.setTextColor(Color.parseColor("#FFFF5D00"));
                tv_tag.setText("考核中");
                break;
            case 3:
                tv_tag.setTextColor(Color.parseColor("#FFFFB932"));
                tv_tag.setText("已取消");
                break;
            case 4:
                tv_tag.setTextColor(Color.parseColor("#FFFFB932"));
                tv_tag.setText("未考核");
                break;
            case 5:
                tv_tag.setTextColor(Color.parseColor("#FFFFB932"));
                tv_tag.setText("已完成");
                break;
            default:
                break;
        }

    }


}
