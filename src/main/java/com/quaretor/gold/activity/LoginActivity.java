/*
 * Runs the login screen. It builds the clickable agreement text, prefills the saved account and
 * password when remembering is on, and asks the presenter whether QQ and WeChat login are switched
 * on. onViewClicked first requires the agreement box to be checked. It then passes account and
 * password to the presenter's login, or, for QQ and WeChat, calls loginWith once the client app is
 * found installed. The presenter answers through the LoginContract.View callbacks, and both
 * success paths end in loginSuccessResult. A later ThirdLoginEvent retries the login either
 * through binding or with the stored fields.
 */
package com.quaretor.gold.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.LoginContract;
import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.LoginEvent;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.ThirdLoginEvent;
import com.quaretor.gold.presenter.LoginPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.widget.VerificationCodePop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter, PublicEntity> implements LoginContract.View {


    EditText loginAccountEdt;
    EditText loginPwdEdt;
    View marginView;
    TextView mLoginOrTv;
    ImageView mLoginQQTv;
    ImageView mLoginWechatTv;
    LinearLayout ll_remember;
    CheckBox cb_remember;
    private LoginPresenter loginPresenter;
    private boolean isRemember = true;
    /**
     * Hold the last trimmed account and password so onThirdLoginEvent can send the same login
     * again.
     */
    private String pwd, accountID;

    private ProgressDialog progressDialog;

    //登录失败次数
    private int failureC;

    /**
     * Null after a password login and the platform name after a third-party one; onThirdLoginEvent
     * reads it to choose how to retry.
     */
    private String appType;

    /**
     * fromWhere comes from the TO_LOGIN_TYPE extra, -1 when absent, and is forwarded to
     * registration, subject choosing and information completion.
     */
    private int fromWhere, loginFlag;

    private String userPhone, userPassWord;

    @Override
    public LoginPresenter getPresenter() {
        // Assigning here is the only place loginPresenter is set, so initView and the click
        // handlers need this to have run first.
        return loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        // Each title becomes its own clickable span; both open ProtocolActivity, and the privacy
        // one adds the isPrivacy extra set to true.
        SpannableString agreement_spannable = new SpannableString("《用户服务协议》");
        SpannableString privacy_spannable = new SpannableString("《隐私政策》");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ProtocolActivity.class));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super is not called, so the underline ClickableSpan
                // draws by default is left off.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.main_color));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.main_color));
            }
        };

        agreement_spannable.setSpan(clickableSpan1, 0, agreement_spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        privacy_spannable.setSpan(clickableSpan2, 0, privacy_spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("我已阅读并同意").append(agreement_spannable).append("和").append(privacy_spannable).append("。");
        // Without LinkMovementMethod the spans would still be drawn, but taps on them would not
        // reach onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);

        userPhone = PreferencesUtils.getString(this, Constant.USER_PHONE_KEY, "");
        userPassWord = PreferencesUtils.getString(this, Constant.USER_PASSWORD_KEY, "");
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginPresenter.attachView(this, this);
        // The QQ and WeChat switches come back asynchronously through thridPartySign.
        loginPresenter.ThirdPartySign();
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        Log.i("wtf", "fromWhere:" + fromWhere);
        // Remember defaults to true, so on a first launch whatever saveLoginHistory stored earlier
        // is prefilled.
        if (PreferencesUtils.getBoolean(this, "Remember", true)) {

            initEditText();

        }
    }

    CheckBox agreementCheck;
    TextView agreementText;

    @Override
    protected View injectTarget() {
        return this.findViewById(R.id.card_view);
    }

    @Override
    protected void initData() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;

    }


    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    @Override
    public void showDataError(String data) {
        showShortToast(data);
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }


    /**
     * Dispatches every bound click by view id; tapping the agreement text row toggles the
     * agreement box that login, WeChat and QQ require.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_login_agreement:
                agreementCheck.setChecked(!agreementCheck.isChecked());
                break;
            case R.id.login_title_back:
                finshToWhere();
                break;
            case R.id.ll_remember:
                // Flips both the box and the stored Remember flag, which initView reads next time
                // to decide whether to prefill.
                if (cb_remember.isChecked()) {
                    cb_remember.setChecked(false);
                    PreferencesUtils.putBoolean(this, "Remember", false);
                } else {
                    cb_remember.setChecked(true);
                    PreferencesUtils.putBoolean(this, "Remember", true);
                }
                break;
            case R.id.login_tv:
                if (!agreementCheck.isChecked()) {
                    Toast.makeText(context, "请同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Kept in fields, not locals, so a later ThirdLoginEvent can resend the same
                // values.
                accountID = loginAccountEdt.getText().toString().trim();
                pwd = loginPwdEdt.getText().toString().trim();


                loginPresenter.login(accountID, pwd);

                break;
            case R.id.login_forget_pwd_tv:
                //登陆页面忘记密码
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_wechat_tv:
                if (!agreementCheck.isChecked()) {
                    Toast.makeText(context, "请同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkOtherClient(Wechat.NAME);
                break;
            case R.id.login_qq_tv:
                if (!agreementCheck.isChecked()) {
                    Toast.makeText(context, "请同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkOtherClient(QQ.NAME);
                break;
            case R.id.login_register_tv:
                startActivity(RegisterAccountActivity.class, BundleFactory.builder().putData(
                        Constant.TO_LOGIN_TYPE, fromWhere).end());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event still goes on to super.onKeyDown whatever finshToWhere did.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshToWhere();
            overridePendingTransition(R.anim.enter,R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * fromWhere 1 starts MainActivity without finishing, 2 finishes, and any other value,
     * including the -1 default, does nothing.
     */
    private void finshToWhere() {
        switch (fromWhere) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                finish();
                break;
        }
    }

    /**
     * 检查程序是否安装
     *
     * @param pName 平台名
     */
    private void checkOtherClient(String pName) {

        // isClientValid reports whether the platform's app is installed; only then is the dialog
        // shown and the presenter asked to log in with it.
        Platform platform = ShareSDK.getPlatform(pName);

        if (platform.isClientValid()) {
            // The dialog is created once and reused, so its message is set only on first use.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("登录中...");
                progressDialog.show();
            } else {
                progressDialog.show();
            }

            loginPresenter.loginWith(pName);

        } else {
            if (pName.equals(Wechat.NAME)) {
                showShortToast("请安装微信客户端");
            } else {
                showShortToast("请安装QQ客户端");
            }
        }
    }


    @Override
    public void loginWithCallback() {
        // Closes the dialog that checkOtherClient opened before the third-party attempt.
        progressDialog.dismiss();
    }

    @Override
    public void thridPartySign(JudgeThirdPartySignEntity judgeThirdPartySignEntity) {

        //从服务器获得qq和微信的判断开关
        String QQString = judgeThirdPartySignEntity.getEntity().getQQ();
        String WXString = judgeThirdPartySignEntity.getEntity().getWX();


        // Any value other than exactly "ON" hides that button, and marginView goes when either is
        // hidden; when both are off the "or" label goes too, so the whole third-party row
        // disappears.
        if (!QQString.equals("ON")) {
            //隐藏qq
            mLoginQQTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }

        if (!WXString.equals("ON")) {
            //隐藏微信
            mLoginWechatTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }

        if (!QQString.equals("ON") && !WXString.equals("ON")) {


            mLoginQQTv.setVisibility(View.GONE);
            mLoginWechatTv.setVisibility(View.GONE);
            mLoginOrTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);

        }
    }


    /***************************
     * 普通登陆返回的响应参数
     *********************************************/
    @Override
    public void onLoginSuccess(PublicEntity entity) {

        loginSuccessResult(entity, null);

    }

    /**
     * The status picks the route. MOBILE posts the update message and opens phone binding marked
     * as a first login. SUBJECT opens subject choosing with TO_LOGIN_TYPE 2. Any other non-null
     * status does nothing after saving the session, and a null status completes the login.
     */
    private void loginSuccessResult(PublicEntity entity, String thirdType) {

        appType = thirdType;

        // The session id is saved on every path, including those that continue on another screen.
        PreferencesUtils.putString(this, Constant.SESSIONID, entity.getSessionId());

        if (entity.getStatus() != null) {
            String type = entity.getStatus();
            Bundle bundle = new Bundle();
            if ("MOBILE".equals(type)) {


                sendUpdateUserInfo();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                bundle.putString("firstLogin", "firstLogin");
                bundle.putString("thirdType", thirdType);
                startActivity(LoginBindingPhoneActivity.class, bundle);
            } else if ("SUBJECT".equals(type)) {
                bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                bundle.putString("thirdType", thirdType);
                startActivity(GuideChooseLessonActivity.class, bundle);
            }
        } else {
            // The edit texts are read again here, so after a third-party login the history saved
            // is whatever is in the fields.
            saveLoginHistory(loginAccountEdt.getText().toString().trim(), loginPwdEdt.getText().toString().trim());
            PreferencesUtils.putInt(this, Constant.USERIDKEY, entity.getEntity().getId());
            PreferencesUtils.putString(this, Constant.USER_NAME_KEY, entity.getEntity().getNickname());
            PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, entity.getSessionId());
            PreferencesUtils.putString(this, Constant.USER_NAME, entity.getEntity().getNickname());
            // The token goes both to preferences and to DemoApplication.userLoginToken; LoginEvent
            // informs subscribers, and RESULT_OK answers a caller that started this for a result.
            DemoApplication.userLoginToken = entity.getSessionId();
            EventBus.getDefault().post(new LoginEvent());
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * 保存登录的账号密码
     */
    private void saveLoginHistory(String user, String password) {

        PreferencesUtils.putString(this, Constant.USER_PHONE_KEY, user);
        PreferencesUtils.putString(this, Constant.USER_PASSWORD_KEY, password);
    }

    @Override
    public void onLoginFailure(PublicEntity entity) {

        showShortToast("" + entity.getMessage());

        // Only this exact server message counts: for example, the fourth and fifth wrong passwords
        // each open VerificationCodePop, while other errors only toast.
        if ("账户或密码错误".equals(entity.getMessage())) {
            failureC++;
            if (failureC > 3) {
                //弹出验证码
                new VerificationCodePop(this).showPopupWindow();
            }
        }
    }


    @Override
    public void onLoginBindingUser(PublicEntity entity) {
        // Passes the user keyword, the user status and fromWhere on to
        // CompleteInformationActivity.
        startActivity(CompleteInformationActivity.class,
                BundleFactory
                        .builder()
                        .putData(Constant.USERKEYWORD, entity.getEntity().getUserKeyWord())
                        .putData(Constant.USERSTATUS, entity.getEntity().getUserStatus())
                        .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                        .end());

    }


    /**
     * 初始化用户名和密码
     */
    private void initEditText() {
        // An empty saved value leaves that field as the layout set it.
        if (!TextUtils.isEmpty(userPhone)) {
            loginAccountEdt.setText(userPhone);
        }
        if (!TextUtils.isEmpty(userPassWord)) {
            loginPwdEdt.setText(userPassWord);
        }

    }

    /**
     * 根据科目类型判断进入详细科目
     * 还是主页
     *
     * @param status
     */
    private void startWhereActivity(boolean status) {
        // True opens MainActivity and false opens subject choosing with fromWhere; either way this
        // activity then finishes.
        if (status)
            startActivity(MainActivity.class);
        else

            startActivity(GuideChooseLessonActivity.class,
                    BundleFactory
                            .builder()
                            .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                            .end());
        finish();
    }

    private boolean checkUserCustom(PublicEntity data) {
        // True for any non-empty status, the case in which loginSuccessResult sends the user to
        // another screen.
        return !TextUtils.isEmpty(data.getStatus());
    }


    private void sendUpdateUserInfo() {
        // Posted sticky so that a subscriber that registers after the post still receives it.
        Message msg = new Message();
        msg.what = Constant.UPDATE_USERINFO;
        EventBus.getDefault().postSticky(msg);
    }




    /***************************
     * 第三方登陆返回的响应参数
     *********************************************/
    @Override
    public void onLoginWithSuccess(PublicEntity entity, String thirdType) {

        loginSuccessResult(entity, thirdType);
    }

    @Override
    public void onLoginWithFailure(PublicEntity entity) {

        showShortToast(entity.getMessage());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginEvent(ThirdLoginEvent info) {
        // appType is non-empty only after a third-party success, so that case retries through
        // tryLoginBinding.
        if (!TextUtils.isEmpty(appType)) {

            loginPresenter.tryLoginBinding();


        } else {
            // a password login whose onboarding step is done logs in again with what was typed
            loginPresenter.login(accountID, pwd);
        }
    }
}
