/*
 * Shows one assessment project, fetched by the id passed in the "id" extra, and lets the user sign
 * up for it. initData attaches the presenter and requests the project. showDataSuccess fills the
 * screen and caches the entity, the session list and the apply fee. A sign-up tap submits the same
 * id. A successful reply hands the cached values to SelectionSessionsActivity and closes this
 * screen, and a failed one shows the server's message in an AssessmentPop.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AssessmentDetailsContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.presenter.AssessmentDetailsPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.GlideUtil;
import com.quaretor.gold.widget.AssessmentPop;

import java.io.Serializable;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AssessmentDetailsActivity extends BaseActivity<AssessmentDetailsPresenter, ExamineProjectByIdBean>
        implements AssessmentDetailsContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_sign_up_details)
    Button btn_sign_up_details;

    @BindView(R.id.tv_examination_title)
    TextView tv_examination_title;
    @BindView(R.id.tv_applicants)
    TextView tv_applicants;
    @BindView(R.id.tv_enrollable_students)
    TextView tv_enrollable_students;
    @BindView(R.id.tv_registration_date)
    TextView tv_registration_date;
    @BindView(R.id.tv_test_date)
    TextView tv_test_date;
    @BindView(R.id.tv_examination_duration)
    TextView tv_examination_duration;
    @BindView(R.id.tv_assessment_objectives)
    TextView tv_assessment_objectives;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_item_tag)
    ImageView iv_item_tag;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.ll_price_symbol)
    LinearLayout ll_price_symbol;

    /**
     * Project id from the launching Intent, used for both the detail request and the sign-up
     * submit.
     */
    private String id;

    private AssessmentDetailsPresenter assessmentDetailsPresenter;

    @Override
    public AssessmentDetailsPresenter getPresenter() {
        // The presenter is stored as well as returned, so initData and the click handler can call
        // it.
        return assessmentDetailsPresenter = new AssessmentDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_details;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    @Override
    protected void initData() {
        assessmentDetailsPresenter.attachView(this, this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // If the extra is absent, id is null and id + "" sends the text "null".
        assessmentDetailsPresenter.findPatientExamineProjectById(id + "");
    }

    /**
     * Set by showDataSuccess. The sessions, fee and entity are read again when a submit succeeds,
     * so before the first load they still hold null or 0.
     */
    private int totalNumberApplicants;
    private int totalNumberPeopleRegistered;
    private List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> examineProjectSession;
    private double applyFee;
    private ExamineProjectByIdBean.EntityBean entity;

    @Override
    public void showDataSuccess(ExamineProjectByIdBean examineProjectByIdBean) {
        if (examineProjectByIdBean != null) {
            entity = examineProjectByIdBean.getEntity();
            String name = entity.getName();
            totalNumberApplicants = entity.getTotalNumberApplicants();
            totalNumberPeopleRegistered = entity.getTotalNumberPeopleRegistered();
            String trainee = entity.getTrainee();
            String applyStartDate = entity.getApplyStartDate();
            String applyEndDate = entity.getApplyEndDate();
            String startDate = entity.getStartDate();
            String endDate = entity.getEndDate();
            int duration = entity.getDuration();
            String goal = entity.getGoal();
            int status = entity.getStatus();
            String thumb = entity.getThumb();
            examineProjectSession = entity.getExamineProjectSession();
            applyFee = entity.getApplyFee();

            GlideUtil.loadHomeImage(this, thumb, iv_image);
            tv_examination_title.setText(name);
            // Shown as registered/total, so 12 registered out of 30 reads "12/30".
            tv_applicants.setText(totalNumberPeopleRegistered + "/" + totalNumberApplicants);
            tv_enrollable_students.setText(trainee);
            // Both date ranges join their start and end with " 至 ".
            tv_registration_date.setText(applyStartDate + " 至 " + applyEndDate);
            tv_test_date.setText(startDate + " 至 " + endDate);
            tv_examination_duration.setText(duration + "");
            tv_assessment_objectives.setText(goal);

            // A positive fee shows the price row. Concatenating the double keeps its decimal, so a
            // fee of 50 reads "50.0". A fee of zero or less hides the row.
            if (applyFee > 0) {
                ll_price_symbol.setVisibility(View.VISIBLE);
                tv_price.setText(applyFee + "");
            } else {
                ll_price_symbol.setVisibility(View.GONE);
            }

            // Only status 1 shows the sign-up button. Statuses 2 and 3 show a tag image instead, 4
            // to 6 hide both views, and any other value leaves both as they were.
            switch (status) {
                //1为进行中
                case 1:
                    btn_sign_up_details.setVisibility(View.VISIBLE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_in_progress);
                    break;
                //2为未开始
                case 2:
                    btn_sign_up_details.setVisibility(View.GONE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_to_be_registered);
                    break;
                //3为已过期
                case 3:
                    btn_sign_up_details.setVisibility(View.GONE);
                    iv_item_tag.setVisibility(View.VISIBLE);
                    iv_item_tag.setImageResource(R.mipmap.ic_already_expired);
                    break;
                //4为已发榜 5为已报名 6已开始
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
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sign_up_details:
                // A tap that ButtonUtils.isFastDoubleClick flags is ignored, so one tap sends one
                // submit.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_sign_up_details)) {
                    return;
                } else {
                    assessmentDetailsPresenter.examineProjectSubmit(id + "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Errors are only toasted; the screen keeps whatever it already shows.
     */
    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /**
     * The extras come from the fields cached by showDataSuccess. The Serializable cast selects
     * that putExtra overload, and it throws ClassCastException if the list's runtime class is not
     * Serializable. finish() removes this screen, so leaving the next one does not return here.
     */
    @Override
    public void showExamineProjectSubmit(ProjectRegisterBean projectRegisterBean) {
        if (projectRegisterBean != null) {
            if (projectRegisterBean.isSuccess()) {
                Intent intent = new Intent(this, SelectionSessionsActivity.class);
                intent.putExtra("ExamineProjectSession", (Serializable) examineProjectSession);
                intent.putExtra("applyFee", applyFee);
                intent.putExtra("entity", entity);
                startActivity(intent);
                finish();
            } else {
                AssessmentPop assessmentPop = new AssessmentPop(this, 2, projectRegisterBean.getMessage());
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
