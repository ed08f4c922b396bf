/*
 * Opens the page given by the intent's "url" extra in an embedded AgentWeb view and shows the
 * optional "title" extra in the header. mAgentWeb is created only in initData, and the pause,
 * resume, destroy and key handlers all forward to it, so they depend on initData having run. Back
 * presses go to the web view first and only fall through to the activity when it does not consume
 * them.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;

/**
 * 预览页面
 */
public class WebBrowserActivity extends BaseActivity {
    FrameLayout h5RootView;
    TextView webTitle;
    private AgentWeb mAgentWeb;

    @Override
    protected View injectTarget() {
        // Returns no target view, unlike the other activities.
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The header keeps its layout text when the title extra is missing or empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            webTitle.setText(intent.getStringExtra("title"));
        }
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        // The web view fills h5RootView.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(h5RootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator(getResources().getColor(R.color.main_color))//设置进度条颜色
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser;
    }


    @Override
    public void setAdapter() {

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // The disk cache is cleared on every destroy, before the web view itself is torn down.
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means AgentWeb consumed the key, so the activity does not also handle the
        // back press.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {   //拦截URL返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {

    }

}
