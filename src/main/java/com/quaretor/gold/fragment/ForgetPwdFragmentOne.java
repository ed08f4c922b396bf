/*
 * Runs step one of password recovery: the user enters a mobile number, requests an SMS code,
 * enters it, and moves on once the presenter confirms it. getPresenter creates and stores the
 * presenter, and initView attaches this fragment to it, so getPresenter must run first. Results
 * come back through showDataSuccess, showDataError and checkVercationSuccess; a confirmed code
 * makes the presenter move to page two. applyResult can instead post both values over EventBus as
 * a FORGETPWD_FRAGMENT_TWO message.
 */
package com.quaretor.gold.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.ForgetPwdFragmentContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.presenter.ForgetPwdFragmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.CountDownTimerUtils;
import com.quaretor.gold.util.PreventClicks;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码页-第一页
 */
public class ForgetPwdFragmentOne extends BaseFragment<ForgetPwdFragmentPresenter, PublicEntity> implements ForgetPwdFragmentContract.View {


    EditText findAccountEdt;
    EditText findVerificationCodeEdt;
    TextView forgetPwdFragmentGetVerfication;
    TextView findNext;
    /**
     * Set only in getPresenter; null until then.
     */
    private ForgetPwdFragmentPresenter forgetPwdFragmentPresenter;
    private String mobileNum;
    private String verifitionCode;

    /**
     * 获取实例
     */
    public static ForgetPwdFragmentOne getInstance() {
        return new ForgetPwdFragmentOne();
    }


    @Override
    protected int injectTarget() {
        return R.id.forget_pwd_fragment_one_card_view;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        Log.i("yeyeye", "第一页初始化");
        forgetPwdFragmentPresenter.attachView(this, getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public ForgetPwdFragmentPresenter getPresenter() {
        // Every call creates a new presenter and replaces the stored one.
        forgetPwdFragmentPresenter = new ForgetPwdFragmentPresenter(getActivity());
        return forgetPwdFragmentPresenter;

    }


    @Override
    public void showDataError(String msgDesc) {
        ToastUtil.showShort(msgDesc);

    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        ToastUtil.showShort(publicEntity.getMessage());
        //设置验证码状态
        if (publicEntity.getMessage().equals("短信发送成功")) {
            forgetPwdFragmentGetVerfication.setTextColor(Color.GRAY);
            forgetPwdFragmentGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
        }
        //给获取验证码添加时间
        new CountDownTimerUtils(getActivity(), forgetPwdFragmentGetVerfication, 60000, 1000).start();
    }

    @Override
    public void applyResult() {
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_TWO;
        // Reads both fields fresh, trimmed of surrounding spaces, instead of using values kept
        // from earlier clicks.
        mobileNum = findAccountEdt.getText().toString().trim();
        verifitionCode = findVerificationCodeEdt.getText().toString().trim();
        String[] mNameAndCode = {mobileNum, verifitionCode};
        // obj holds a two-element array: index 0 is the mobile number, index 1 the code.
        message.obj = mNameAndCode;
        EventBus.getDefault().post(message);

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_one;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_fragment_getVerfication:
                //获取验证码
                if (PreventClicks.isFastClick()) {
                    mobileNum = findAccountEdt.getText().toString().trim();
                    forgetPwdFragmentPresenter.getVerificationCode(mobileNum);

                }

                //检查验证码，成功之后，显示第二页
                break;
            case R.id.find_next:
                mobileNum = findAccountEdt.getText().toString().trim();
                verifitionCode = findVerificationCodeEdt.getText().toString().trim();
                // Nothing is checked locally for empty input; validating the number and code is
                // left to the presenter.
                forgetPwdFragmentPresenter.checkVercation(mobileNum, verifitionCode);
                break;
        }
    }

    @Override
    public void checkVercationSuccess(PublicStringEntity publicStringEntity) {
        //验证码验证正确，跳转到下一页
        mobileNum = findAccountEdt.getText().toString().trim();
        verifitionCode = findVerificationCodeEdt.getText().toString().trim();
        // Both fields are reread at callback time, so the values passed to page two are whatever
        // the inputs hold when the check returns.
        forgetPwdFragmentPresenter.moveToPageTwo(mobileNum, verifitionCode);
    }
}
