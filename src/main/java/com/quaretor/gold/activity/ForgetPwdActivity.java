/*
 * Runs password recovery as three fragments stacked in one container. All three are added when the
 * screen starts, and only the current one is visible. EventBus messages from the fragments move
 * the screen to step two or step three. currentStep tracks the visible step and decides what back
 * does.
 */
package com.quaretor.gold.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.ForgetPwdFragmentOne;
import com.quaretor.gold.fragment.ForgetPwdFragmentThree;
import com.quaretor.gold.fragment.ForgetPwdFragmentTwo;
import com.quaretor.gold.util.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码: hosts the three steps. All three fragments are added at start (so the later steps are
 * already registered for the EventBus hand-over) and only the current one is shown. Step one posts
 * FORGETPWD_FRAGMENT_TWO with the phone number, step two posts FORGETPWD_FRAGMENT_THREE, step
 * three finishes this screen.
 */
public class ForgetPwdActivity extends BaseActivity {
    private ForgetPwdFragmentOne fragmentOne;
    private ForgetPwdFragmentTwo fragmentTwo;
    private ForgetPwdFragmentThree fragmentThree;
    /**
     * Starts at 1 to match the fragment left visible by initData.
     */
    private int currentStep = 1;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.forget_pwd_back).setOnClickListener(v -> goBack());
        ((TextView) findViewById(R.id.forget_pwd_title)).setText("找回密码");
    }

    @Override
    protected void initData() {
        fragmentOne = ForgetPwdFragmentOne.getInstance();
        fragmentTwo = ForgetPwdFragmentTwo.getInstance();
        fragmentThree = ForgetPwdFragmentThree.getInstance();
        // A single transaction adds all three fragments and hides two of them, so the screen never
        // shows several steps at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.forget_pwd_fragment, fragmentOne)
                .add(R.id.forget_pwd_fragment, fragmentTwo)
                .add(R.id.forget_pwd_fragment, fragmentThree)
                .hide(fragmentTwo)
                .hide(fragmentThree)
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetPwdStep(Message message) {
        // Messages with any other what value are ignored, so unrelated Message posts do not change
        // the step.
        if (message.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            showStep(2);
        } else if (message.what == Constant.FORGETPWD_FRAGMENT_THREE) {
            showStep(3);
        }
    }

    /**
     * Shows only the fragment at index step - 1 and hides the rest: step 2 shows fragmentTwo and
     * hides one and three. A step outside 1 to 3 would hide all three.
     */
    private void showStep(int step) {
        currentStep = step;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment[] steps = {fragmentOne, fragmentTwo, fragmentThree};
        for (int i = 0; i < steps.length; i++) {
            if (i == step - 1) {
                transaction.show(steps[i]);
            } else {
                transaction.hide(steps[i]);
            }
        }
        // commitAllowingStateLoss does not throw if the screen's state has already been saved when
        // the event arrives.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back goes one step back from step two; otherwise it closes the screen.
     */
    private void goBack() {
        // From step three the back arrow closes the screen rather than going back to step two.
        if (currentStep == 2) {
            showStep(1);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only step two takes over the hardware back key; steps one and three fall through to the
        // default, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentStep == 2) {
            showStep(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
