/*
 * Shows the outcome of a sign-up: a success layout when the intent's "payment" flag is true, and a
 * failure layout with a pay button otherwise. A stored AssessmentType value chooses the wording
 * and buttons; 2 switches to activity labels, and 1 changes the success text and the navigation
 * targets. When both serializable beans are present, the screen fills in the name, date and time,
 * and asks the presenter to set the registration record status to 1 for a payment or 2 for no
 * payment. Every navigation button opens another screen and then finishes this one.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.RegistrationContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.main.ActivityRecordActivity;
import com.quaretor.gold.main.AssessmentMCQActivity;
import com.quaretor.gold.presenter.RegistrationPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

/**
 * 报名结果
 */
public class SignUpResultActivity extends BaseActivity<RegistrationPresenter, RecordStatusBean> implements RegistrationContract.View {
    @BindView(R.id.btn_other_assessment) //重新报名/其它考试
            Button btn_other_assessment;
    @BindView(R.id.btn_registration_record) //报名记录
            Button btn_registration_record;
    @BindView(R.id.iv_back) //返回
            ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;  //项目名称
    @BindView(R.id.tv_date)
    TextView tv_date;//考试日期
    @BindView(R.id.tv_time)
    TextView tv_time;//考试时间
    @BindView(R.id.tv_succeeded)
    TextView tv_succeeded;//报名成功
    @BindView(R.id.tv_failed)
    TextView tv_failed;//报名失败
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_failure_reason)
    LinearLayout ll_failure_reason;
    @BindView(R.id.btn_go_pay)
    Button btn_go_pay;
    @BindView(R.id.tv_test_time_title)
    TextView tv_test_time_title;
    @BindView(R.id.tv_date_title)
    TextView tv_date_title;
    @BindView(R.id.tv_name_title)
    TextView tv_name_title;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    @BindView(R.id.btn_other_activity)
    Button btn_other_activity;
    @BindView(R.id.btn_activity_record)
    Button btn_activity_record;
    /**
     * Supplies only the displayed name.
     */
    private ExamineProjectByIdBean.EntityBean entityBean;
    /**
     * Supplies the record id, the test date and the start and end times.
     */
    private ProjectSubmitBean.EntityBean entityBean1;
    private RegistrationPresenter registrationPresenter;
    /**
     * Read from preferences with a default of 0. Only 1 and 2 are tested, so any other value
     * behaves exactly like 0.
     */
    private int assessMentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_upre_sult;
    }

    @Override
    public RegistrationPresenter getPresenter() {
        return registrationPresenter = new RegistrationPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    /**
     * Left empty, so a reload request does nothing here.
     */
    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // Attached before the status update below uses the presenter.
        registrationPresenter.attachView(this, this);
        assessMentType = PreferencesUtils.getInt(context, Constant.AssessmentType, 0);
        // For any other type, tv_succeeded keeps its text from the layout.
        if (assessMentType == 1 || assessMentType == 2) {
            tv_succeeded.setText("您已成功报名");
        }
        // Type 2 gives "活动时间：", and every other type gives "考试时间："; the two lines below follow the
        // same rule.
        tv_test_time_title.setText(assessMentType == 2 ? "活动时间：" : "考试时间：");
        tv_date_title.setText(assessMentType == 2 ? "活动日期：" : "考试日期：");
        tv_name_title.setText(assessMentType == 2 ? "活动名称：" : "考核项目：");
        // Type 2 hides ll_other and shows the two activity buttons, and other types do the
        // reverse.
        ll_other.setVisibility(assessMentType == 2 ? View.GONE : View.VISIBLE);
        btn_other_activity.setVisibility(assessMentType == 2 ? View.VISIBLE : View.GONE);
        btn_activity_record.setVisibility(assessMentType == 2 ? View.VISIBLE : View.GONE);

        // Both casts yield null when the extra is absent, and that skips the detail block below.
        entityBean = (ExamineProjectByIdBean.EntityBean) getIntent().getSerializableExtra("entityBean");
        entityBean1 = (ProjectSubmitBean.EntityBean) getIntent().getSerializableExtra("entityBean1");


        // Defaults to false, so an intent without the flag shows the failure layout.
        boolean payment=getIntent().getBooleanExtra("payment",false);
        if (payment){
            tv_succeeded.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.VISIBLE);
            ll_date.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            // Tips stay hidden for type 2 even on success.
            tv_tips.setVisibility(assessMentType==2?View.GONE:View.VISIBLE);
            btn_other_assessment.setVisibility(View.VISIBLE);
            btn_registration_record.setVisibility(View.VISIBLE);

            tv_failed.setVisibility(View.GONE);
            ll_failure_reason.setVisibility(View.GONE);
            btn_go_pay.setVisibility(View.GONE);
        }else{
            tv_succeeded.setVisibility(View.GONE);
            ll_name.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
            tv_tips.setVisibility(View.GONE);
            btn_other_assessment.setVisibility(View.GONE);
            btn_registration_record.setVisibility(View.GONE);

            tv_failed.setVisibility(View.VISIBLE);
            ll_failure_reason.setVisibility(View.VISIBLE);
            btn_go_pay.setVisibility(View.VISIBLE);
        }

        // Details and the status update only run when both beans were passed. The date and time
        // come from entityBean1, not entityBean.
        if (entityBean != null && entityBean1 != null) {
            tv_name.setText(entityBean.getName());

            String testTime = entityBean1.getTestTime();
            //考试时间
            String examStartTime = entityBean1.getExamStartTime();
            String examEndTime = entityBean1.getExamEndTime();

            tv_date.setText(testTime);
            // Joins the start and end times with a dash, for example "09:00-11:00".
            tv_time.setText(examStartTime + "-" + examEndTime);

            if (payment){
                // The id is turned into a string by concatenation; status 1 is sent after a
                // payment and status 2 otherwise, along with the current type.
                registrationPresenter.updateRegistrationRecordStatus(entityBean1.getId()+"",1,assessMentType);
            }else{
                registrationPresenter.updateRegistrationRecordStatus(entityBean1.getId()+"",2,assessMentType);
            }
        }
    }

    /**
     * The presenter's result is not used.
     */
    @Override
    public void showDataSuccess(RecordStatusBean s) {

    }

    /**
     * One handler serves all six buttons by switching on the clicked view's id.
     */
    @OnClick({R.id.btn_other_assessment, R.id.btn_registration_record,
            R.id.iv_back, R.id.btn_go_pay, R.id.btn_other_activity, R.id.btn_activity_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_other_assessment:
                // Returns without navigating when the tap repeats too quickly.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_other_assessment)) return;
                // Type 1 opens StartMCQAssessmentActivity; every other type opens
                // AssessmentActivity. Finishing afterwards keeps this result screen off the back
                // stack.
                startActivity(new Intent(this, assessMentType == 1 ? StartMCQAssessmentActivity.class : AssessmentActivity.class));
                finish();
                break;
            case R.id.btn_registration_record:  //报名记录
                if (ButtonUtils.isFastDoubleClick(R.id.btn_registration_record)) return;
                // Type 1 opens AssessmentMCQActivity; every other type opens
                // AssessmentRecordActivity.
                startActivity(new Intent(this, assessMentType == 1 ? AssessmentMCQActivity.class : AssessmentRecordActivity.class));
                finish();
                break;
            // Back only closes this screen and opens nothing.
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_go_pay:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_go_pay)) return;
                // Opens MyOrderActivity so the user can pay.
                startActivity(new Intent(this, MyOrderActivity.class));
                finish();
                break;
            case R.id.btn_other_activity:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_other_assessment)) return;
                // Stores type 2 before opening the next screen, so screens that read the
                // preference see activity mode.
                PreferencesUtils.putInt(this, Constant.AssessmentType, 2);
                startActivity(new Intent(this, StartMCQAssessmentActivity.class));
                finish();
                break;
            case R.id.btn_activity_record:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_activity_record)) return;
                // Opens ActivityRecordActivity by class and then closes this screen.
                startActivity(ActivityRecordActivity.class);
                finish();
                break;
        }
    }

}
