/*
 * Screen that binds a phone number or email to the session's account, or replaces an existing one,
 * with the mode chosen by an intent extra read in initData and kept in btnTypeEvent. Taps on the
 * get-code and confirm buttons read the edit fields and call the presenter, and the View callbacks
 * applyResult, sendCodeNum and sendEmailCodeNum handle the outcome by switching on the same
 * btnTypeEvent. Replacing is a two-step flow: currentPhoneClick or currentEmailClick starts false,
 * the first confirm verifies a code for the existing address, and applyResult then sets the flag
 * so the next confirm binds the new one. Outside the first-login path, a finished bind is
 * announced by posting one reused Message on EventBus (what 17 for phone, 18 for email) before the
 * screen closes.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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

public class LoginBindingPhoneActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    private BindingPersonalPresenter personalPresenter;
    private int btnTypeEvent; // 1表示绑定手机号，2表示修改手机号， 3表示绑定邮箱, 4表示修改邮箱
    /**
     * These four must stay final with constant initializers, because the switch statements in
     * onViewClicked and applyResult use them as case labels; btnTypeEvent stays 0 when no mode
     * matches, and 0 matches none of them.
     */
    private final int eventTypeBindingPhoneNum = 1; // 绑定手机号
    private final int eventTypeBindingEmail = 3; // 绑定邮箱
    private final int eventTypeChangePhoneNum = 2; // 修改手机号
    private final int eventTypeChangeEmail = 4; // 修改邮箱
    /**
     * phoneNum and emailNum hold the address for a first-time bind, phoneNum1 and emailNum1 the
     * address for a replacement; each is read from its edit field on the confirm tap and later
     * placed in the posted Message.
     */
    private String phoneNum;
    private String emailNum;
    private String phoneNum1;
    private String emailNum1;
    /**
     * checkPhoneCode and checkEmailCode carry the code entered in the first step of a replacement
     * into the second step, where it is sent along with the new address and its new code.
     */
    private String checkPhoneCode;
    private String checkEmailCode;
    private String firstLogin;
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    /**
     * Both flags stay false until the existing address has been verified; applyResult sets them
     * true, after which onViewClicked requests codes for and binds the new address instead.
     */
    private boolean currentPhoneClick;
    private boolean currentEmailClick;
    /**
     * A single Message is created in initData and reused for every post, with what and obj
     * overwritten each time.
     */
    private Message message;
    private String sessionId;
    private String userMobileNum;
    private String userEmailNum;
    private String appType;

    @Override
    public void setAdapter() {

    }

    /**
     * Creates the presenter and stores it in personalPresenter; initData calls attachView on that
     * field, so this must run before initData or that call throws NullPointerException.
     */
    @Override
    public BindingPersonalPresenter getPresenter() {
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // sessionId is read once here and is sent only with the first-time phone bind.
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        String changeUserInfo = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        appType = getIntent().getStringExtra("thirdType");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        // The Message is created before the mode check, so it exists even when the mode extra is
        // missing.
        message = new Message();
        // With no mode extra, btnTypeEvent stays 0 and the method returns before the two countdown
        // timers are built, so both timer fields remain null.
        if (TextUtils.isEmpty(changeUserInfo)) {
            return;
        }
        // Each branch hides both layouts, then shows the one for its mode; the replace modes also
        // prefill the current number or email and relabel the button as the next step. A value
        // matching no branch leaves both layouts as inflated and btnTypeEvent at 0.
        if (changeUserInfo.equals(Constant.BINDING_USERINFO_PHONENUM)) {
            // 绑定手机号
            btnTypeEvent = eventTypeBindingPhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        }
        else  if (changeUserInfo.equals(Constant.BINDING_USERINFO_EMAIL)) {
            // 绑定邮箱
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        }
        else  if (changeUserInfo.equals(Constant.CHANGE_USERINFO_PHONENUM)) {
            // 修改手机号
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        else  if (changeUserInfo.equals(Constant.CHANGE_USERINFO_EMAIL)) {
            // 修改邮箱
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        // There is one timer per get-code button, both built with the same arguments (60000 and
        // 1000); they are started only once a code is reported sent, in sendCodeNum and
        // sendEmailCodeNum.
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDataSuccess(PublicEntity info) {

    }

    @Override
    public void showDataError(String error) {
        ToastUtil.show(error, Toast.LENGTH_SHORT);
    }


    /**
     * Single handler for the four bound click targets, dispatched on the clicked view's id.
     */
    @OnClick({R.id.change_email_getVerfication, R.id.change_phoneNum_getVerfication, R.id.change_userInfo_btn, R.id.change_user_title_back})
    public void onViewClicked(View view) {
        // In the two get-code cases this variable holds the trimmed phone number or email typed in
        // the field, not a code.
        String verificationCode;
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_phoneNum_getVerfication:
                // 获取手机验证码
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    // 绑定手机号
                    verificationCode = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(verificationCode, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    // 修改手机号
                    if (currentPhoneClick) {
                        // 获取新手机验证码
                        verificationCode = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(verificationCode, Constant.SENDBINDCODE);
                    } else {
                        // 发送当前绑定手机验证码
                        verificationCode = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(verificationCode,  Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_email_getVerfication:
                // 获取邮箱验证码
                if (btnTypeEvent == eventTypeBindingEmail) {
                    // 绑定邮箱
                    verificationCode = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(verificationCode,  Constant.SENDBINDCODE);
                } else {
                    // 修改邮箱
                    if (currentEmailClick) {
                        // 获取新邮箱验证码
                        verificationCode = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(verificationCode, Constant.SENDBINDCODE);
                    } else {
                        // 发送当前绑定邮箱验证码
                        verificationCode = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(verificationCode, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_userInfo_btn:
                // In each replace mode the first tap verifies the current address with the typed
                // code and stores that code, and the second tap binds the new address and passes
                // the stored code along. For example, in phone-replace mode the first tap sends
                // (current number, code A, SENDUPDATECODE), and after success the second sends
                // (new number, code B, A). A first-time email bind passes null in that third
                // position.
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum:
                        // 绑定手机号
                        isSendVercation = true;
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        verificationCode = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNum(sessionId, verificationCode, phoneNum);
                        break;
                    case eventTypeChangePhoneNum:
                        // 修改手机号
                        phoneNum1 = changePhoneNumEdt.getText().toString().trim();
                        if (currentPhoneClick) {
                            verificationCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingPhoneNumNew(phoneNum1, verificationCode, checkPhoneCode);
                        } else {
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingPhoneNum(phoneNum1, checkPhoneCode, Constant.SENDUPDATECODE);
                        }
                        break;
                    case eventTypeBindingEmail:
                        // 绑定邮箱
                        emailNum = changeEmailEdt.getText().toString().trim();
                        verificationCode = changeEmailVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingEmailNum(emailNum, verificationCode, null);
                        break;
                    case eventTypeChangeEmail:
                        // 修改邮箱
                        emailNum1 = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {
                            verificationCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingEmailNum(emailNum1, verificationCode, checkEmailCode);
                        } else {
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingEmailNum(emailNum1, checkEmailCode);
                        }
                        break;
                }


                break;
        }
    }


    @Override
    public void applyResult() {

    }


    /**
     * Handles the outcome for the mode in btnTypeEvent, which does not change after initData.
     */
    @Override
    public void applyResult(String result) {
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum:
                // 绑定手机号
                if ("firstLogin".equals(firstLogin)) {
                    Log.i("wtf","去绑定专业");
                    if (!result.equals("SUBJECT")) {
                        if (TextUtils.isEmpty(appType)) {
                            EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                        } else {
                            // 第三方账号还没有登录密码
                            setLoginPwd();
                        }
                    } else {
                        // 选课
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                        bundle.putString("thirdType", appType);
                        startActivity(GuideChooseLessonActivity.class, bundle);
                    }
                } else {
                    // Outside the first-login path, the bound number is announced with what 17 and
                    // obj set to phoneNum.
                    ToastUtil.show(result, Toast.LENGTH_SHORT);
                    isSendVercation = false;
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                // finish runs for every outcome of the first-time phone bind.
                finish();
                break;
            case eventTypeChangePhoneNum:
                // 修改手机号
                if (currentPhoneClick) {
                    // Second step succeeded: announce the new number and close the screen.
                    ToastUtil.show(result, Toast.LENGTH_SHORT);
                    message.what = 17;
                    message.obj = phoneNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // First step succeeded: relabel for the new number, clear both fields and
                    // reset the countdown. cancel stops the countdown, and the direct onFinish
                    // call runs its end handling at once rather than after the remaining time.
                    // Setting the flag last switches both the get-code tap and the confirm tap to
                    // the new-number branch.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    currentPhoneClick = true;
                }
                break;
            case eventTypeBindingEmail:
                // 绑定邮箱
                ToastUtil.show(result, Toast.LENGTH_SHORT);
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangeEmail:
                // 修改邮箱
                if (currentEmailClick) {
                    message.what = 18;
                    message.obj = emailNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }

    private boolean isSendVercation = false;
    /**
     * If the reply has an entity and its status is "SUBJECT", the user is sent to
     * LearningAddActivity for a result under REQUESTCODE_ONE. Otherwise its message is shown and
     * the phone countdown starts; the email timer is never started here.
     */
    @Override
    public void sendCodeNum(PublicEntity publicEntity) {

        Bundle bundle = new Bundle();
        if ((publicEntity.getEntity() != null)  && publicEntity.getStatus().equals("SUBJECT")) {
            // 需要选择专业时跳转到添加学习页面
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
        } else {
            ToastUtil.show(publicEntity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }
    }
    /**
     * Shows the reply text and starts the email countdown without checking any status.
     */
    @Override
    public void sendEmailCodeNum(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
        mGetEmailTimerUtils.start();
    }

    @Override
    public void setLoginPwd() {
        Bundle bundle = new Bundle();
        bundle.putString("thirdType", appType);
        startActivity(LoginSetPwdActivity.class, bundle);
        finish();
    }

    @Override
    public void setPerfectPwdSuccess(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_bingding_phone;
    }

    /**
     * Request code 66 is used when sendCodeNum opens LearningAddActivity; as an instance field it
     * is set at construction, before any callback runs.
     */
    private int REQUESTCODE_ONE = 66;
}
