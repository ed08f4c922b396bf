/*
 * Shows a registration summary for one assessment with a twenty-minute countdown, then either
 * moves on to an order or result screen or withdraws the registration. initData reads two
 * serialized beans and a session-time id from the launching intent, fills the labels and starts
 * the timer. Four events lead to withdrawal: the back button, the back image, the hardware back
 * key and the end of the countdown. Each calls updateExamineProjectReturn with the same three ids
 * and the stored type, then finishes. The confirm button instead forwards both beans to the next
 * screen.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ProjectReturnContract;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.presenter.ProjectReturnPresenter;
import com.quaretor.gold.util.ButtonUtils;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.DateUtils;
import com.quaretor.gold.util.PreferencesUtils;

public class RegistrationActivity extends BaseActivity<ProjectReturnPresenter,Object> implements ProjectReturnContract.View {


    Button btn_back;
    Button btn_confirm;
    ImageView iv_back;
    TextView tv_assessment_items,tv_name,tv_sex,tv_examinee_category,tv_phone,tv_word_address,tv_assessment_sessions,tv_cost,tv_down_time;
    LinearLayout ll_cost;
    /**
     * Only assigned in getPresenter, so initData and every click path rely on getPresenter having
     * run first.
     */
    private ProjectReturnPresenter projectReturnPresenter;
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * 获取考生详情
     */
    private ExamineProjectByIdBean.EntityBean entityBean;
    /**
     * Read from the "entityBean" extra; its getters supply the session date and times shown in
     * initView and the third id sent when the registration is withdrawn.
     */
    private ProjectSubmitBean.EntityBean entityBean1;
    /**
     * Copied from the bean in initView; onViewClicked uses it to pick the order screen when above
     * zero and the result screen when zero or less.
     */
    private double applyFee;
    private int examineProjectSessionTimeId;
    /**
     * Read from preferences under Constant.AssessmentType with default 0; the value 2 switches
     * both labels to activity wording, and 0, 1 and 2 each select an order module.
     */
    private int assessMentType;
    TextView tv_assessment_sessions_title,tv_title_sign;

    @Override
    public ProjectReturnPresenter getPresenter() {
        // Creates a new presenter on each call and keeps the latest one in the field that every
        // other method uses.
        projectReturnPresenter = new ProjectReturnPresenter(this);
        return projectReturnPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    @Override
    protected void initData() {
        projectReturnPresenter.attachView(this, this);
        assessMentType = PreferencesUtils.getInt(context, Constant.AssessmentType,0);
        // "活动场次" is the activity-session label and "考核场次" the assessment-session label; any type
        // other than 2 gets the latter.
        if(assessMentType == 2){
            tv_assessment_sessions_title.setText("活动场次");
        }else{
            tv_assessment_sessions_title.setText("考核场次");
        }


        if(assessMentType==2)tv_title_sign.setText("活动名称");
        else   tv_title_sign.setText("考核项目");
        Intent intent = getIntent();
        // The incoming keys differ from the ones used when forwarding: "entity" fills entityBean
        // and "entityBean" fills entityBean1.
        entityBean = (ExamineProjectByIdBean.EntityBean) intent.getSerializableExtra("entity");
        entityBean1 = (ProjectSubmitBean.EntityBean) intent.getSerializableExtra("entityBean");
        // Defaults to 0 when the extra is missing; it is later sent as a string, so 0 becomes "0".
        examineProjectSessionTimeId = intent.getIntExtra("examineProjectSessionTimeId",
                0);
        initView(entityBean);
        // 1000*60*20 = 1,200,000 ms, i.e. twenty minutes, ticking every 1000 ms, so onTick runs
        // about 1200 times before onFinish withdraws and closes the screen.
        verifyCodeTimer = new VerifyCodeTimer(1000*60*20, 1000);
        verifyCodeTimer.start();
    }


    private void initView (ExamineProjectByIdBean.EntityBean bean) {
        // A null bean leaves every label unset, including the session time.
        if(bean == null)return;
        tv_assessment_items.setText(bean.getName());
        tv_name.setText(bean.getUserName());
        // Gender code 0 shows 保密 (undisclosed), 1 shows 男 (male) and 2 shows 女 (female); any other
        // code leaves tv_sex unchanged.
        switch (bean.getUserGender()){
            case 0:
                tv_sex.setText("保密");
                break;
            case 1:
                tv_sex.setText("男");
                break;
            case 2:
                tv_sex.setText("女");
                break;
        }
        tv_examinee_category.setText(bean.getUserType());
        tv_phone.setText(bean.getUserMobile());
        tv_word_address.setText(bean.getUserArea());
        applyFee = bean.getApplyFee();
        // Both branches set the same button text; only the fee label differs, and any fee of zero
        // or less is shown as the fixed zero amount.
        if(applyFee >0){
            tv_cost.setText("￥"+bean.getApplyFee()+"元");
            btn_confirm.setText("确认并支付");
        }else{
            tv_cost.setText("￥0.00元");
            btn_confirm.setText("确认并支付");
        }
        //考核场次 日期+时间
        tv_assessment_sessions.setText(entityBean1.getTestTime()+" "+entityBean1.getExamStartTime()+"-"+entityBean1.getExamEndTime());
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                projectReturnPresenter.updateExamineProjectReturn
                        (entityBean.getId()+"", examineProjectSessionTimeId+"",
                                entityBean1.getId()+"",assessMentType);
                finish();
                break;
            case R.id.btn_confirm:
                // A tap that ButtonUtils reports as a fast repeat returns before anything is
                // started or finished.
                if(ButtonUtils.isFastDoubleClick(R.id.btn_confirm))return;
                String moduleStr = null;
                // If the stored type is not 0, 1 or 2, moduleStr stays null and is put into the
                // intent as null.
                if(assessMentType == 0)moduleStr =Constant.ORDER_OSCE;
                else if(assessMentType == 1)moduleStr =Constant.ORDER_MCQ;
                else if(assessMentType == 2)moduleStr =Constant.ORDER_ACTIVITY;
                if(applyFee>0){
                    // The timer is cancelled here on the paid path; every path also cancels it in
                    // onDestroy, so onFinish cannot fire after the screen has closed.
                    if(verifyCodeTimer!=null){
                        verifyCodeTimer.cancel();
                    }
                    Intent intent = new Intent(this, AssessmentOrderActivity.class);
                    intent.putExtra("assessmentId", entityBean.getId());
                    intent.putExtra(Constant.ORDER_TYPE_KEY, moduleStr);
                    intent.putExtra("entityBean", entityBean);
                    intent.putExtra("entityBean1", entityBean1);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, SignUpResultActivity.class);
                    intent.putExtra(Constant.ORDER_TYPE_KEY, moduleStr);
                    intent.putExtra("entityBean", entityBean);
                    intent.putExtra("entityBean1", entityBean1);
                    // Only the free path adds the payment flag, always set to true.
                    intent.putExtra("payment",true);
                    startActivity(intent);
                }
                // Both confirm paths finish this screen without calling
                // updateExamineProjectReturn.
                finish();
                break;
            case R.id.iv_back:
                projectReturnPresenter.updateExamineProjectReturn
                        (entityBean.getId()+"", examineProjectSessionTimeId+"",
                                entityBean1.getId()+"",assessMentType);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){//重写此方法
        // Only the first key-down of a back press is handled here; held-key repeats and all other
        // keys go to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            projectReturnPresenter.updateExamineProjectReturn
                    (entityBean.getId()+"", examineProjectSessionTimeId+"",
                            entityBean1.getId()+"",assessMentType);
            finish();
            // Returning true consumes the event, so the default back handling does not also run
            // after this finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if(verifyCodeTimer!=null){
            verifyCodeTimer.cancel();
        }
        super.onDestroy();
    }



    /**
     * Declared as an inner class so its callbacks can update tv_down_time and reach the presenter,
     * beans and ids of the enclosing activity.
     */
    class VerifyCodeTimer extends CountDownTimer {
        VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted by DateUtils.getHours and placed after the
            // countdown label 倒计时.
            tv_down_time.setText("倒计时" + "  " + DateUtils.getHours(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // When the countdown expires, it takes the same withdraw-and-finish path as the back
            // buttons and the back key.
            projectReturnPresenter.updateExamineProjectReturn
                    (entityBean.getId()+"", examineProjectSessionTimeId+"",
                            entityBean1.getId()+"",assessMentType);
            finish();
        }
    }
}
