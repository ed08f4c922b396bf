/*
 * Shows and changes whether WeChat and QQ are linked to the account. initData attaches the
 * presenter and queries the bindings. showDataSuccess rebuilds the two bound flags from the
 * returned list and redraws the labels, and a row tap chooses unbind or bind from those flags. A
 * successful unbind updates the flags locally, while binding hands authorization to the presenter
 * by platform name.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.BindingContract;
import com.quaretor.gold.entity.BindingEntity;
import com.quaretor.gold.presenter.BindingPresenter;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.BindingPop;
import com.quaretor.gold.widget.UnBindingPop;

/**
 * 账号绑定: binds or unbinds WeChat and QQ on the account. A bound row asks for the password
 * (UnBindingPop) and unbinds; an unbound row confirms (BindingPop) and starts the ShareSDK
 * authorization through the presenter.
 */
public class BindingActivity extends BaseActivity<BindingPresenter, BindingEntity> implements BindingContract.View {
    /**
     * Compared with getAppType() of each returned entry, and passed as the type when unbinding.
     */
    private static final String TYPE_WEIXIN = "WEIXIN";
    private static final String TYPE_QQ = "QQ";

    private BindingPresenter bindingPresenter;
    private TextView wechatState;
    private TextView qqState;
    private boolean wechatBound;
    private boolean qqBound;

    @Override
    public BindingPresenter getPresenter() {
        if (bindingPresenter == null) {
            bindingPresenter = new BindingPresenter(this);
        }
        return bindingPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.binding_state_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void reloadActivity() {
        bindingPresenter.queryUserBundling();
    }

    @Override
    protected void initView() {
        wechatState = findViewById(R.id.binding_wechat_state);
        qqState = findViewById(R.id.binding_qq_state);
        findViewById(R.id.binding_back).setOnClickListener(v -> finish());
        findViewById(R.id.binding_wechat).setOnClickListener(v -> onRowClick(TYPE_WEIXIN));
        findViewById(R.id.binding_qq).setOnClickListener(v -> onRowClick(TYPE_QQ));
        // Both flags start false, so the labels read 未绑定 until the query answers.
        showStates();
    }

    @Override
    protected void initData() {
        bindingPresenter.attachView(this, this);
        bindingPresenter.queryUserBundling();
    }

    private void onRowClick(String type) {
        // Any type other than QQ is treated as WeChat.
        boolean bound = TYPE_QQ.equals(type) ? qqBound : wechatBound;
        if (bound) {
            UnBindingPop unBindingPop = new UnBindingPop(this);
            // The code entered in the pop-up is passed, together with the row's type, to
            // unBinding.
            unBindingPop.setOnUnBindClickListener(code -> bindingPresenter.unBinding(type, code));
            unBindingPop.showPopupWindow();
        } else {
            BindingPop bindingPop = new BindingPop(this);
            bindingPop.setOnConfirmClickListener(() -> {
                // The confirm pop-up closes before authorization starts, and the presenter gets
                // the ShareSDK platform name, not the WEIXIN or QQ type.
                bindingPop.dismiss();
                bindingPresenter.bindingWith(TYPE_QQ.equals(type) ? QQ.NAME : Wechat.NAME);
            });
            bindingPop.showPopupWindow();
        }
    }

    private void showStates() {
        wechatState.setText(wechatBound ? "已绑定" : "未绑定");
        qqState.setText(qqBound ? "已绑定" : "未绑定");
    }

    @Override
    public void showDataSuccess(BindingEntity bindingEntity) {
        // The flags are reset first, so an entry that is no longer returned reads as unbound; a
        // null list leaves both flags false.
        wechatBound = false;
        qqBound = false;
        if (bindingEntity.getEntity() != null) {
            for (BindingEntity.EntityBean bound : bindingEntity.getEntity()) {
                // OR-ing keeps a flag true once any entry matches, so duplicate or unordered
                // entries give the same result.
                wechatBound |= TYPE_WEIXIN.equals(bound.getAppType());
                qqBound |= TYPE_QQ.equals(bound.getAppType());
            }
        }
        showStates();
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void onUnBindingSuccess(BindingEntity bindingEntity, String type) {
        // Mirrors onRowClick: only QQ clears qqBound, and any other type clears the WeChat flag.
        if (TYPE_QQ.equals(type)) {
            qqBound = false;
        } else {
            wechatBound = false;
        }
        showStates();
        ToastUtil.showShort("解绑成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
