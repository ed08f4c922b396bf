/*
 * Second step of a password reset: it receives a mobile number and verification code over
 * EventBus, collects a new password typed twice, and passes all four to
 * ForgetPwdFragmentPresenter.resetAccountPwd. The presenter is created in getPresenter and
 * attached in initView, which also registers the fragment on the default EventBus;
 * unRegisterSomething undoes that registration. applyResult sends the mobile number on in a
 * Message tagged FORGETPWD_FRAGMENT_THREE, and errors are shown as a toast before the content view
 * is restored.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.contract.ForgetPwdFragmentContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.presenter.ForgetPwdFragmentPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdFragmentTwo extends BaseFragment<ForgetPwdFragmentPresenter, PublicEntity> implements ForgetPwdFragmentContract.View {


    TextView findNext;
    EditText findAccountOnceEdt;
    EditText findAccountAgainEdt;

    private ForgetPwdFragmentPresenter forgetPwdFragmentPresenter;
    /**
     * Set only by getForgetFragmentOneData; if no matching message arrives before onViewClicked,
     * mobileNum and verifitionCode are still null when they are passed to the presenter.
     */
    private String mobileNum;
    private String verifitionCode;
    private String newPwd;
    private String againPwd;

    public static ForgetPwdFragmentTwo getInstance() {
        return new ForgetPwdFragmentTwo();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initView() {
        // Registering here is what lets getForgetFragmentOneData receive messages;
        // unRegisterSomething is the matching unregister.
        EventBus.getDefault().register(this);
        // getPresenter is the only place this field is assigned, so it must have run before
        // initView.
        forgetPwdFragmentPresenter.attachView(this, getActivity());

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public ForgetPwdFragmentPresenter getPresenter() {
        forgetPwdFragmentPresenter = new ForgetPwdFragmentPresenter(getActivity());
        return forgetPwdFragmentPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_two;
    }

    @Override
    protected int injectTarget() {
        return R.id.forget_pwd_fragment_two_card_view;
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void checkVercationSuccess(PublicStringEntity entity) {

    }


    /**
     * Runs on the main thread. Messages with any other what value are ignored. The payload is cast
     * to String[] with the mobile number at index 0 and the code at index 1, so another object
     * type or a shorter array throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForgetFragmentOneData(Message msg) {
        if (msg.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            String[] data = (String[]) msg.obj;
            mobileNum = data[0];
            verifitionCode = data[1];
        }
    }

    @Override
    public void showDataError(String error) {
        ToastUtil.showShort(error);
        showContentView();
    }

    @Override
    public void applyResult() {
        // Any EventBus subscriber of Message receives this and can pick it out by the
        // FORGETPWD_FRAGMENT_THREE tag; only the mobile number goes on, not the verification code.
        Message msg = new Message();
        msg.what = Constant.FORGETPWD_FRAGMENT_THREE;
        msg.obj = mobileNum;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void unRegisterSomething() {
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked() {
        // Both entries are trimmed, so leading and trailing spaces never reach the presenter; this
        // method does not compare the two values itself but passes both on.
        newPwd = findAccountOnceEdt.getText().toString().trim();
        againPwd = findAccountAgainEdt.getText().toString().trim();
        forgetPwdFragmentPresenter.resetAccountPwd(mobileNum, verifitionCode, newPwd, againPwd);
    }
}
