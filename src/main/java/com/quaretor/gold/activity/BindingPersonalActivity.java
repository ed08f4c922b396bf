/*
 * Screen for binding a new phone number or email to the account, or for replacing the one already
 * bound, chosen by the CHANGE_USERINFO_KEY extra read in initData. Clicks on the get-code and
 * submit buttons call into BindingPersonalPresenter, and its callbacks (sendCodeNum,
 * sendEmailCodeNum, applyResult, showDataError) come back to this view. btnTypeEvent, fixed once
 * in initData, picks the branch in the click and result handlers. In the two replace modes, the
 * currentPhoneClick and currentEmailClick flags split the flow into a verify-old stage and a
 * bind-new stage, and the code checked in the first stage is kept for the second. Each successful
 * save posts an android.os.Message or a ThirdLoginEvent on the default EventBus and closes the
 * screen.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.BindingPersonalContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.ThirdLoginEvent;
import com.quaretor.gold.presenter.BindingPersonalPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.CountDownTimerUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * desc：修改绑定邮箱和手机号
 */
public class BindingPersonalActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;//返回按钮
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;//标题
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;//手机号输入框
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;//手机号验证码输入框
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;//手机号获取验证码按钮
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;//手机号闭合布局
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;//邮箱输入框
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;//邮箱验证码输入框
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;//邮箱获取验证码按钮
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;//邮箱闭合布局
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;//提交按钮

    /**
     * Read from preferences in initData and sent only with the new-phone bind request.
     */
    private String sessionId;
    private String phoneNum;//绑定的手机号
    /**
     * In change mode this holds whatever is in the field at submit time: the old number in stage
     * one and the new number in stage two. It is posted as the update value after stage two
     * succeeds.
     */
    private String phoneNum1;//传过去的新手机号
    private String emailNum;//绑定的邮箱
    private String emailNum1;//传过去的新邮箱
    /**
     * Holds one of the four constants below. If the key matches none of them it stays 0: the
     * submit click then does nothing and applyResult ignores every result.
     */
    private int btnTypeEvent;//事件类型
    /**
     * These are final with constant initializers, which lets them serve as case labels in the
     * switch statements below.
     */
    private final int eventTypeBindingPhoneNum = 1;//绑定新手机
    private final int eventTypeBindingEmail = 3;//绑定新邮箱
    private final int eventTypeChangePhoneNum = 2;//修改手机
    private final int eventTypeChangeEmail = 4;//修改邮箱
    private String userMobileNum;//需要验证的手机号
    private String userEmailNum;//需要验证的邮箱
    private String firstLogin;//第一次登陆
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    /**
     * False while the old phone number is being verified. applyResult sets it to true once that
     * check succeeds, which moves the get-code and submit clicks on to the new number.
     */
    private boolean currentPhoneClick;//是否点击
    /**
     * False while the old email is being verified. applyResult sets it to true once that check
     * succeeds, which moves the email get-code and submit clicks on to the new address.
     */
    private boolean currentEmailClick;//是否点击

    /**
     * Created once in initData and reused for every post; each post first overwrites what and obj.
     */
    private Message message;
    /**
     * Code entered for the old phone number in stage one. It is sent again with the new-number
     * bind request in stage two.
     */
    private String checkPhoneCode;//校验后的手机验证码
    /**
     * Code entered for the old email in stage one. It is passed to bindingEmailNum in stage two.
     */
    private String checkEmailCode;//校验后的邮箱验证码

    private boolean isSendVercation = false;//验证码请求标记

    /**
     * Set by getPresenter. initData and the click handlers call through this field, so
     * getPresenter must have run before them.
     */
    private BindingPersonalPresenter personalPresenter;


    @Override
    public BindingPersonalPresenter getPresenter() {
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bingding_personal;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        // Hands the view with id change_userInfo_stateView to the base class.
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void initData() {
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        // The key must be present, because equals is called on it directly; a missing extra throws
        // NullPointerException.
        String intentValueKey = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        // Only the exact string "firstLogin" switches applyResult to the ThirdLoginEvent path.
        firstLogin = getIntent().getStringExtra("firstLogin");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);

        message = new Message();
        if (intentValueKey.equals(Constant.BINDING_USERINFO_PHONENUM)) {//绑定新手机号
            btnTypeEvent = eventTypeBindingPhoneNum;
            // Both layouts are hidden before one is shown, so only the group for this mode is
            // visible.
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        } else if (intentValueKey.equals(Constant.BINDING_USERINFO_EMAIL)) {//绑定新邮箱
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        } else if (intentValueKey.equals(Constant.CHANGE_USERINFO_PHONENUM)) {//修改绑定手机号
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            // The field is pre-filled with the current number because stage one sends the code to,
            // and checks, the old number.
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (intentValueKey.equals(Constant.CHANGE_USERINFO_EMAIL)) {//修改绑定邮箱
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            // The field is pre-filled with the current email because stage one sends the code to,
            // and checks, the old address.
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        // A total of 60000 ms with 1000 ms ticks gives a 60-step, one-second countdown on the
        // phone get-code button. Both timers are built in every mode, even though only one input
        // group is visible.
        mGetPhoneTimerUtils = new CountDownTimerUtils(this,
                changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this,
                changeEmailGetVerfication, 60000, 1000);
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Hides both input groups; each branch of initData calls this before showing its own group.
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {

    }

    @Override
    public void showDataError(String errorMessage) {
        ToastUtil.show(errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void applyResult(String result_msg) {
        // Handles the presenter's result for the request made on submit. What happens depends on
        // the mode and, in the change modes, on the stage.
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum://如果是绑定手机号
                // First-login binding posts ThirdLoginEvent instead of the what=UPDATE_USERINFO_PHONENUM message, so
                // listeners for the new phone number are not told in that path.
                if ("firstLogin".equals(firstLogin)) {//如果是第一次登陆
                    EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                } else {
                    ToastUtil.show(result_msg, Toast.LENGTH_SHORT);
                isSendVercation = false ;
                // Receivers tell a phone update (UPDATE_USERINFO_PHONENUM) from an email update (UPDATE_USERINFO_EMAIL) by message.what
                // alone, with the new value in obj.
                message.what = Constant.UPDATE_USERINFO_PHONENUM;
                    // phoneNum was read from the input on submit, so the value posted is the
                    // number just bound.
                    message.obj = phoneNum;
                EventBus.getDefault().post(message);
                }

                // Runs in both the first-login path and the normal path.
                finish();
                break;
            case eventTypeBindingEmail://如果是绑定邮箱
                ToastUtil.show(result_msg, Toast.LENGTH_SHORT);
                message.what = Constant.UPDATE_USERINFO_EMAIL;
                // emailNum was read from the input on submit, so receivers get the address just
                // bound.
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangePhoneNum://如果是修改绑定的手机号
                // When true, this result is for the stage-two bind, so the new number is reported
                // and the screen closes.
                if (currentPhoneClick) {
                    ToastUtil.show(result_msg, Toast.LENGTH_SHORT);
                    message.what = Constant.UPDATE_USERINFO_PHONENUM;
                    message.obj = phoneNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // Otherwise stage one has passed. The same screen is reused for the new
                    // number, with both fields cleared and the button relabelled to save.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    // cancel stops the running countdown, and onFinish is then called directly so
                    // the timer's finish callback runs at once instead of after the remaining
                    // time.
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    // Set last, after the UI is reset; from now on the clicks take their stage-two
                    // branches.
                    currentPhoneClick = true;
                }

                break;
            case eventTypeChangeEmail://如果是修改邮箱
                // In this branch result_msg is not shown; the message is posted and the screen
                // closes.
                if (currentEmailClick) {
                    message.what = Constant.UPDATE_USERINFO_EMAIL;
                    message.obj = emailNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // Stage one has passed, so the screen switches to entering and verifying the
                    // new address.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    // As in the phone branch, the countdown is stopped and its finish callback run
                    // at once so the get-code button can be used for the new address.
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }

    @Override
    public void setPerfectPwdSuccess(String msg) {

    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setLoginPwd() {

    }

    @OnClick({R.id.change_user_title_back, R.id.change_phoneNum_getVerfication, R.id.change_email_getVerfication, R.id.change_userInfo_btn})
    public void onViewClicked(View view) {
        // Wired through the generated view binding for the back button, both get-code buttons and
        // the submit button.
        switch (view.getId()) {
            case R.id.change_user_title_back://返回点击
                finish();
                break;
            case R.id.change_phoneNum_getVerfication://手机号获取验证码点击
                // The purpose constant passed to sendMobileCode differs by case: COMPLETEINFORCODE
                // when binding, SENDUPDATECODE for the old number in stage one, and SENDBINDCODE
                // for the new number in stage two. In any other mode the click sends nothing.
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    String newPhoneNum = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(newPhoneNum, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    if (currentPhoneClick) {//如果验证码验证过了
                        String newPhoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(newPhoneNum, Constant.SENDBINDCODE);
                    } else {//如果没有验证过此手机号，则发送短信验证
                        String newPhoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(newPhoneNum, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_email_getVerfication://邮箱获取验证码按钮点击
                // Binding and stage two of a change both ask for SENDBINDCODE. Every other case,
                // including stage one of a change, asks for SENDUPDATECODE.
                if (btnTypeEvent == eventTypeBindingEmail) {//如果为绑定邮箱
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                } else if (currentEmailClick) {//如果已经发送过旧邮箱验证码，并且验证过了
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                } else {//没有发送过旧邮箱的验证码
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDUPDATECODE);
                }
                break;
            case R.id.change_userInfo_btn://提交按钮点击
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum://如果是绑定新手机
                        isSendVercation = true;
                        // Stored so that applyResult can post the bound number after success.
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        String verification = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNum(sessionId, verification, phoneNum);
                        break;
                    case eventTypeBindingEmail://如果是绑定新邮箱
                        emailNum = changeEmailEdt.getText().toString().trim();
                        String emailVerification = changeEmailVerificationEdt.getText().toString().trim();
                        // null is passed where the change flow passes the checked old-email code.
                        personalPresenter.bindingEmailNum(emailNum, emailVerification, null);
                        break;
                    case eventTypeChangePhoneNum://如果是修改绑定的手机号
                        // Read before the branch, so phoneNum1 holds the old number in stage one
                        // and the new number in stage two.
                        phoneNum1 = changePhoneNumEdt.getText().toString().trim();
                        if (currentPhoneClick) {//如果已经发送过旧手机号验证码，并且输入了正确的验证码
                            String phoneVerification = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingPhoneNumNew(phoneNum1, phoneVerification, checkPhoneCode);
                        } else {
                            // Kept for reuse as the third argument of bindingPhoneNumNew in stage
                            // two.
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingPhoneNum(phoneNum1, checkPhoneCode,
                                    Constant.SENDUPDATECODE);
                        }
                        break;
                    case eventTypeChangeEmail://如果是修改邮箱
                        // Read before the branch, so emailNum1 holds the old address in stage one
                        // and the new address in stage two.
                        emailNum1 = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {//如果已经发送过旧邮箱验证码，并且输入了正确的验证码
                            String newEmailVerification = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingEmailNum(emailNum1, newEmailVerification, checkEmailCode);
                        } else {
                            // Kept for reuse as the third argument of bindingEmailNum in stage
                            // two.
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingEmailNum(emailNum1, checkEmailCode
                            );
                        }
                        break;
                }
                break;
        }
    }


    @Override
    public void sendCodeNum(final PublicEntity publicEntity) {
        Bundle bundle = new Bundle();
        // If the response carries an entity whose status is "SUBJECT", the user is sent to
        // LearningAddActivity with LEARNING_FLAG set to LEARNING_SUB, and no countdown starts. A
        // null entity skips the status check, but a non-null entity needs a non-null status
        // because equals is called on it.
        if (publicEntity.getEntity() != null && publicEntity.getStatus().equals("SUBJECT")) {//开通答题系统
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
            return;
        } else {//发送验证码成功
            ToastUtil.show(publicEntity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false ;
            // Only the phone timer starts here; the email countdown is started in
            // sendEmailCodeNum.
            mGetPhoneTimerUtils.start();
        }
    }

    /**
     * Request code for the LearningAddActivity launch. As an instance field it is set at
     * construction, before any callback can use it.
     */
    private int REQUESTCODE_ONE = 0x42;

    @Override
    public void sendEmailCodeNum(String result_msg) {
        ToastUtil.show(result_msg, Toast.LENGTH_SHORT);
        // Starts the email countdown once the presenter reports that the email code was sent.
        mGetEmailTimerUtils.start();
    }
}
