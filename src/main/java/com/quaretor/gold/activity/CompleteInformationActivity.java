/*
 * Screen for completing account details with a phone number and an SMS verification code. Click
 * handling gathers input and sends it to the presenter made in getPresenter. The presenter answers
 * through showDataSuccess, showDataError and applyResult. The fromWhere value read from the intent
 * in initData is passed on to GuideChooseLessonActivity when applyResult runs.
 */
package com.quaretor.gold.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.CompleteInformationContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.CompleteInformationPresenter;
import com.quaretor.gold.util.BundleFactory;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.CountDownTimerUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.PreventClicks;
import com.quaretor.gold.util.ToastUtil;

public class CompleteInformationActivity extends BaseActivity<CompleteInformationPresenter, PublicEntity> implements CompleteInformationContract.View {

    ImageView registerTitleBack;
    EditText registerAccountEdt;
    EditText registerVerificationEdt;
    TextView registerGetVerfication;
    EditText registerPwdEdt;
    CheckBox registerYesCkb;
    TextView registermsgTv;
    TextView registerSuccessTv;

    /**
     * This is the same instance returned from getPresenter, kept so initView and click handling
     * can call it directly.
     */
    private CompleteInformationPresenter registerAccountPresenter;

    /**
     * Login type from the intent extra Constant.TO_LOGIN_TYPE; it is 0 when the extra is absent.
     */
    private int fromWhere;
    private String mobileNum;
    private String verificationCode;
    private String pwd;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public CompleteInformationPresenter getPresenter() {
        registerAccountPresenter = new CompleteInformationPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_information;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, 0);
        Log.i("zq", "完善资料页面initData: loginType-----------" + fromWhere);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        ToastUtil.showShort(data.getMessage());
        // After the success message, the get-code view runs a countdown of 60000 ms in 1000 ms
        // ticks, that is, 60 one-second ticks.
        CountDownTimerUtils timer = new CountDownTimerUtils(this, registerGetVerfication, 60000L, 1000L);
        timer.start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.register_getVerfication:
                // The code is requested only when PreventClicks.isFastClick() returns true.
                if (PreventClicks.isFastClick()) {
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    registerAccountPresenter.getVerificationCode(mobileNum);
                }
                break;
            case R.id.registermsg_tv:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.register_success_tv:
                mobileNum = registerAccountEdt.getText().toString().trim();
                verificationCode = registerVerificationEdt.getText().toString().trim();
                // The session id comes from preferences, not from this screen. It is sent together
                // with the trimmed phone, the code and the agreement checkbox state.
                String sessionId=PreferencesUtils.getString(this,Constant.SESSIONID);
                boolean isChecked = registerYesCkb.isChecked();
                registerAccountPresenter.completeInformation(verificationCode,sessionId,mobileNum,isChecked);
                break;
        }
    }

    @Override
    public void showDataError(String msg) {
        // Presenter errors are shown as a short toast.
        showShortToast(msg);
    }

    @Override
    public void applyResult() {
        // The login type is passed on under the same key it was read from, and then this screen
        // finishes.
        startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                .end());
        finish();
    }
}
