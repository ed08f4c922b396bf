/*
 * Runs account registration: the user enters a phone number, requests an SMS code, picks doctor or
 * nurse, and submits through RegisterAccountPresenter, receiving results through the contract's
 * callbacks. When showDataSuccess gets no user entity, the response status routes to subject
 * selection or phone binding; with an entity, the user id, nickname and session token are saved to
 * preferences and DemoApplication, MainActivity opens and a LoginAddressEvent is posted. Every
 * path through showDataSuccess finishes this screen.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.contract.RegisterAccountContract;
import com.quaretor.gold.entity.LoginAddressEvent;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.RegisterAccountPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.ClickProxy;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.CountDownTimerUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RegisterAccountActivity extends BaseActivity<RegisterAccountPresenter, PublicEntity> implements RegisterAccountContract.View {
    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;
    TextView registermsgTv;
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;
    @BindView(R.id.ll_doctor)
    LinearLayout ll_doctor;
    @BindView(R.id.ll_nurse)
    LinearLayout ll_nurse;
    @BindView(R.id.cb_doctor)
    CheckBox cb_doctor;
    @BindView(R.id.cb_nurse)
    CheckBox cb_nurse;
    /**
     * Set by getPresenter and used by initView, so getPresenter must run first.
     */
    private RegisterAccountPresenter registerAccountPresenter;
    private String mobileNum;
    private String verificationCode;
    private String pwd;
    /**
     * Read from TO_LOGIN_TYPE in initData, -1 when the extra is absent.
     */
    private int fromWhere;
    private int REQUESTCODE_ONE = 66;
    /**
     * Sent as a string: 0 until a role row is tapped, 1 after ll_doctor, 2 after ll_nurse.
     */
    private int userType = 0;
    /**
     * Counts register taps for the throttle in initData; only the fourth tap resets it.
     */
    private int numClickRegister = 0;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    public RegisterAccountPresenter getPresenter() {
        registerAccountPresenter = new RegisterAccountPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    protected void initView() {
        registerSuccessTv.setEnabled(true);
        registerAccountPresenter.attachView(this, this);
    }


    @Override
    protected void initData() {
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        // register_success_tv is not in the @OnClick list, so this listener is its only click
        // handler.
        registerSuccessTv.setOnClickListener(new ClickProxy() {
            @Override
            protected void onIClick(View v) {
                numClickRegister += 1;
                // Taps cycle in fours: taps 1 to 3 each submit the form, tap 4 only shows the wait
                // toast and resets the count, so tap 5 submits again; no response callback resets
                // the count.
                if (numClickRegister < 4) {
                    Log.e("yzs", "" + numClickRegister);
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    verificationCode = registerVerificationEdt.getText().toString().trim();
                    pwd = registerPwdEdt.getText().toString().trim();
                    boolean recommCB = registerYesCkb.isChecked();
                    Log.e("yzs", mobileNum);
                    // The agreement checkbox state is passed along rather than checked here.
                    registerAccountPresenter.registerAccountId(mobileNum, userType + "", verificationCode, pwd, recommCB);
                } else {
                    //防止暴力点击
                    ToastUtil.show("可以尝试稍等片刻", Toast.LENGTH_SHORT);
                    numClickRegister = 0;
                }


            }
        });

    }


    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void VerificationCodeSuccess(PublicEntity enity) {
        //验证码发送成功
        showShortToast(enity.getMessage());
        // Only that exact message grays the button, but the 60 second countdown with 1 second
        // ticks starts after any success callback.
        if (enity.getMessage().equals("短信发送成功")) {
            registerGetVerfication.setTextColor(Color.GRAY);
            registerGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));

        }
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(this, registerGetVerfication, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public void VerificationCodeError(String msg) {
        registerSuccessTv.setEnabled(true);
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataSuccess(PublicEntity enity) {

        registerSuccessTv.setEnabled(true);
        // With no entity, status "SUBJECT" opens GuideChooseLessonActivity with TO_LOGIN_TYPE 2,
        // "MOBILE" opens BindingPersonalActivity to bind the phone number, and any other status
        // just closes the screen.
        if (enity.getEntity() == null) {
            Bundle bundle = new Bundle();

            if (enity.getStatus().equals("SUBJECT")) {
                //确定方向
                startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                        .putData(Constant.TO_LOGIN_TYPE, 2).end());
            } else if (enity.getStatus().equals("MOBILE")) {
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                startActivity(BindingPersonalActivity.class, bundle);
            }

        } else {
            // Stores the user id, nickname and session id; the session id also goes into
            // DemoApplication.userLoginToken so code reading that static field sees it without a
            // preference read.
            PreferencesUtils.putInt(RegisterAccountActivity.this,
                    Constant.USERIDKEY, enity.getEntity().getId());
            PreferencesUtils.putString(RegisterAccountActivity.this,
                    Constant.USER_NAME_KEY, enity.getEntity().getNickname());
            PreferencesUtils.putString(RegisterAccountActivity.this,
                    Constant.USER_LOGIN_TOKEN, enity.getSessionId());
            DemoApplication.userLoginToken = enity.getSessionId();
            startActivity(MainActivity.class);
            // Posted after starting MainActivity so subscribers are told a login has happened.
            EventBus.getDefault().post(new LoginAddressEvent());
        }
        // Reached on both branches, so this form closes after every success callback.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        //错误数据
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv, R.id.registermsg2_tv, R.id.ll_doctor, R.id.ll_nurse})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.register_title_back://返回
                this.finish();
                break;
            case R.id.register_getVerfication://获取验证码
                // Reads the phone field at tap time; the presenter gets whatever is typed, even an
                // empty string.
                mobileNum = registerAccountEdt.getText().toString().trim();
                registerAccountPresenter.getVerificationCode(mobileNum);
                break;
            case R.id.ll_doctor:
                // The two role rows act as a single choice: each checks its own box, clears the
                // other and sets userType.
                userType = 1;
                cb_doctor.setChecked(true);
                cb_nurse.setChecked(false);
                break;
            case R.id.ll_nurse:
                cb_doctor.setChecked(false);
                cb_nurse.setChecked(true);
                userType = 2;
                break;
            case R.id.registermsg_tv://跳转到用户协议
                // Both agreement links open WebViewActivity with the page address and title passed
                // as the "url" and "title" extras.
                intent = new Intent(RegisterAccountActivity.this, WebViewActivity.class);
                intent.putExtra("url", Address.Protocol_PageView);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.registermsg2_tv://跳转到隐私协议
                intent = new Intent(RegisterAccountActivity.this, WebViewActivity.class);
                intent.putExtra("url", Address.SHOW_PRIVACY);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
        }
    }


}
