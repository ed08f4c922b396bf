/*
 * Loads the number of promoters when the screen opens and lets the user open promotion with one
 * button. The presenter reports the count through showDataSuccess, a successful opening through
 * applyResult and any failure through showDataError. The presenter field is filled by
 * getPresenter, and initData, reloadActivity and the button's click all use it directly.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.PrePromotionCenterContract;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.presenter.PrePromotionCenterPresenter;

/**
 * 推广中心 entry for a user who is not a promoter yet: shows how many promoters there are and
 * opens promotion for the user, then continues to PromotionCenterActivity.
 */
public class PrePromotionCenterActivity extends BaseActivity<PrePromotionCenterPresenter, BaseBean<Integer>>
        implements PrePromotionCenterContract.View {
    private PrePromotionCenterPresenter prePromotionCenterPresenter;
    private TextView countText;
    private TextView openButton;

    @Override
    public PrePromotionCenterPresenter getPresenter() {
        if (prePromotionCenterPresenter == null) {
            prePromotionCenterPresenter = new PrePromotionCenterPresenter(this);
        }
        return prePromotionCenterPresenter;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_promotion_center;
    }

    @Override
    protected void reloadActivity() {
        prePromotionCenterPresenter.openExtension();
    }

    @Override
    protected void initView() {
        countText = findViewById(R.id.pre_promotion_count);
        openButton = findViewById(R.id.pre_promotion_open);
        findViewById(R.id.pre_promotion_back).setOnClickListener(v -> finish());
        openButton.setOnClickListener(v -> {
            // The button is disabled until the request ends, so a second tap cannot send another
            // request. showDataError enables it again; on success the screen closes instead.
            openButton.setEnabled(false);
            prePromotionCenterPresenter.openAgentUser();
        });
    }

    @Override
    protected void initData() {
        prePromotionCenterPresenter.attachView(this, this);
        prePromotionCenterPresenter.openExtension();
    }

    @Override
    public void showDataSuccess(BaseBean<Integer> bean) {
        // Only a successful bean with a count changes the text; otherwise the layout's own text
        // stays.
        if (bean != null && bean.isSuccess() && bean.getEntity() != null) {
            countText.setText("已有" + bean.getEntity() + "人加入推广");
        }
    }

    /** Promotion is open: continue to the promotion centre. */
    @Override
    public void applyResult() {
        // PromotionCenterActivity reads its rules from the "explain" extra, as the me tab passes it.
        Bundle bundle = new Bundle();
        bundle.putString("explain", DemoApplication.promoteExplain);
        startActivity(PromotionCenterActivity.class, bundle);
        // Finishing removes this entry screen, so Back from the promotion centre does not return
        // to it.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // Re-enables the button that the open request disabled. This path also runs when the count
        // request fails, when the button may not have been disabled.
        openButton.setEnabled(true);
        showShortToast(msg);
    }
}
