/*
 * Shows either the user agreement or the privacy policy as rich text, chosen by the boolean
 * isPrivacy intent extra. initData attaches the view, sets the title and asks the presenter for
 * the matching text; reloadActivity repeats the same choice, and showDataSuccess renders the
 * returned text into protrocolContent.
 */
package com.quaretor.gold.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ProtocolContract;
import com.quaretor.gold.entity.ProtocolEntity;
import com.quaretor.gold.presenter.ProtocolPresenter;
import com.zzhoujay.richtext.RichText;

/**
 * Description: <协议页面>
 */
public class ProtocolActivity extends BaseActivity<ProtocolPresenter, ProtocolEntity> implements ProtocolContract.View {

    TextView protrocolContent;

    TextView titleTv;

    /**
     * 是否显示隐私协议
     */
    private boolean isPrivacy;

    /**
     * Requests the same document again, relying on isPrivacy having been set in initData.
     */
    @Override
    protected void reloadActivity() {
        if (isPrivacy) {
            mPresenter.getPrivacy();
        } else {
            mPresenter.getProtocol();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public ProtocolPresenter getPresenter() {
        return new ProtocolPresenter();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.protocol_status);
    }



    @Override
    public void unRegisterSomething() {


    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // A missing extra defaults to false, so the user agreement is shown.
        isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);
        if (isPrivacy) {
            titleTv.setText("隐私政策");
            mPresenter.getPrivacy();
        } else {
            titleTv.setText("用户协议");
            mPresenter.getProtocol();
        }
    }

    @Override
    public void showDataSuccess(ProtocolEntity data) {
        // An empty or null body returns early and leaves the content view unchanged.
        if (TextUtils.isEmpty(data.getEntity())) {
            return;
        }
        //设置协议内容
        RichText.from(data.getEntity()).into(protrocolContent);
    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public void applyResult() {


    }

    /**
     * Bound to the back view; it only closes this screen.
     */
    public void onViewClicked() {
        finish();
    }
}
