/*
 * Binds one MCQ assessment row: the title, a line made of the test date and the start–end time
 * window, a status label, and the report, cancel-registration and enter buttons. The row's
 * assessStatus code (the 1–5 codes listed above the status read) decides which of these show. The
 * report and cancel buttons open MCQReportActivity and MCQCancelActivity directly, passing string
 * extras. The enter button is left to the adapter's item-child click listener. A cover image is
 * loaded for each row only when showCover was turned on before the row is bound.
 */
package com.quaretor.gold.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MCQExamListPageBean;
import com.quaretor.gold.main.MCQCancelActivity;
import com.quaretor.gold.main.MCQReportActivity;
import com.quaretor.gold.util.GlideUtil;

import java.util.List;

/**
 * 内容：考核MCQ适配器
 */
public class AssessmentMCQAdapter extends BaseQuickAdapter<MCQExamListPageBean.EntityBean.ListBean, BaseViewHolder> {

    /**
     * Read by convert on every bind; while it is false, convert leaves mcq_cover's visibility as
     * it is.
     */
    private boolean showCover = false;

    public AssessmentMCQAdapter(int layoutResId, List<MCQExamListPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their cover state until
     * they are rebound or the list is refreshed.
     */
    public void showCover(boolean showCover) {
        this.showCover = showCover;
    }

    @Override
    protected void convert(BaseViewHolder helper, MCQExamListPageBean.EntityBean.ListBean item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_status = helper.getView(R.id.tv_status);

        TextView cancel = helper.getView(R.id.tv_cancel_registration);
        TextView enterTv = helper.getView(R.id.tv_enter_the_assessment);
        TextView reportTv = helper.getView(R.id.tv_view_report);

        // tv_enter_the_assessment gets no listener of its own in this method, so its taps reach
        // only the adapter's item-child click listener registered here.
        helper
                .addOnClickListener(R.id.tv_view_report)
                .addOnClickListener(R.id.tv_cancel_registration)
                .addOnClickListener(R.id.tv_enter_the_assessment);

        if (showCover) {
            // In this library, setGone with true makes the view VISIBLE; the item's thumb is then
            // loaded into it through GlideUtil.
            helper.setGone(R.id.mcq_cover, true);
            ImageView coverImg = helper.getView(R.id.mcq_cover);

            GlideUtil.loadImage(mContext, item.getThumb(), coverImg);
        }


        String title = item.getName();
        String startTime = item.getExamStartTime();
        String endTime = item.getExamEndTime();
        String time = item.getTestTime();
        tv_title.setText(title);
        // Keeps only the part of testTime before its first space and appends the time window; e.g.
        // testTime "D T", start "S" and end "E" give 考核时间：D  S - E. testTime must not be null.
        tv_time.setText(String.valueOf("考核时间：" + time.split(" ")[0] + "  " + startTime + " - " + endTime));
        int type = item.getAssessStatus();
        //1待考核，2考核中，3已取消，4未考核，5已完成
        int paperStatus = item.getStatus();//为2时可查看报告
        // Only cancelled (3) and not-assessed (4) rows show a label, each with its own color
        // resource; every other code hides the label and clears its text, so a recycled row shows
        // nothing from before.
        if (type == 3 || type == 4) {
            tv_status.setVisibility(View.VISIBLE);
            if (type == 3) {
                tv_status.setText("已取消");
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.col_999999));
            } else {
                tv_status.setText("未考核");
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.col_FFB932));
            }
        } else {
            tv_status.setText("");
            tv_status.setVisibility(View.GONE);
        }

        // The report button appears only for finished assessments (5).
        if (type != 5) {
            reportTv.setVisibility(View.GONE);
        } else {
            reportTv.setVisibility(View.VISIBLE);
        }

        //查看报告
        reportTv.setOnClickListener(v -> {
            //跳转到查看报告界面
              if (paperStatus == 2) {
                // A finished row may still have no report: only paper status 2 opens
                // MCQReportActivity, and anything else shows a wait toast. Ids are sent as strings
                // by appending an empty string, e.g. 57 becomes "57".
                Intent reportIntent = new Intent(mContext, MCQReportActivity.class);
                reportIntent.putExtra("assessmentrecordId", item.getAssessmentrecordId() + "");
                reportIntent.putExtra("name", title);
                reportIntent.putExtra("examPaperId", item.getExampaperId()+"");
                mContext.startActivity(reportIntent);
            } else {
                Toast.makeText(mContext, "还未出考核报告，请耐心等待", Toast.LENGTH_SHORT).show();
            }
        });

        //是否可以取消报名
        boolean isCancel = item.isCancel();
        // Cancel shows only for pending rows (1) whose item allows cancelling.
        if (type == 1 && isCancel) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        //是否可以进入考试
        boolean isJoin = item.isIslogin();
        // Enter shows for pending rows that allow joining, or for any row already in progress (2)
        // whatever that flag says; e.g. status 2 with islogin false still shows it.
        if ((type == 1 && isJoin) || type == 2) {
            enterTv.setVisibility(View.VISIBLE);
        } else {
            enterTv.setVisibility(View.GONE);
        }

        //取消报名
        cancel.setOnClickListener(v -> {
            // Sends the record id, the item id and the name as string extras; a null name becomes
            // the text "null" through the concatenation.
            Intent cancelIntent = new Intent(mContext, MCQCancelActivity.class);
            cancelIntent.putExtra("assessmentrecordId", item.getAssessmentrecordId() + "");
            cancelIntent.putExtra("id", item.getId() + "");
            cancelIntent.putExtra("name", item.getName() + "");
            mContext.startActivity(cancelIntent);
        });


    }

}
