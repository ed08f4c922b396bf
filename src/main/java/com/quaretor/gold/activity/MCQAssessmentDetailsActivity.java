/*
 * Shows the details of one assessment project and lets the user start registering for it.
 * getPresenter reads the assessment type from preferences and builds the presenter. initData then
 * sets the labels and panels for that type and asks the presenter to load the project whose id
 * came in the launching Intent. The presenter answers through showDataSuccess, which caches the
 * entity, sessions and fee and fills the views. The sign-up button asks the presenter to submit,
 * and showExamineProjectSubmit reuses those cached values to open SelectionSessionsActivity.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MCQAssessmentDetailsContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.MCQProjectRegisterBean;
import com.quaretor.gold.presenter.MCQAssessmentDetailsPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.AssessmentPop;

import java.io.Serializable;
import java.util.List;

/**
 * Package:com.quaretor.gold.activity
 * Description：考试活动详情
 */
public class MCQAssessmentDetailsActivity extends BaseActivity<MCQAssessmentDetailsPresenter, ExamineProjectByIdBean> implements MCQAssessmentDetailsContract.View{


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_sign_up_details)
    Button btn_sign_up_details;
    @BindView(R.id.tv_examination_title)
    TextView tv_examination_title;
    @BindView(R.id.tv_enrollable_students)
    TextView tv_enrollable_students;
    @BindView(R.id.tv_registration_date)
    TextView tv_registration_date;
    @BindView(R.id.tv_test_date)
    TextView tv_test_date;
    @BindView(R.id.iv_item_tag)
    ImageView iv_item_tag;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_test_tiem_title)
    TextView tv_test_tiem_title;
    @BindView(R.id.ll_mcq_content)
    LinearLayout ll_mcq_content;
    @BindView(R.id.ll_activity_content)
    LinearLayout ll_activity_content;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_activity_content)
    TextView tv_activity_content;

    /**
     * Read from the "id" Intent extra in initData and sent to both presenter calls; if the extra
     * is missing, id + "" sends the text "null".
     */
    private String id;//考核id
    private int totalNumberApplicants;
    private int totalNumberPeopleRegistered;
    /**
     * Set in showDataSuccess and read again in showExamineProjectSubmit, which iterates it without
     * a null check, so it must be non-null by the time a submit succeeds.
     */
    private List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> examineProjectSession;
    private double applyFee;
    private ExamineProjectByIdBean.EntityBean entity;
    /**
     * Decides which panel initData shows: 1 shows the MCQ panel, 2 shows the activity panel, and
     * any other value hides both.
     */
    private int assessMentType;//考核类型，2为活动
    private MCQAssessmentDetailsPresenter assessmentDetailsPresenter;

    /**
     * Reads the assessment type (default 1) and keeps both it and the presenter in fields, because
     * initData uses both; it must run before initData or the attachView call there fails on a null
     * presenter.
     */
    @Override
    public MCQAssessmentDetailsPresenter getPresenter() {
        assessMentType = PreferencesUtils.getInt(context, Constant.AssessmentType, 1);
        assessmentDetailsPresenter = new MCQAssessmentDetailsPresenter(this,assessMentType);
        return assessmentDetailsPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_mcq_details;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // Any type other than 2, including the default 1, gets the assessment wording instead of
        // the activity wording.
        tv_title.setText(assessMentType == 2 ? "活动详情" : "考核详情");
        tv_test_tiem_title.setText(assessMentType == 2 ? "活动时间：" : "考核日期：");
        ll_mcq_content.setVisibility(assessMentType == 1 ? View.VISIBLE : View.GONE);
        ll_activity_content.setVisibility(assessMentType == 2 ? View.VISIBLE : View.GONE);

        // The view is attached before the load request below, so the presenter's reply can reach
        // showDataSuccess or showDataError.
        assessmentDetailsPresenter.attachView(this,this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        assessmentDetailsPresenter.findPatientExamineProjectById(id + "");

    }


    @Override
    public void showDataSuccess(ExamineProjectByIdBean examineProjectById) {
        if (examineProjectById != null){
            entity = examineProjectById.getEntity();
            String name = entity.getName();//考核项目名称
            totalNumberApplicants = entity.getTotalNumberApplicants();
            totalNumberPeopleRegistered = entity.getTotalNumberPeopleRegistered();
            entity.getTrainee();
            String trainee = entity.getTrainee();//学员数量
            String applyStartDate = entity.getApplyStartDate();//报名开始时间
            String applyEndDate = entity.getApplyEndDate();//报名结束时间
            String examStartDate = entity.getStartDate();//考核开始时间
            String examEndDate = entity.getEndDate();//考核结束时间
            entity.getDuration();
            entity.getGoal();
            int status = entity.getStatus();//考核状态
            String img = entity.getThumb();//题目背景图片路径
            examineProjectSession = entity.getExamineProjectSession();
            applyFee = entity.getApplyFee();//报名费
            GlideUtil.loadHomeImage(this,img,iv_image);
            tv_examination_title.setText(name);
            tv_enrollable_students.setText(trainee);
            tv_area.setText(entity.getAreaName());
            tv_activity_content.setText(entity.getAtivityContent());
            tv_registration_date.setText(applyStartDate + " 至 " + applyEndDate);
            tv_test_date.setText(examStartDate + " 至 " + examEndDate);
            // Both branches append 元 to the double, so a fee of 50 shows as "50.0元" and a zero fee
            // as "0.0元".
            if (applyFee > 0){
                tv_price.setText(applyFee+"元");
            }else {
                tv_price.setText(applyFee+"元");
            }

            //考核状态：1：进行中 2：待报名 3：已过期 4-6：不显示标签
            switch (status){
                case 1:
                    btn_sign_up_details.setVisibility(View.VISIBLE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_in_progress);
                    break;
                case 2:
                    btn_sign_up_details.setVisibility(View.GONE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_to_be_registered);
                    break;
                case 3:
                    btn_sign_up_details.setVisibility(View.GONE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_already_expired);
                    break;
                case 4:
                case 5:
                case 6:
                    btn_sign_up_details.setVisibility(View.GONE);
                    iv_item_tag.setVisibility(View.GONE);
                    break;
            }

        }

    }

    @OnClick({R.id.iv_back, R.id.btn_sign_up_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();

                break;
            case R.id.btn_sign_up_details:
                //防止重复点击
                if (ButtonUtils.isFastDoubleClick(R.id.btn_sign_up_details)) {
                    return;
                }
                assessmentDetailsPresenter.examineProjectSubmit(id + "");
                break;
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showExamineProjectSubmit(MCQProjectRegisterBean examineProjectSubmit) {
        if (examineProjectSubmit != null){
            if (examineProjectSubmit.isSuccess() == true){
                examineProjectSession = entity.getExamineProjectSession();
                boolean hasAvailableSession = false;
                // Registration continues only if at least one session has a non-null, non-empty
                // session time; otherwise a toast is shown and nothing opens.
                for (ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean examineProjectSessionBean : examineProjectSession) {
                    if (examineProjectSessionBean.getExamineProjectSessionTime() != null && !examineProjectSessionBean.getExamineProjectSessionTime().isEmpty()) {
                        hasAvailableSession = true;
                        break;
                    }
                }

                if (!hasAvailableSession) {
                    Toast.makeText(this, "当前活动没有可选场次", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this, SelectionSessionsActivity.class);
                // The list is cast to Serializable so it can travel as an extra, and the fee and
                // whole entity go with it, so the next screen needs no reload.
                intent.putExtra("ExamineProjectSession", (Serializable) examineProjectSession);
                intent.putExtra("applyFee",applyFee);
                intent.putExtra("entity",entity);
                startActivity(intent);
                // This screen closes after the hand-off, so going back from session selection
                // skips the details page.
                finish();
            }else {
                // A rejected submit shows the server's message in an AssessmentPop created with
                // mode 2 instead of leaving the screen.
                AssessmentPop assessmentPop = new AssessmentPop(this, 2, examineProjectSubmit.getMessage());
                assessmentPop.showPopupWindow();
                assessmentPop.setOnAssessmentClickListener(new AssessmentPop.OnAssessmentClickListener() {
                    @Override
                    public void onAssessmentClick() {

                    }
                });
            }
        }
    }



}
