/*
 * Shows the name and date passed in by the caller and offers two ways out, the back arrow and the
 * done button, both of which simply finish the screen. The screen loads nothing and keeps no
 * state.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;

/**
 * 取消报名成功: confirms that the sign-up for an activity was cancelled and the refund requested.
 * Extras: "name" (the activity) and "date" (its time as shown before).
 */
public class CancelMyActivitySuccessActivity extends BaseActivity {

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_my_activity_success;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        // Both buttons only close this screen; neither opens another one.
        findViewById(R.id.cancel_success_back).setOnClickListener(v -> finish());
        findViewById(R.id.cancel_success_done).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // A missing extra is shown as blank text instead of being passed to setText as null.
        String name = getIntent().getStringExtra("name");
        String date = getIntent().getStringExtra("date");
        ((TextView) findViewById(R.id.cancel_success_name)).setText(name == null ? "" : name);
        ((TextView) findViewById(R.id.cancel_success_date)).setText(date == null ? "" : date);
    }
}
