/*
 * Screen for setting a password, which also carries phone and email binding and change flows
 * driven by verification codes. onViewClicked dispatches on view id. The submit button checks the
 * two entries and calls the presenter's setPerfectPwd. The code buttons ask the presenter to send
 * phone or email codes, with a purpose constant picked from btnTypeEvent and the
 * currentPhoneClick/currentEmailClick flags. The login link posts a ThirdLoginEvent. Presenter
 * callbacks then finish each flow: setPerfectPwdSuccess posts a ThirdLoginEvent and opens
 * MainActivity, applyResult posts the bound address through a shared Message on EventBus or moves
 * a change flow to its second step, and the send callbacks start the countdown timers.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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

public class LoginSetPwdActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    /**
     * LoginSetPwdActivity_ViewBinding's constructor assigns these views and its unbind nulls them,
     * so they are null before binding.
     */
    ImageView changeUserTitleBack;
    TextView changeUserTitleTv;
    EditText changePhoneNumEdt;
    EditText changePhoneVerificationEdt;
    TextView changePhoneNumGetVerfication;
    LinearLayout changePhoneNumLayout;
    EditText changeEmailEdt;
    EditText changeEmailVerificationEdt;
    TextView changeEmailGetVerfication;
    LinearLayout changeEmailLayout;
    TextView changeUserInfoBtn;
    /**
     * Picks the flow that the code buttons and applyResult follow. It starts at 0 and is compared
     * with the eventType constants.
     */
    private int btnTypeEvent;
    private String sessionId;
    /**
     * Second-step markers for the change flows. Each stays false while the current phone or email
     * is being verified, and applyResult sets it true once that succeeds. After that, code
     * requests use SENDBINDCODE for the new address.
     */
    private boolean currentPhoneClick;
    private boolean currentEmailClick;
    /**
     * One Message, created in initData and reused. applyResult overwrites what and obj before each
     * post, so EventBus subscribers receive this same instance every time.
     */
    private Message message;
    private BindingPersonalPresenter personalPresenter;
    private String phoneNum, phoneNum1, emailNum, emailNum1, userMobileNum, userEmailNum, checkPhoneCode, checkEmailCode;
    private CountDownTimerUtils mGetPhoneTimerUtils, mGetEmailTimerUtils;
    /**
     * applyResult switches on the literals 1 to 4, so these values and its cases must stay in
     * step.
     */
    private final int eventTypeBindingPhoneNum = 1, eventTypeBindingEmail = 3, eventTypeChangePhoneNum = 2, eventTypeChangeEmail = 4;
    private String firstLogin, appType;
    private boolean isSendVercation = false;
    /**
     * Request code for the LearningAddActivity launch in sendCodeNum.
     */
    private int REQUESTCODE_ONE = 66;
    @Override
    public BindingPersonalPresenter getPresenter() {
        // The same instance is returned and kept here, and initData and every later presenter call
        // go through this field.
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void initData() {
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        // Throws NullPointerException if getPresenter has not run yet, because personalPresenter
        // is only set there.
        personalPresenter.attachView(this, this);
        getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        // Any of these extras may be null when the launching intent lacks it. firstLogin is later
        // compared constant-first, which tolerates null, and appType is passed on as it is in
        // ThirdLoginEvent.
        firstLogin = getIntent().getStringExtra("firstLogin");
        appType = getIntent().getStringExtra("thirdType");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        message = new Message();
        // 60000 ms in total with 1000 ms ticks gives a countdown of 60 steps on the email code
        // button. sendEmailCodeNum starts it, and the email change flow resets it.
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    /**
     * Uses GONE rather than INVISIBLE, so both input groups also give up their layout space.
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    /**
     * 错误
     */
    @Override
    public void showDataError(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }


    /**
     * 成功
     */
    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void applyResult() {
    }


    @Override
    public void setAdapter() {

    }

    /**
     * 进入当前activity布局的xml文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_login_set_pwd;
    }

    @Override
    protected void reloadActivity() {

    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.change_email_getVerfication:
                //获取邮箱验证码
                if (btnTypeEvent == eventTypeBindingEmail) {
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                } else if (currentEmailClick) {
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                } else {
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDUPDATECODE);
                }
                break;
            case R.id.change_phoneNum_getVerfication:
                //获取手机验证码
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    //绑定手机号
                    String phone = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(phone, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    //修改手机号
                    if (currentPhoneClick) {
                        String phone = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phone, Constant.SENDBINDCODE);
                    } else {
                        String phone = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phone, Constant.SENDUPDATECODE);
                    }
                }
                break;
            case R.id.change_userInfo_btn:
                // Here the phone-number field holds the new password and the verification field
                // holds its confirmation. Both are trimmed before every check, so 'abc ' matches
                // 'abc' and spaces alone count as empty. Each failed check shows a toast and
                // returns without calling the presenter.
                if (TextUtils.isEmpty(changePhoneNumEdt.getText().toString().trim())) {
                    ToastUtil.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(changePhoneVerificationEdt.getText().toString().trim())) {
                    ToastUtil.showShort("请确认密码");
                    return;
                }
                if (!changePhoneVerificationEdt.getText().toString().trim().equals(changePhoneNumEdt.getText().toString().trim())) {
                    ToastUtil.showShort("两次输入密码不一致");
                    return;
                }
                personalPresenter.setPerfectPwd(changePhoneNumEdt.getText().toString().trim(), changePhoneVerificationEdt.getText().toString().trim());
                break;
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.goto_login:
                // Leaves without setting a password: it posts the same ThirdLoginEvent as a
                // successful set, but does not open MainActivity.
                EventBus.getDefault().post(new ThirdLoginEvent(appType));
                finish();
                break;
        }
    }

    @Override
    public void setPerfectPwdSuccess(String msg){
        // Once a password is set, the login screen logs in again and the user goes straight to the
        // main screen; this screen is removed from the stack.
        EventBus.getDefault().post(new ThirdLoginEvent(appType));
        startActivity(MainActivity.class);
        finish();
    }
    @Override
    public void applyResult(String msg) {
        // Each case uses the literal value of the matching eventType constant. Any other value,
        // including the starting 0, matches no case and leaves the screen open.
        switch (btnTypeEvent) {
            //手机绑定
            case 1:
                // When the activity was launched with firstLogin equal to 'firstLogin', the event
                // carries that string instead of appType and no Message is posted. Otherwise a
                // Message with what 17 carries phoneNum. Either way the screen closes.
                if("firstLogin".equals(firstLogin)){
                    EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                }else {
                    ToastUtil.show(msg, Toast.LENGTH_SHORT);
                    isSendVercation = false;
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();
                break;
            //手机换绑
            case 2:
                if (currentPhoneClick) {
                    ToastUtil.show(msg, Toast.LENGTH_SHORT);
                    message.what = 17;
                    message.obj = phoneNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // The first step succeeded, so the screen is reused for the new number. The
                    // title and button text change, both inputs are cleared, and the phone timer
                    // is reset: cancel stops the countdown and the direct onFinish call runs its
                    // finish handling at once.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    currentPhoneClick = true;
                }
                break;
            //邮箱绑定
            case 3:
                ToastUtil.show(msg, Toast.LENGTH_SHORT);
                // what 18 marks an email result, just as 17 marks a phone result, for subscribers
                // that receive the shared Message.
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            //邮箱换绑
            case 4:
                if (currentEmailClick) {
                    //验证到新的邮箱地址,最终结果
                    message.what = 18;
                    message.obj = emailNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    //验证旧邮箱地址。
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    // Stops the email countdown and runs its finish handling at once, in the same
                    // way as the phone step.
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }


    @Override
    public void setLoginPwd() {

    }

    @Override
    public void sendCodeNum(PublicEntity entity) {
        //接口回调后进行倒数操作
        Bundle b = new Bundle();
        // getEntity is checked first, so getStatus is read only when an inner entity is present. A
        // 'SUBJECT' status opens LearningAddActivity for a result under REQUESTCODE_ONE instead of
        // starting the countdown.
        if (entity.getEntity() != null&&entity.getStatus().equals("SUBJECT")) {
            b.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, b, REQUESTCODE_ONE);
        } else {
            // Any other response shows its message and starts the phone countdown.
            ToastUtil.show(entity.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }

    }

    @Override
    public void sendEmailCodeNum(String msg) {
        // Shows the presenter's message, then starts the 60-second email countdown.
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
        mGetEmailTimerUtils.start();
    }
}
