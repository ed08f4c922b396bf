/*
 * Lets a signed-in user close their account. onViewClicked checks that the account and password
 * fields are filled, asks for confirmation in a LogoutAccountDialog, and calls the presenter's
 * cancellation with the field values only once the user confirms. The presenter reports back
 * through showResult, which shows a toast, calls the inherited logout and closes the screen, or
 * through showDataError, which shows the message as a short toast. LoginOutActivity_ViewBinding
 * fills the two EditText fields and routes the back and confirm clicks to onViewClicked.
 */
package com.quaretor.gold.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.LoginOutContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.LoginOutPresenter;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.LogoutAccountDialog;

public class LoginOutActivity extends BaseActivity<LoginOutPresenter, PublicEntity> implements LoginOutContract.View {
    /**
     * LoginOutActivity_ViewBinding assigns this field and its unbind nulls it again, so it is only
     * usable between those two calls.
     */
    EditText etAccount;
    EditText etPwd;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginOutActivity.class);
        context.startActivity(starter);
    }

    @Override
    public LoginOutPresenter getPresenter() {
        return new LoginOutPresenter();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_login);
    }

    @Override
    protected void initData() {
        // Hands this activity to the presenter as both context and view, so the presenter can call
        // back into this view.
        mPresenter.attachView(this, this);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_title_back:
                finish();
                break;
            case R.id.tv_login_out:
                String account = etAccount.getText().toString();
                String password = etPwd.getText().toString();
                // Each empty check returns early with a toast, so the dialog opens only when both
                // fields hold at least one character. Input of spaces alone passes, because
                // nothing is trimmed.
                if (TextUtils.isEmpty(account)) {
                    showDataError("账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showDataError("密码不能为空");
                    return;
                }
                final LogoutAccountDialog dialog = new LogoutAccountDialog();
                // The fields are read again when the user confirms, rather than reusing account
                // and password. Text edited while the dialog is open is what gets sent, and the
                // empty checks are not run again.
                dialog.setOnConfirmListener(()->{
                    String ac = etAccount.getText().toString();
                    String pw = etPwd.getText().toString();
                    mPresenter.cancellation(ac, pw);
                });
                dialog.show(getSupportFragmentManager(), "LogoutAccountDialog");
                break;
        }
    }

    @Override
    public void showResult() {
        ToastUtil.showShort("注销成功");
        // logout is inherited from BaseActivity and runs after the success toast and before the
        // screen is finished.
        logout();
        finish();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_out;
    }
}
