/*
 * Shows the last password-recovery page, whose only action sends the user back to log in. It keeps
 * the mobile number from a FORGETPWD_FRAGMENT_THREE EventBus message. On a tap it posts a
 * RESTARTLOGIN message carrying that number, then finishes the hosting activity.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码页-第三页
 */
public class ForgetPwdFragmentThree extends BaseFragment {


    TextView againLogin;
    /**
     * Stays null until a FORGETPWD_FRAGMENT_THREE message arrives; until then the login message
     * carries null.
     */
    private String mobileNum;
    private Message message;

    /**
     * 获取实例
     */
    public static ForgetPwdFragmentThree getInstance() {
        return new ForgetPwdFragmentThree();
    }


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created once here and reused by onViewClicked, so initData must run before any tap.
        message = new Message();
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msgDesc) {

    }

    @Override
    protected void doRetry() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_three;
    }


    /**
     * Receives every Message posted on the default bus, on the main thread; only the page-three
     * code changes state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForgetPwdTwoNum(Message message) {
        // Constant.FORGETPWD_FRAGMENT_THREE is not a compile-time constant, so no switch case.
        if (message.what == Constant.FORGETPWD_FRAGMENT_THREE) {
                mobileNum = (String) message.obj;
        }
    }


    public void onViewClicked() {
        //重新登陆
        message.what = Constant.RESTARTLOGIN;
        message.obj = mobileNum;
        EventBus.getDefault().post(message);
        // Needs the fragment still attached, since getActivity() is dereferenced after the post.
        getActivity().finish();
    }

}
