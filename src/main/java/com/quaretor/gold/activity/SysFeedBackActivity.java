/*
 * Runs a feedback form: the user enters a contact number and a message, and the submit button
 * sends both to the presenter. A success reply shows the server's message and closes the screen.
 * An error shows a toast and keeps the form so the user can retry. Clicks reach onViewClicked
 * through the generated view binding.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.SysFeedBackContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.SysFeedBackPresenter;

public class SysFeedBackActivity extends BaseActivity<SysFeedBackPresenter, PublicEntity> implements SysFeedBackContract.View {
    EditText sysFeedbackEdit;
    EditText sysFeedbackUserNum;

    private SysFeedBackPresenter sysFeedBackPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.sys_feed_back_state_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_feed_back;
    }

    @Override
    public SysFeedBackPresenter getPresenter() {
        // Stored so initView and the click handler use the same presenter.
        sysFeedBackPresenter = new SysFeedBackPresenter(this);
        return sysFeedBackPresenter;
    }

    @Override
    protected void initView() {
        // Attached in initView, so the presenter is wired before any submit click.
        sysFeedBackPresenter.attachView(this, this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {


    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        // The toast text comes from the server reply, and then the form closes.
        showShortToast(publicEntity.getMessage());
        finish();
    }

    @Override
    public void showDataError(String error) {
        // On error the form stays open with the user's input kept.
        showShortToast(error);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_feed_back:
                finish();
                break;
            case R.id.sys_feed_back_btn:
                // Both fields are trimmed and sent even when empty; nothing is checked on this
                // screen.
                sysFeedBackPresenter.putSysFeedback(sysFeedbackUserNum.getText().toString().trim(), sysFeedbackEdit.getText().toString().trim());
                break;
        }
    }

}
