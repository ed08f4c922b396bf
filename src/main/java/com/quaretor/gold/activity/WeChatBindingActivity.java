/*
 * Lets the user bind a WeChat or Alipay account. initView attaches the presenter and reads the
 * agent id and account type from the intent. It then relabels the title, account name and input
 * hint for type 2 (WeChat) or type 1 (Alipay). Tapping confirm sends the trimmed mobile number,
 * the account type as text and the trimmed account number to the presenter. On success,
 * applyResult shows a toast and closes the screen, while errors only show a toast.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.WeChatBindingContract;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.presenter.WeChatBindingPresenter;
import com.quaretor.gold.util.Constant;

public class WeChatBindingActivity extends BaseActivity<WeChatBindingPresenter, PublicEntity> implements WeChatBindingContract.View {
    TextView accountTypeName;
    TextView bindingTitle;
    EditText bindingOtherNum;
    EditText bindingMobileNum;
    private int agentId;
    private int accountType; //绑定账户类型 1支付宝 2微信
    /**
     * Set only by getPresenter, which must run before initView and the confirm click use it.
     */
    private WeChatBindingPresenter weChatBindingPresenter;

    @Override
    public void applyResult() {
        // Success closes the screen right after the toast, so the user returns to the caller.
        showShortToast("绑定成功");
        finish();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.binding_stateView);
    }

    @Override
    public WeChatBindingPresenter getPresenter() {
        return weChatBindingPresenter = new WeChatBindingPresenter(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        weChatBindingPresenter.attachView(this, this);

        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);
        // With a missing or unknown type (-1 by default), neither branch runs and the labels keep
        // their layout text.
        accountType = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, -1);
        if (accountType == 2) {
            accountTypeName.setText(getResources().getString(R.string.wechat));
            bindingTitle.setText(getResources().getString(R.string.binding_wechat));
            bindingOtherNum.setHint(getResources().getString(R.string.please_input_wechat_num));
        } else if (accountType == 1) {
            accountTypeName.setText(getResources().getString(R.string.alipay));
            bindingTitle.setText(getResources().getString(R.string.binding_alipay));
            bindingOtherNum.setHint(getResources().getString(R.string.please_input_alipay_num));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_we_chat_binding;
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_back:
                finish();
                break;
            case R.id.binding_ok:
                // The account type is sent as its decimal text, so a missing extra is sent as
                // "-1". Empty fields are passed on as empty strings after trimming.
                weChatBindingPresenter.saveOrUpdateAccount(bindingMobileNum.getText().toString().trim(), String.valueOf(accountType), bindingOtherNum.getText().toString().trim());
                break;
        }
    }
}
